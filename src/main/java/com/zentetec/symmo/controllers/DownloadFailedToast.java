/*
 * Runnable that shows a short toast when the compound list cannot be downloaded and no local copy
 * exists.
 */
package com.zentetec.symmo.controllers;

import android.widget.Toast;

class DownloadFailedToast implements Runnable {

	final BaseActivity activity;

	DownloadFailedToast(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity.getApplicationContext(), "Cannot download list, and no local copy available.", Toast.LENGTH_SHORT).show();
	}
}
