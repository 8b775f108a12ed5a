/*
 * Fragment pager adapter over a fixed list of fragments built by SettingActivity. The page count
 * and each page come straight from that list.
 */
package com.mivevik.fvd.setting;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

class SettingPagerAdapter extends FragmentPagerAdapter {
	
	final SettingActivity activity;
	private ArrayList<Fragment> fragments;

	public SettingPagerAdapter(SettingActivity activity, FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the prebuilt instance at that position; a position past the end of the list
		// throws IndexOutOfBoundsException.
		return fragments.get(position);
	}

}
