/*
 * Click handler that moves the compound screen's pager to page 1 through its setCurrentItemDelay
 * method.
 */
package com.zentetec.symmo.controllers;

import android.view.View;

class SigmaButtonClickListener implements View.OnClickListener {

	final CompoundActivity activity;

	SigmaButtonClickListener(CompoundActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItemDelay(1);
	}
}
