/*
 * FragmentPagerAdapter over a fixed list: page n is fragments.get(n) and the page count is the
 * list size.
 */
package com.drarimex.sjkj.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** The home pager's pages, one fragment each. */
public class FragAdapter extends FragmentPagerAdapter {
	public final List<Fragment> fragments;

	public FragAdapter(FragmentManager manager, List<Fragment> fragments) {
		super(manager);
		// The list is kept as given, and pages are served straight from it.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
