package com.mivevik.fvd.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's market page, or its web page when no market app is there.
 */
class MarketClickListener implements DialogInterface.OnClickListener {

	final Activity activity;

	MarketClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
		}
		activity.startActivity(intent);
	}
}
