/*
 * Covers the compound list screen: filtering as the user types, opening the tapped compound and
 * going home. It also checks the toasts shown when the list or a compound can't be read or
 * decoded. AsyncTasks run inline, and idling the main looper lets their posted results land.
 */
package com.zentetec.symmo.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.zentetec.symmo.R;
import com.zentetec.symmo.models.CompoundItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CompoundListActivityTest {

	/** A device where neither a saved nor a bundled file can be read. */
	public static class UnreadableListActivity extends CompoundListActivity {
		@Override
		protected String readFile(String fileName) {
			return null;
		}
	}

	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void restore() {
		ShadowPausedAsyncTask.reset();
	}

	private CompoundListActivity list() {
		CompoundListActivity list = Robolectric.buildActivity(CompoundListActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	@Test
	public void listFiltersAsOneTypesOpensTheTappedCompoundAndGoesHome() {
		CompoundListActivity list = list();
		ListView listView = (ListView) list.findViewById(R.id.listView_main);
		assertEquals(4, listView.getAdapter().getCount());

		((EditText) list.findViewById(R.id.search)).setText("amm");
		assertEquals(1, listView.getAdapter().getCount());
		assertEquals("Ammonia", ((CompoundItem) listView.getAdapter().getItem(0)).getName());

		// Clicking position 0 of the filtered list runs the open task, which starts the viewer
		// once the looper is idled. The intent's extras carry the compound JSON and its animation
		// images.
		listView.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(CompoundActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getStringExtra("symmoJSONstring").contains("\"name\":\"Ammonia\""));
		assertTrue(intent.getStringExtra("animations").contains("img/ammonia.png"));

		// The action bar's home item goes back to the launcher.
		shadowOf(list).clickMenuItem(android.R.id.home);
		intent = shadowOf(list).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
		// Only the CLEAR_TOP bit is compared, so any other flags on the intent don't matter.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void unreadableListIsReported() {
		Robolectric.buildActivity(UnreadableListActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Cannot download list, and no local copy available.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreadableAndUndecodableCompoundsAreReported() throws Exception {
		CompoundListActivity list = list();
		// Index 99 has neither a saved nor a bundled copy, so reading it fails.
		new OpenCompoundTask(list).execute(99);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Cannot download compound, and no local copy available.", ShadowToast.getTextOfLatestToast());

		// A saved file named compound_file_2 in app storage is read for compound 2 ahead of any
		// other copy, so the bad JSON in it gives the decode error.
		try (FileOutputStream out = list.openFileOutput("compound_file_2", Context.MODE_PRIVATE)) {
			out.write("not json".getBytes());
		}
		new OpenCompoundTask(list).execute(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Error decoding compound", ShadowToast.getTextOfLatestToast());
		// Neither of the failed opens started an activity.
		assertEquals(null, shadowOf(list).getNextStartedActivity());
	}
}
