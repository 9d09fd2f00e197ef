/*
 * Background task that reads the stored compound list and hands its text to the activity for
 * parsing, then reports that loading has finished.
 */
package com.zentetec.symmo.controllers;

import android.os.AsyncTask;

public class CompoundListLoadTask extends AsyncTask<Void, Void, Void> {

	final BaseActivity activity;
	
	protected CompoundListLoadTask(BaseActivity activity) {
		super();
		this.activity=activity;

	}

	@Override
	protected Void doInBackground(Void... params) {
		// Runs on a worker thread; a null read means no stored list, and the error is reported
		// instead of parsing.
		String raw = activity.readFile("compoundlist");
		if (raw == null) {
			activity.showLoadError();
		} else {
			activity.processCompoundJson(raw);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs on the UI thread and is reached even when the read failed.
		activity.onDataLoaded();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
