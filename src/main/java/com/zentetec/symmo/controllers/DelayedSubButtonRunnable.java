/*
 * Runnable that sets a molecule on the renderer, restarts a given pager page's playback, calls its
 * fadeOutDuration, then refreshes the title; the page is passed in directly rather than looked up
 * by position.
 */
package com.zentetec.symmo.controllers;

import com.zentetec.symmo.fragments.PagerFragment;
import com.zentetec.symmo.symmetry.SymmetryMolecule;
import com.zentetec.symmo.render.BaseRenderer;

class DelayedSubButtonRunnable implements Runnable {

	final CompoundActivity activity;
	final SymmetryMolecule compound;
	final PagerFragment page;

	DelayedSubButtonRunnable(CompoundActivity activity, SymmetryMolecule compound, PagerFragment pagerFragment) {
		this.activity = activity;
		this.compound = compound;
		this.page = pagerFragment;
	}

	@Override
	public void run() {
		// Molecule first, then the page restart and fade, then the title.
		BaseRenderer.setMolecule(compound);
		page.restartPlayback();
		page.fadeOutDuration();
		activity.refreshTitle();
	}
}
