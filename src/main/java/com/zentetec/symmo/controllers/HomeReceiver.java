/*
 * Broadcast receiver tied to the home activity that only logs each broadcast it receives, at error
 * level, under the activity's tag.
 */
package com.zentetec.symmo.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class HomeReceiver extends BroadcastReceiver {

	final HomeActivity activity;

	HomeReceiver(HomeActivity activity) {
		super();
		this.activity  = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e(activity.tag, "onReceive");
	}
}
