/*
 * Checks the launcher's grid of point groups under type headers and the four buttons that start
 * the other screens. It also checks the receiver for the directory broadcast and the character
 * table a tapped group opens, with that screen's one-finger drag and two-finger zoom. AsyncTasks
 * run inline, and the main looper is idled after setup so the grid has loaded.
 */
package com.zentetec.symmo.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetec.symmo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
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

	private HomeActivity home() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	@Test
	public void homeShowsPointGroupsUnderTypeHeadersAndOpensEachScreen() {
		HomeActivity home = home();
		RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler_view);
		List<String> shown = new ArrayList<String>();
		// Only children already laid out are read, so just the first eight rows are compared:
		// header Linear, two groups, header Axial, then four groups.
		for (int i = 0; i < grid.getChildCount(); i++) {
			shown.add(((TextView) grid.getChildAt(i)).getText().toString());
		}
		assertEquals("[Linear, C∞v, D∞h, Axial, C2v, C3v, D2h, D3h]", shown.subList(0, 8).toString());
		// Four headers and ten groups.
		assertEquals(14, grid.getAdapter().getItemCount());

		int[] buttons = { R.id.home_compounds_button, R.id.home_images_button, R.id.home_recognition_button, R.id.home_quiz_button };
		Class<?>[] screens = { CompoundListActivity.class, ImgGridActivity.class, RecognitionActivity.class, QuizActivity.class };
		// Each click queues one started intent and getNextStartedActivity takes it, so the i-th
		// button is matched with the i-th screen.
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}

		// A broadcast with no dir extra still reaches the receiver, which logs onReceive under the
		// HomeActivity tag.
		LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("symmo-dir-read"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("HomeActivity").stream().anyMatch(log -> log.msg.equals("onReceive")));
	}

	private void touch(ImageView view, int action, float... xy) {
		// Coordinates come as x, y pairs, one pair per pointer, with ids counting from 0. Four
		// numbers give two fingers.
		int pointers = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void tappedPointGroupOpensItsCharacterTableWhichDragsAndZooms() {
		HomeActivity home = home();
		RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler_view);
		// Child 4 is C2v, coming after Linear, C∞v, D∞h and Axial.
		grid.getChildAt(4).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals("C2v", intent.getStringExtra("name"));

		CharTableActivity table = Robolectric.buildActivity(CharTableActivity.class, intent).setup().get();
		assertEquals("C2v", ((TextView) table.findViewById(R.id.char_table_name)).getText().toString());
		ImageView image = (ImageView) table.findViewById(R.id.char_table_img);
		// A pixel near the corner that isn't transparent shows the table bitmap holds image data.
		int pixel = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(2, 2);
		assertNotEquals(Color.TRANSPARENT, pixel);

		float[] before = new float[9];
		image.getImageMatrix().getValues(before);
		touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		// A one-finger move of 30 px right and 20 px down shifts the image matrix by 30 in x and
		// leaves the scale unchanged.
		touch(image, MotionEvent.ACTION_MOVE, 130, 120);
		float[] dragged = new float[9];
		image.getImageMatrix().getValues(dragged);
		assertEquals(before[Matrix.MTRANS_X] + 30, dragged[Matrix.MTRANS_X], 0.01);
		assertEquals(before[Matrix.MSCALE_X], dragged[Matrix.MSCALE_X], 0.0001);

		// The second finger lands at x 200, 100 px from the first. Moving it to 250 makes the span
		// 150, a 1.5 times zoom on the scale held before.
		touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		touch(image, MotionEvent.ACTION_MOVE, 100, 100, 250, 100);
		float[] zoomed = new float[9];
		image.getImageMatrix().getValues(zoomed);
		assertEquals(before[Matrix.MSCALE_X] * 1.5f, zoomed[Matrix.MSCALE_X], 0.0001);
	}
}
