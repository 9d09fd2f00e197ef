/*
 * Click handler that moves the compound screen's pager to page 3 through its setCurrentItemDelay
 * method.
 */
package com.zentetec.symmo.controllers;

import android.view.View;

class SButtonClickListener implements View.OnClickListener {

	final CompoundActivity activity;

	SButtonClickListener(CompoundActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItemDelay(3);
	}
}
