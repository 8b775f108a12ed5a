/*
 * Settings screen with three tabs over a ViewPager: general settings, a blank page and an About
 * page. onCreate sets the layout and toolbar, then setupTabs collects the tab labels and builds
 * the adapter, and setupPager attaches it. setupTabs must run first because setupPager uses the
 * pager and adapter it creates. Tapping a tab and swiping both end in onPageSelected, which moves
 * the pager and restyles the labels.
 */
package com.mivevik.fvd.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import com.mivevik.videodownloader.BaseActivity;
import com.mivevik.videodownloader.R;
import com.mivevik.fvd.util.Logger;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity implements
		OnPageChangeListener, View.OnClickListener {

	private ViewPager pager;
	/**
	 * Tab labels in page order, so label i must match fragment i in the adapter.
	 */
	private ArrayList<TextView> tabViews;
	private SettingPagerAdapter pagerAdapter;

	private static final String logTag = Logger.getTag(SettingActivity.class);

	/**
	 * Registers the page listener, sets the adapter, then selects page 0 so the first tab is
	 * highlighted at start.
	 */
	private void setupPager() {
		pager.addOnPageChangeListener(this);
		pager.setAdapter(pagerAdapter);

		onPageSelected(0);
	}

	private void setupTabs() {
		pager = (ViewPager) findViewById(R.id.pager);
		tabViews = new ArrayList<TextView>();

		TextView tabView = (TextView) findViewById(R.id.tabView1);
		tabView.setOnClickListener(this);
		tabViews.add(tabView);

		tabView = (TextView) findViewById(R.id.tabView2);
		tabView.setOnClickListener(this);
		tabViews.add(tabView);

		tabView = (TextView) findViewById(R.id.tabView3);
		tabView.setOnClickListener(this);
		tabViews.add(tabView);

		// The list order sets the page indexes: 0 is general, 1 is blank and 2 is About, matching
		// tabView1 to tabView3.
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		GeneralSettingsFragment generalFragment = new GeneralSettingsFragment();
		fragments.add(generalFragment);
		BlankFragment blankFragment = new BlankFragment();
		fragments.add(blankFragment);
		AboutFragment aboutFragment = new AboutFragment();
		fragments.add(aboutFragment);
		this.pagerAdapter = new SettingPagerAdapter(this,
				getSupportFragmentManager(), fragments);

	}

	@Override
	public void onClick(View v) {
		// Maps each tab label to its page index.
		switch (v.getId()) {
		case R.id.tabView1:
			onPageSelected(0);
			break;
		case R.id.tabView2:
			onPageSelected(1);
			break;
		case R.id.tabView3:
			onPageSelected(2);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_activity);

		setupToolbar(getString(R.string.setting_activity_name));
		setupTabs();
		setupPager();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * Called both by tab clicks and by the ViewPager; when the pager reports the change,
	 * setCurrentItem targets the page already shown. The selected label gets the tab background
	 * and blue text, and every other label gets a transparent background and gray text.
	 */
	@Override
	public void onPageSelected(int position) {
		pager.setCurrentItem(position, true);

		int size = tabViews.size();
		for (int i = 0; i < size; i++) {
			TextView textView = tabViews.get(i);
			if (i == position) {
				textView.setBackgroundResource(R.drawable.store_tab_title_bg);
				textView.setTextColor(Color.parseColor("#FF415DAE"));
			} else {
				// Color 0 is transparent in ARGB, which clears any earlier tab background.
				textView.setBackgroundColor(0);
				textView.setTextColor(Color.parseColor("#FF666666"));
			}
		}
	}
}
