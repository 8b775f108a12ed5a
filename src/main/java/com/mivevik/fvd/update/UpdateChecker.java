package com.mivevik.fvd.update;

import android.app.Activity;

/**
 * Asks the update server for the newest versionName and tells the user whether the installed
 * version is that one.
 */
public class UpdateChecker {

	public static void check(Activity activity, String url) {
		new UpdateCheckTask(activity).execute(url);
	}
}
