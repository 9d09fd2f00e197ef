/*
 * Click handler that toggles the animation: it resumes when the activity's pause flag is set and
 * pauses otherwise.
 */
package com.zentetec.symmo.controllers;

import android.view.View;

class SwitcherClickListener implements View.OnClickListener {

	final CompoundActivity activity;

	SwitcherClickListener(CompoundActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.animationPaused) {	
			activity.resumeAnimation();
		} else {
			activity.pauseAnimation();
		}
	}
}
