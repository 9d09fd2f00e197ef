/*
 * First stage of a two-step load: reads the stored point-group list in the background and passes
 * it to the activity, then starts the compound-list task. Point groups are therefore processed
 * before compounds, and onDataLoaded comes only after both.
 */
package com.zentetec.symmo.controllers;

import android.os.AsyncTask;
import android.util.Log;

public class LoadCompoundsTask extends AsyncTask<Void, Void, Void> {

	final BaseActivity activity;

	protected LoadCompoundsTask(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		String raw = activity.readFile("pglist");
		if (raw == null) {
			activity.showLoadError();
		} else {
			activity.processPointGroupJson(raw);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Log.e(activity.tag, "Fetching compounds");
		// Chained even when the point-group read failed, so the second stage always runs.
		new CompoundListLoadTask(activity).execute();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}
}
