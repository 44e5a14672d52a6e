/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry. getItemPosition always
 * answers POSITION_NONE, so each notifyDataSetChanged makes the pager treat its current pages as
 * gone and instantiate them again instead of keeping them.
 */
package com.app.wantoutiao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	private FragmentManager fragmentManager;

	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
	}

	public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragmentManager = fm;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public Fragment getItem(int arg0) {
		return fragments.get(arg0);
	}

	@Override
	public int getItemPosition(Object object) {
		return FragmentPagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
}
