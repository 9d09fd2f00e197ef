/*
 * Touch listener that consumes every touch event on its view by returning true, so none reach the
 * view's own handling.
 */
package com.zentetec.symmo.controllers;

import android.view.MotionEvent;
import android.view.View;

class MoleculeNameTouchListener implements View.OnTouchListener {

	final CompoundActivity activity;

	MoleculeNameTouchListener(CompoundActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}



	private int pressCount;

	{
		pressCount = 0;
	}

}
