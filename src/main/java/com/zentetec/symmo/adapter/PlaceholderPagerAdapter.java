/*
 * Reports a page count set from outside through setCount, while getItem returns null for every
 * position, so it supplies a count without supplying any fragments.
 */
package com.zentetec.symmo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PlaceholderPagerAdapter extends FragmentPagerAdapter {

	private int count = 0;

	public PlaceholderPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;		
	}
}
