/*
 * Click handler that flips the renderer's shared plane-axis visibility and then swaps the toggle
 * button's icon to match.
 */
package com.zentetec.symmo.controllers;

import android.view.View;

import com.zentetec.symmo.R;
import com.zentetec.symmo.render.BaseRenderer;

class AnimationToggleClickListener implements View.OnClickListener {

	final CompoundActivity activity;

	AnimationToggleClickListener(CompoundActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag is flipped first and then read back, so the icon shows the renderer's state
		// after the flip: visible gives planeaxis, hidden gives cancelplaneaxis.
		BaseRenderer.togglePlaneAxis();
		if(BaseRenderer.isPlaneAxisVisible()) {
			activity.animationToggleButton.setImageDrawable( activity.getResources().getDrawable(R.drawable.planeaxis) );
		} else {
			activity.animationToggleButton.setImageDrawable( activity.getResources().getDrawable(R.drawable.cancelplaneaxis) );
		}
	}
}
