/*
 * Pages through fragments added in order with addFragment; getItem returns the stored fragment at
 * that index and getCount the list size. addFragment does not notify the adapter, so pages are
 * expected to be added before the pager reads the count.
 */
package com.zentetec.symmo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public FragmentListPagerAdapter(FragmentManager fm) {
		super(fm);
		fragments = new ArrayList<Fragment>();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	public void addFragment(Fragment fragment) {
		fragments.add(fragment);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * Calls onPause() on every page except position, then onResume() on position. position must be a valid
	 * index.
	 */
	public void selectPage(int position) {
		for (int idx = 0; idx < fragments.size(); ++idx) {
			if (idx != position) {
				fragments.get(idx).onPause();
			}
		}
		fragments.get(position).onResume();
	}

	public void pausePage(int position) {
		fragments.get(position).onPause();
	}
}
