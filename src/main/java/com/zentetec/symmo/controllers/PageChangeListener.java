package com.zentetec.symmo.controllers;

import android.support.v4.view.ViewPager;

import com.zentetec.symmo.fragments.PagerFragment;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final CompoundActivity activity;

	PageChangeListener(CompoundActivity activity) {	
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int items) {
		// The compound for this page is loaded before its playback begins.
		activity.loadCompoundAt(items);
		PagerFragment frag = (PagerFragment) activity.pagerAdapter
				.getItem(items);	
		frag.beginPlayback();
		// Content is shown while the animation is paused and hidden while it plays.
		if (activity.animationPaused == true) {
			frag.showContent();
		} else {
			frag.hideContent();
		}

		activity.pagerAdapter.selectPage(items);
	}

	@Override
	public void onPageScrolled(int items, float end, int end2) {

	}

	@Override
	public void onPageScrollStateChanged(int end) {

	}


}
