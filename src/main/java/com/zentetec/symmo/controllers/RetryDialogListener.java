/*
 * Dialog button listener that, whichever button was pressed, asks the recognition activity again
 * for permission with the message given at construction.
 */
package com.zentetec.symmo.controllers;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {

	final RecognitionActivity activity;
	final String message;

	RetryDialogListener(RecognitionActivity activity, String message) {
		this.activity = activity;	
		this.message=message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestPermission(message);
	}



}
