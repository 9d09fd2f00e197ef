/*
 * Wires four buttons to the compound list, image grid, recognition and quiz screens, listens for
 * the local "symmo-dir-read" broadcast and starts loading the compounds; when loading ends,
 * onDataLoaded puts the point-group grid in place.
 */
package com.zentetec.symmo.controllers;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.zentetec.symmo.R;

/**
 * The launcher: loads the bundled data, shows the point groups and opens the other screens.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	private HomeReceiver homeReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		findViewById(R.id.home_compounds_button).setOnClickListener(this);
		findViewById(R.id.home_images_button).setOnClickListener(this);
		findViewById(R.id.home_recognition_button).setOnClickListener(this);
		findViewById(R.id.home_quiz_button).setOnClickListener(this);

		homeReceiver = new HomeReceiver(this);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		LocalBroadcastManager.getInstance(this).registerReceiver(homeReceiver, new IntentFilter("symmo-dir-read"));

		new LoadCompoundsTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(homeReceiver);
		super.onDestroy();
	}

	@Override
	public void onDataLoaded() {
		// A new GridFragment reads the groups when it is built, so it is made only now;
		// commitAllowingStateLoss lets the commit go through even if the load finishes after the
		// state was saved.
		getFragmentManager().beginTransaction().replace(R.id.home_grid, new GridFragment()).commitAllowingStateLoss();
	}

	@Override
	public void onClick(View view) {
		Class<?> screen;
		switch (view.getId()) {
			case R.id.home_compounds_button:
				screen = CompoundListActivity.class;
				break;
			case R.id.home_images_button:
				screen = ImgGridActivity.class;
				break;
			case R.id.home_recognition_button:
				screen = RecognitionActivity.class;
				break;
			// The quiz button and any other view land here.
			default:
				screen = QuizActivity.class;
				break;
		}
		startActivity(new Intent(this, screen));
	}
}
