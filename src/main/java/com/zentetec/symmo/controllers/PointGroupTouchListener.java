/*
 * Touch listener that, when a touch ends, opens the character table for the point group of the
 * molecule the renderer currently holds.
 */
package com.zentetec.symmo.controllers;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zentetec.symmo.models.ItemRepository;
import com.zentetec.symmo.symmetry.SymmetryMolecule;
import com.zentetec.symmo.render.BaseRenderer;

class PointGroupTouchListener implements View.OnTouchListener {

	final CompoundActivity activity;

	PointGroupTouchListener(CompoundActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {	
		// Only the finger-up event acts, so one tap opens the table once; with no molecule loaded
		// nothing happens.
		case MotionEvent.ACTION_UP:			
			SymmetryMolecule mole = BaseRenderer.getMolecule();
			if (mole != null) {
				String pg = mole.getPointGroup();
				ItemRepository.getGroupId(pg);
				String charTablePath = ItemRepository
						.getCharTableImagePath(pg);
				Log.e(activity.tag, pg
						+ " charTablePath: " + charTablePath);
				activity.openCharTable(pg,
						charTablePath);
			}
			break;
		default:
			break;
		}

		// Returning true for every action, including ACTION_DOWN, keeps the later ACTION_UP of the
		// gesture coming to this listener.
		return true;
	}

}
