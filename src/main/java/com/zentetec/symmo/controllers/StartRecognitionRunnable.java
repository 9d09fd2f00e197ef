/*
 * Runnable that asks the recognition activity to show its result fragment.
 */
package com.zentetec.symmo.controllers;

class StartRecognitionRunnable implements Runnable {

	final RecognitionActivity activity;

	StartRecognitionRunnable(RecognitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showResultFragment();
	}

}
