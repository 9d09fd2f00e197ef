/*
 * Pager listener that, when a page is selected, loads the compound for that position and starts
 * that page's playback. It then shows or hides the page content by the pause flag and marks the
 * page selected in the adapter.
 */
package com.zentetec.symmo.controllers;

import android.support.v4.view.ViewPager;

import com.zentetec.symmo.fragments.PagerFragment;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final CompoundActivity activity;

	PageChangeListener(CompoundActivity activity) {	
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.loadCompoundAt(position);
		PagerFragment frag = (PagerFragment) activity.pagerAdapter
				.getItem(position);	
		frag.beginPlayback();
		// A paused animation shows the page content; a running one hides it.
		if (activity.animationPaused == true) {
			frag.showContent();
		} else {
			frag.hideContent();
		}

		activity.pagerAdapter.selectPage(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}


}
