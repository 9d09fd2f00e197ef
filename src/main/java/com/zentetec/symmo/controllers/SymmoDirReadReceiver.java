/*
 * Broadcast receiver that takes the "dir" string extra from each intent and asks the compound
 * activity to load the compound file at that path; a missing extra passes null.
 */
package com.zentetec.symmo.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SymmoDirReadReceiver extends BroadcastReceiver {

	final CompoundActivity activity;	

	SymmoDirReadReceiver(CompoundActivity activity) {
		super();
		this.activity  = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String path = intent.getStringExtra("dir");
		activity.loadCompoundFile(path);
	}
}
