package com.zentetec.symmo.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zentetec.symmo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void restore() {
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void homeShowsPointGroupsUnderTypeHeaders() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler_view);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView text = (TextView) grid.getChildAt(i);
			texts.add(text.getText().toString());
		}
		System.out.println(texts);
		assertTrue(texts.contains("Axial"));
	}
}
