package com.mivevik.fvd.update;

import android.content.DialogInterface;

import com.mivevik.videodownloader.BaseActivity;

/**
 * Opens the app's store page as the menu's market entry does.
 */
class MarketClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	MarketClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openMarketPage();
	}
}
