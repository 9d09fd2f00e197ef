/*
 * Runnable that makes a given molecule the renderer's current one, restarts playback on the pager
 * page at a given position, and refreshes the activity title; all inputs are fixed at
 * construction.
 */
package com.zentetec.symmo.controllers;

import com.zentetec.symmo.adapter.FragmentListPagerAdapter;
import com.zentetec.symmo.fragments.PagerFragment;
import com.zentetec.symmo.symmetry.SymmetryMolecule;
import com.zentetec.symmo.render.BaseRenderer;

class DelayedCompoundLoader implements Runnable {

	final CompoundActivity activity;
	final SymmetryMolecule compound;
	final FragmentListPagerAdapter pageSource;
	final int position;

	DelayedCompoundLoader(CompoundActivity activity, SymmetryMolecule compound, FragmentListPagerAdapter pageSource, int position) {
		this.activity = activity;
		this.compound = compound;
		this.pageSource = pageSource;
		this.position = position;
	}

	@Override
	public void run() {
		// The shared renderer molecule is replaced before the page restarts, so the restart
		// happens with the new compound already set.
		BaseRenderer.setMolecule(compound);
		// getItem must return a PagerFragment for this position, otherwise the cast throws
		// ClassCastException.
		PagerFragment frag = (PagerFragment) pageSource.getItem(position);
		frag.restartPlayback();
		activity.refreshTitle();
	}
}
