/*
 * Follows the launcher's images button into the image grid and checks its rows, its search filter,
 * the compound opened by tapping an image, and the up arrow back home. Rows are read by laying the
 * grid out at a fixed size: header rows by their text, image rows by the colour at the centre of
 * their bitmap.
 */
package com.zentetec.symmo.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.zentetec.symmo.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImgGridActivityTest {

	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void restore() {
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void gridShowsImagesUnderGroupsFiltersAndOpensTheTappedCompound() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.home_images_button).performClick();
		// The grid screen is built from the very intent that the home button started.
		ImgGridActivity screen = Robolectric.buildActivity(ImgGridActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler_view);
		EditText search = (EditText) screen.findViewById(R.id.search);
		// Centre colours of the images of water, ammonia, ethylene and boron trifluoride.
		List<String> all = Arrays.asList("C2v", "#005aff", "C3v", "#00b400", "D2h", "#ff8c00", "D3h", "#9600d2");
		assertEquals(all, rows(grid));

		search.setText("eth");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("D2h", "#ff8c00"), rows(grid));
		// Child 1 is the ethylene image and child 0 its D2h header. The tap starts the viewer with
		// the compound's JSON and its animation images, the default image first.
		grid.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(CompoundActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("Ethylene", new JSONObject(opened.getStringExtra("symmoJSONstring")).getString("name"));
		assertEquals("img/ethylene.png",
				new JSONObject(opened.getStringExtra("animations")).getJSONArray("default_image").getString(0));

		// An empty search brings back every group and image in their first order.
		search.setText("");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(all, rows(grid));

		// The action bar's up arrow, as a user taps it, goes back to the launcher.
		Toolbar bar = (Toolbar) screen.getWindow().getDecorView().findViewById(
				Resources.getSystem().getIdentifier("action_bar", "id", "android"));
		for (int i = 0; i < bar.getChildCount(); i++) {
			if (bar.getChildAt(i) instanceof ImageButton) {
				bar.getChildAt(i).performClick();
			}
		}
		opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	/**
	 * Lays the grid out tall enough for every row; a header gives its text, an image its centre colour.
	 */
	private static List<String> rows(RecyclerView grid) {
		grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 320, 2000);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			View row = grid.getChildAt(i);
			// Header rows are TextViews, and any other row is taken to be an ImageView holding a
			// BitmapDrawable.
			if (row instanceof TextView) {
				rows.add(((TextView) row).getText().toString());
			} else {
				Bitmap image = ((BitmapDrawable) ((ImageView) row).getDrawable()).getBitmap();
				// Masking drops the alpha byte and %06x pads to six hex digits, so a pixel of
				// 0xff005aff gives #005aff.
				rows.add(String.format("#%06x", image.getPixel(image.getWidth() / 2, image.getHeight() / 2) & 0xffffff));
			}
		}
		return rows;
	}
}
