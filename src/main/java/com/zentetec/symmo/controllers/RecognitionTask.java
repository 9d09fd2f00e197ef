/*
 * Task that shows a blocking progress dialog on the UI thread and then runs image recognition on
 * one bitmap in the background.
 */
package com.zentetec.symmo.controllers;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

public class RecognitionTask extends AsyncTask<Bitmap, Void, Void>{

	final RecognitionActivity activity;

	protected RecognitionTask(RecognitionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Bitmap... img) {
		// Only the first bitmap is used, so at least one must be passed to execute.
		activity.runRecognition(img[0]);
		return null;
	}

	@Override
	protected void onPreExecute() {
		// Created on the UI thread before doInBackground starts, so the message runnables can
		// update activity.progressDialog during recognition.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("Initializing");
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
		super.onPreExecute();
	}

}
