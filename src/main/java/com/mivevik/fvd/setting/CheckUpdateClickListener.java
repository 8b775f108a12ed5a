/*
 * Click handler for the settings check-update button. It asks UpdateChecker to check a fixed
 * update URL, using the fragment's current activity.
 */
package com.mivevik.fvd.setting;

import android.app.Activity;
import android.view.View;

import com.mivevik.fvd.update.UpdateChecker;

class CheckUpdateClickListener implements View.OnClickListener {

	final GeneralSettingsFragment fragment;

	CheckUpdateClickListener(GeneralSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// The activity is read at click time, not stored, so the handler follows the fragment's
		// current host.
		Activity activity = fragment.getActivity();
		UpdateChecker.check(activity, "http://updates.example/check.php?app=fvd");

	}
}
