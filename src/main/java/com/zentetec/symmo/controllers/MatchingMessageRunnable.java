/*
 * Runnable that removes the captured image view from its parent layout and switches the progress
 * dialog text to the matching message.
 */
package com.zentetec.symmo.controllers;

import android.graphics.Bitmap;
import android.view.ViewGroup;

class MatchingMessageRunnable implements Runnable {

	final RecognitionActivity activity;
	final Bitmap bitmap;

	MatchingMessageRunnable(RecognitionActivity recognitionActivity, Bitmap bitmap) {
		this.activity = recognitionActivity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// The image must still be attached: getParent returns null once it is removed, so a second
		// run throws NullPointerException.
		ViewGroup vg = ((ViewGroup) activity.capturedImage.getParent());
		vg.removeView(activity.capturedImage);
		activity.progressDialog.setMessage("Matching with database...\nThis may take a few minutes for the first usage.");
	}

}
