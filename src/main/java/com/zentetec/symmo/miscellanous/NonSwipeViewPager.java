/*
 * ViewPager that claims every touch event and consumes it without passing it to the ViewPager
 * handling, so neither the pager nor its pages react to touch; endFakeDrag and fakeDragBy do
 * nothing.
 */
package com.zentetec.symmo.miscellanous;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public class NonSwipeViewPager extends ViewPager{
	public NonSwipeViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * No-op overrides of ViewPager internals.
	 */
	@Override
	public void endFakeDrag(){}
	@Override
	public void fakeDragBy(float xOffset){}
}
