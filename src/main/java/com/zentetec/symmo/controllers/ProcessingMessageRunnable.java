/*
 * Runnable that sets the recognition progress dialog's text to the image-processing message; the
 * dialog must already exist.
 */
package com.zentetec.symmo.controllers;

class ProcessingMessageRunnable implements Runnable {

	final RecognitionActivity activity;

	ProcessingMessageRunnable(RecognitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressDialog.setMessage("Processing captured image...");
	}

}
