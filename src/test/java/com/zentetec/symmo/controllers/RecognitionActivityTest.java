/*
 * Exercises the camera recognition screen end to end under Robolectric, opening it each time from
 * the home screen's button. Each test then either feeds a bundled compound image back as the
 * camera result or answers the camera permission request. Photos run the recognition task on a
 * queued executor while the progress dialog's messages are captured, and the best match is read as
 * the first filtered entry of the results grid's adapter. The tests check the ranking, the
 * progress messages, the histogram files kept in app storage and read again later, the retry after
 * a refused permission, opening a tapped match, and that a cancelled capture starts nothing.
 */
package com.zentetec.symmo.controllers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.zentetec.symmo.R;
import com.zentetec.symmo.adapter.SectionGridAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecognitionActivityTest {

	@Before
	public void runTasksInline() {
		// Default for every test: tasks run inline, so open() returns with data loaded; photograph
		// switches this only around the recognition task.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void restore() {
		ShadowPausedAsyncTask.reset();
	}

	/** Home -> recognition, as the home screen's button opens it, with its data loaded. */
	private RecognitionActivity open() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_recognition_button).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		RecognitionActivity activity = Robolectric.buildActivity(RecognitionActivity.class, intent).setup().get();
		// Drains messages posted during setup so the loaded data reaches the views before the test
		// reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Delivers a compound's image, scaled to size (0: as it is), as the camera's photo. The task
	 * runs on a real thread, then the main looper is stepped to record each message the progress
	 * dialog shows until it is dismissed.
	 */
	private List<String> photograph(RecognitionActivity activity, String name, int size) {
		// The image is the raw resource named img_file_ plus the given name, looked up by name at
		// run time.
		Bitmap photo = BitmapFactory.decodeStream(activity.getResources().openRawResource(
				activity.getResources().getIdentifier("img_file_" + name, "raw", activity.getPackageName())));
		if (size > 0) {
			photo = Bitmap.createScaledBitmap(photo, size, size, true);
		}
		// With the camera permission granted, the activity has already started an image capture
		// for a result during setup; the photo is delivered against that same intent.
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		PausedExecutorService background = new PausedExecutorService();
		// Queues the task so it runs only when runAll is called, after the result has been
		// delivered.
		ShadowPausedAsyncTask.overrideExecutor(background);
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		background.runAll();
		List<String> shown = new ArrayList<String>();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// Each runOneTask handles one posted message, so reading the dialog's message before every
		// step catches each text it shows; repeats are skipped, keeping first-seen order.
		while (!main.isIdle()) {
			String message = shadowOf(activity.progressDialog).getMessage().toString();
			if (!shown.contains(message)) {
				shown.add(message);
			}
			main.runOneTask();
		}
		assertFalse(activity.progressDialog.isShowing());
		// Back to inline execution and a full idle, so anything still posted is handled before the
		// caller reads the results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		main.idle();
		return shown;
	}

	private RecyclerView results(RecognitionActivity activity) {
		return (RecyclerView) activity.findViewById(R.id.recognition_results).findViewById(R.id.recycler_view);
	}

	/** The name of the best match RecognitionFragment shows. */
	private String best(RecognitionActivity activity) {
		return ((SectionGridAdapter) results(activity).getAdapter()).filtered.get(0).getName();
	}

	@Test
	public void photoOfACompoundRanksItFirstAndCachesItsData() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		RecognitionActivity activity = open();
		List<String> shown = photograph(activity, "water", 0);
		assertEquals("Water", best(activity));
		assertEquals(Arrays.asList("Initializing", "Processing captured image...",
				"Matching with database...\nThis may take a few minutes for the first usage."), shown);
		// Files histogram_1 to histogram_4 in app storage must exist after the first recognition;
		// the later runs depend on them.
		for (int index = 1; index <= 4; index++) {
			assertTrue(activity.getFileStreamPath("histogram_" + index).exists());
		}

		activity = open();
		// Scaled to 60 by 60 pixels; ethylene must still rank first at that size.
		photograph(activity, "ethylene", 60);
		assertEquals("Ethylene", best(activity));

		// The second run reads the cache: with water's data under ethylene, ethylene loses its place.
		Files.copy(activity.getFileStreamPath("histogram_1").toPath(),
				activity.getFileStreamPath("histogram_3").toPath(), StandardCopyOption.REPLACE_EXISTING);
		activity = open();
		photograph(activity, "ethylene", 60);
		// This only changes the ranking if recognition reads the stored files instead of
		// recomputing them.
		assertNotEquals("Ethylene", best(activity));
	}

	@Test
	public void refusedPermissionShowsTheDialogAndRetryAsksAgain() {
		RecognitionActivity activity = open();
		PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[] { Manifest.permission.CAMERA }, asked.requestedPermissions);
		// Answers the request as denied by calling the activity's callback directly with the same
		// request code and permission.
		activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] { PackageManager.PERMISSION_DENIED });
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.camera_permission_message), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
		// A new request object shows a second request was made, not the first one read again.
		assertNotSame(asked, again);
		assertArrayEquals(asked.requestedPermissions, again.requestedPermissions);
	}

	@Test
	public void tappingTheFirstMatchOpensThatCompound() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		RecognitionActivity activity = open();
		photograph(activity, "ammonia", 0);
		// Tapping the grid's first child must open ammonia's page, passing its JSON and an
		// animation list naming its image as extras.
		results(activity).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent compound = shadowOf(activity).getNextStartedActivity();
		assertEquals(CompoundActivity.class.getName(), compound.getComponent().getClassName());
		assertEquals("Ammonia", new JSONObject(compound.getStringExtra("symmoJSONstring")).getString("name"));
		assertTrue(compound.getStringExtra("animations").contains("img/ammonia.png"));
	}

	@Test
	public void cancelledCameraRunsNoRecognition() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		RecognitionActivity activity = open();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		// The progress dialog field stays null because no recognition task was started.
		assertNull(activity.progressDialog);
	}
}
