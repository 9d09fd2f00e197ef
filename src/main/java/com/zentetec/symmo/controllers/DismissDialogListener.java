/*
 * Dialog button listener whose onClick ignores both the dialog and the pressed button index and
 * does nothing.
 */
package com.zentetec.symmo.controllers;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final RecognitionActivity activity;	

	DismissDialogListener(RecognitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}

}
