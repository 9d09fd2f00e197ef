/*
 * Once the compounds load, asks for camera permission, takes a photo with the system camera and
 * hands the returned bitmap to RecognitionTask, which calls runRecognition off the UI thread.
 * runRecognition scores every compound by histogram correlation with the photo, stores the sorted
 * copy as the top compounds and ends in showResultFragment. A denied permission shows a dialog
 * with the kept message, offering retry or cancel.
 */
package com.zentetec.symmo.controllers;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.zentetec.symmo.R;
import com.zentetec.symmo.miscellanous.MatJsonCodec;
import com.zentetec.symmo.models.CompoundItem;
import com.zentetec.symmo.models.CompoundRepository;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import nu.pattern.OpenCV;

/**
 * Takes a photo and ranks the compounds by how well their images match it. Each compound image's
 * hue-saturation histogram is computed once and cached in a private file.
 */
public class RecognitionActivity extends BaseActivity {

	static final int REQUEST_CAMERA_PERMISSION = 1;
	static final int REQUEST_IMAGE_CAPTURE = 2;

	ProgressDialog progressDialog;
	ImageView capturedImage;

	private String permissionMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recognition);
		capturedImage = (ImageView) findViewById(R.id.captured_image);

		new LoadCompoundsTask(this).execute();
	}

	@Override
	public void onDataLoaded() {
		requestPermission(getString(R.string.camera_permission_message));
	}

	void requestPermission(String message) {
		// Kept so the denial dialog can show it and hand it to the retry listener.
		permissionMessage = message;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			takePhoto();
		} else {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != REQUEST_CAMERA_PERMISSION) {
			return;
		}
		// An empty result array, as when the request is interrupted, counts as a denial.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			takePhoto();
		} else {
			new AlertDialog.Builder(this)
					.setMessage(permissionMessage)
					.setPositiveButton(R.string.retry, new RetryDialogListener(this, permissionMessage))
					.setNegativeButton(R.string.cancel, new DismissDialogListener(this))
					.show();
		}
	}

	private void takePhoto() {
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without an output URI the camera returns a small bitmap in the "data" extra; a cancelled
		// capture or any other request is ignored.
		if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && data != null) {
			Bitmap photo = (Bitmap) data.getExtras().get("data");
			capturedImage.setImageBitmap(photo);
			new RecognitionTask(this).execute(photo);
		}
	}

	/**
	 * Runs on the task's thread; the progress messages and the result go to the UI thread.
	 */
	void runRecognition(Bitmap photo) {
		runOnUiThread(new ProcessingMessageRunnable(this));
		OpenCV.loadLocally();
		Mat photoHistogram = histogram(photo);

		runOnUiThread(new MatchingMessageRunnable(this, photo));
		// Sorting a copy leaves the repository's own compound order untouched.
		ArrayList compounds = new ArrayList(CompoundRepository.getCompounds());
		for (Object entry : compounds) {
			CompoundItem compound = (CompoundItem) entry;
			// The cache key holds only the compound index, so a cached histogram is reused
			// whatever histogram() would now compute.
			String cacheName = "histogram_" + compound.getIndex();
			String cached = readFile(cacheName);
			Mat compoundHistogram;
			if (cached != null) {
				compoundHistogram = MatJsonCodec.fromJson(cached);
			} else {
				compoundHistogram = histogram(loadImage(compound.getImagePath()));
				writeFile(cacheName, MatJsonCodec.toJson(compoundHistogram));
			}
			// Correlation runs from -1 to 1, where 1 means identical histograms; the result is
			// stored as the compound's progress.
			compound.setProgress((float) Imgproc.compareHist(photoHistogram, compoundHistogram, Imgproc.HISTCMP_CORREL));
		}

		Collections.sort(compounds, new ScoreComparator(this));
		CompoundRepository.setTopCompounds(compounds);
		runOnUiThread(new StartRecognitionRunnable(this));
	}

	/**
	 * Normalised 30 x 32 hue-saturation histogram, so the image size does not matter.
	 */
	private Mat histogram(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// Android packs pixels as ARGB ints; alpha is dropped and the channels are laid out blue,
		// green, red, the order COLOR_BGR2HSV expects.
		byte[] bgr = new byte[pixels.length * 3];
		for (int i = 0; i < pixels.length; i++) {
			bgr[3 * i] = (byte) Color.blue(pixels[i]);
			bgr[3 * i + 1] = (byte) Color.green(pixels[i]);
			bgr[3 * i + 2] = (byte) Color.red(pixels[i]);
		}
		Mat image = new Mat(height, width, CvType.CV_8UC3);
		image.put(0, 0, bgr);
		Mat hsv = new Mat();
		Imgproc.cvtColor(image, hsv, Imgproc.COLOR_BGR2HSV);

		Mat histogram = new Mat();
		// Channels 0 and 1 are hue and saturation. OpenCV's 8-bit hue runs 0 to 179, so the 30
		// bins are 6 wide and hue 90 falls in bin 15; the 32 saturation bins are 8 wide, so
		// saturation 128 falls in bin 16.
		Imgproc.calcHist(Arrays.asList(hsv), new MatOfInt(0, 1), new Mat(), histogram,
				new MatOfInt(30, 32), new MatOfFloat(0, 180, 0, 256));
		// Min-max scaling makes the fullest bin 1 and the emptiest 0.
		Core.normalize(histogram, histogram, 0, 1, Core.NORM_MINMAX);
		return histogram;
	}

	void showResultFragment() {
		// progressDialog must have been assigned before this runs, or dismiss throws.
		progressDialog.dismiss();
		getFragmentManager().beginTransaction().replace(R.id.recognition_results, new RecognitionFragment()).commitAllowingStateLoss();
	}

	void startScoringTask(int index) {
		new OpenCompoundTask(this).execute(index);
	}
}
