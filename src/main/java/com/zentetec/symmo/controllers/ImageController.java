/*
 * Activity that loads bitmaps by name, first from the app's private files and then from bundled
 * raw resources, and sends the toolbar home button back to the home activity. loadBitmap turns a
 * path into a normalized file name and tries openFileInput. On a miss it hands the same name to
 * loadRawBitmap, which strips the extension and looks up a raw resource. Read failures are logged
 * and yield null.
 */
package com.zentetec.symmo.controllers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.zentetec.symmo.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageController extends FragmentActivity {

	String logTag = this.getClass().getSimpleName();

	private Bitmap loadRawBitmap(String filename) {
		// Keeps only the text before the first dot, so "img_file_c_1_x.png" becomes the resource
		// name "img_file_c_1_x".
		String lookFor = filename.split("\\.")[0];
		Log.e(logTag, "Reading image from preloaded: "
				+ lookFor);
		Bitmap bitmap = null;
		try {
			// getIdentifier yields 0 when no such raw resource exists; openRawResource then
			// throws, which the generic catch turns into a null result.
			int resourceId = getResources().getIdentifier(
					lookFor, "raw", getPackageName());
			InputStream is = getResources().openRawResource(resourceId);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (FileNotFoundException e) {
			Log.e(logTag, "FileNotFoundException, Reading failed: "
					+ e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(logTag, "IOException, Reading failed: "
					+ e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(logTag, "Generic Exception, Reading failed: "
					+ e.getMessage());
			e.printStackTrace();
		}

		return bitmap;
	}

	public Bitmap loadBitmap(String path) {
		String[] tokens = path.split("/");
		// Example: "dir/C-1 (x).png" becomes "img_file_C-1 (x).png", and after the replacements
		// and lowercasing it becomes "img_file_c_1_x.png".
		String tentative = "img_file_" + tokens[tokens.length - 1];
		tentative = tentative.replace(" ", "_").replace(",", "_").replace("-", "_").replace("(", "").replace(")", "")
				.toLowerCase().replace("\\", "");
		Log.e(logTag, "Reading: "
				+ tentative);
		Bitmap bitmap = null;
		try {
			FileInputStream is = this.openFileInput(tentative);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (FileNotFoundException e) {
			Log.e(logTag, "Reading failed: "
					+ e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(logTag, "Reading failed: "
					+ e.getMessage());
			e.printStackTrace();
		}

		// Fall back to the image bundled as a raw resource
		if (bitmap == null) {
			// Also reached when the file opens but decodeStream returns null.
			return loadRawBitmap(tentative);
		}

		return bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			final Intent mainIntent = new Intent(this, HomeActivity.class);
			// CLEAR_TOP reuses an existing HomeActivity in the back stack and finishes the
			// activities above it.
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainIntent);
			break;
		}

		return super.onOptionsItemSelected(item);
	}
}
