/*
 * Fetches the first line of the given URL on a background thread and, back on the main thread,
 * compares it with the installed versionName. No answer or an empty one gives the failure toast,
 * an equal one gives the up-to-date toast, and anything else gives a dialog whose OK opens the
 * store page. The activity must be a BaseActivity, since the dialog's button casts it to one.
 */
package com.mivevik.fvd.update;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.mivevik.fvd.util.Logger;
import com.mivevik.videodownloader.BaseActivity;
import com.mivevik.videodownloader.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the URL off the main thread; its answer is the newest versionName as plain text.
 */
class UpdateCheckTask extends AsyncTask<String, Void, String> {

	private static final String TAG = Logger.getTag(UpdateCheckTask.class);
	final Activity activity;

	UpdateCheckTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(params[0]).openConnection();
			// Waits at most 5 s to connect and 10 s for data; a timeout is an IOException and ends
			// as a failed check.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String newest = reader.readLine();
			// Only the first line counts, trimmed, so an answer of " 1.0 " matches an installed
			// "1.0"; an empty body makes readLine return null.
			return newest == null ? null : newest.trim();
		} catch (IOException e) {
			// No answer: reported as a failed check.
			Logger.e(TAG, "Check update", e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String newest) {
		if (newest == null || newest.isEmpty()) {
			Toast.makeText(activity, activity.getString(R.string.check_failed), Toast.LENGTH_LONG).show();
		} else if (newest.equals(installedVersion())) {
			Toast.makeText(activity, activity.getString(R.string.up_to_date), Toast.LENGTH_LONG).show();
		} else if (!activity.isFinishing()) {
			// Skipped while the activity is finishing, since the dialog needs a live window.
			new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(R.string.update_found)
					.setPositiveButton(R.string.ok, new MarketClickListener((BaseActivity) activity))
					.setNegativeButton(R.string.cancel, null).show();
		}
	}

	private String installedVersion() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.e(TAG, "Get version error.", e);
			// An empty result never equals a non-empty answer, so a failed lookup leads to the
			// update dialog.
			return "";
		}
	}
}
