package com.zentetec.symmo.controllers;

import android.os.Bundle;

/**
 * Compound images under their point groups, searchable; a tapped image opens the compound.
 */
public class ImgGridActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		new LoadCompoundsTask(this).execute();
	}

	@Override
	public void onDataLoaded() {
		getFragmentManager().beginTransaction().replace(android.R.id.content, new SearchFragment()).commitAllowingStateLoss();
	}

	public void readCompoundJson(int index) {
		new OpenCompoundTask(this).execute(index);
	}
}
