/*
 * Runnable that, when run, switches a pager to a fixed page without the scroll animation, so the
 * change can be posted to happen later.
 */
package com.zentetec.symmo.miscellanous;

class DelayedPageSetter implements Runnable {
	final MarginSwipeViewPager targetPager;
	final MarginSwipeViewPager pager;
	final int item;

	DelayedPageSetter(MarginSwipeViewPager targetPager, MarginSwipeViewPager pager, int item) {
		this.targetPager = targetPager;
		this.pager = pager;
		this.item = item;
	}

	@Override
	public void run() {
		// false skips the smooth-scroll animation and jumps straight to the page.
		pager.setCurrentItem(item, false);
	}
}
