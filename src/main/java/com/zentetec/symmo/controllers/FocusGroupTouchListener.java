/*
 * Touch listener that consumes every touch event on its view.
 */
package com.zentetec.symmo.controllers;

import android.view.MotionEvent;
import android.view.View;

class FocusGroupTouchListener implements View.OnTouchListener {

	final CompoundActivity activity;

	FocusGroupTouchListener(CompoundActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true marks each event as handled, so the view's own touch handling and any
		// click listener never see it.
		return true;
	}

}
