/*
 * Starts the launcher screen under Robolectric and steps the main looper's clock in 50 ms slices
 * until the looper is idle and the home grid fragment exists. The finished window is then walked
 * for its texts and drawn into an ARGB bitmap of the window's own size, which is saved as a PNG.
 */
package com.zentetec.symmo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentetec.symmo.controllers.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The host's part of starting the app: builds the launcher, lets the data load, prints the
 * screen's texts and writes target/home.png. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The loop ends only once both conditions hold, so neither pending posts nor a missing
		// grid fragment lets the capture run early.
		while (!shadowOf(Looper.getMainLooper()).isIdle() || home.getFragmentManager().findFragmentById(R.id.home_grid) == null) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
		View window = home.getWindow().getDecorView();
		printTexts(window);
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/home.png");
	}

	/**
	 * Walks depth-first in child order. A TextView prints its text, and that includes Buttons and
	 * EditTexts. A group recurses into its children, and any other view prints nothing.
	 */
	private void printTexts(View view) {
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
