package com.zentetec.symmo.miscellanous;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zentetec.symmo.adapter.FragmentListPagerAdapter;

public class MarginSwipeViewPager extends ViewPager {

	public MarginSwipeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Touch interception is disabled, so the pager cannot be swiped.
	 * To enable or disable this, just edit this
	 * return statement.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	/**
	 * Pauses the current page and switches to the given page
	 * after a short delay.
	 */
	public void setCurrentItemDelay(int index){
		// Only act if the target differs from the current page.
		if(index != getCurrentItem()){
			// The adapter must be a FragmentListPagerAdapter, or this cast throws.
			FragmentListPagerAdapter adapter =
					(FragmentListPagerAdapter) getAdapter();
			adapter.pausePage(getCurrentItem());
			// The Handler binds to the calling thread's Looper, so call this from a Looper thread
			// such as the UI thread. The switch runs 100 ms later.
			new Handler().postDelayed(
					new DelayedPageSetter(this, this, index), 100);
		}
	}
}
