/*
 * Click handler that calls the renderer's static resetView.
 */
package com.zentetec.symmo.controllers;

import android.view.View;

import com.zentetec.symmo.render.BaseRenderer;

class ResetOrientationClickListener implements View.OnClickListener {

	final CompoundActivity activity;

	ResetOrientationClickListener(CompoundActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BaseRenderer.resetView();
	}
}
