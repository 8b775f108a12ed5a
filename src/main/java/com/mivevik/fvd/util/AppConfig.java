/*
 * Reads and writes the app's settings in the default SharedPreferences of the given context, one
 * key per setting, each with its own default when unset. Every setter uses commit, which writes
 * synchronously, and getters read afresh on each call, so separate instances over the same context
 * see the same values. Static helpers map screen keys to Graph API paths, build profile picture
 * addresses and wrap the Facebook SDK's current access token. checkStorageAvailable runs the same
 * network and storage checks as DownloadStarter.startDownload, showing a dialog and returning
 * false at the first one that fails.
 */
package com.mivevik.fvd.util;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.FacebookSdkNotInitializedException;
import com.mivevik.videodownloader.R;

public class AppConfig {

	private static final String TAG = Logger.getTag(AppConfig.class);

	private Context context;

	public AppConfig(Context context) {
		this.context = context;
	}

	public void setOnlyWifi(boolean b) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isonlywifi", b).commit();
	}

	/**
	 * Returns true only on the first call after install and stores false at once, so the very read
	 * clears the flag and a second call returns false.
	 */
	public boolean isFirstLaunch() {
		boolean result = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isFirstInstalled", true);
		if (result) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isFirstInstalled", false).commit();
		}
		return result;
	}

	/**
	 * Null is stored as the empty string, which getPhotoUrl turns back into null, so a null
	 * survives the round trip.
	 */
	public void setPhotoUrl(String url) {
		if (url == null) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString("photo", "").commit();
		} else {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString("photo", url).commit();
		}
	}

	public String getPhotoUrl() {
		String result = PreferenceManager.getDefaultSharedPreferences(context).getString("photo", "");
		if (result.equals("")) {
			return null;
		} else {
			return result;
		}
	}

	public void setUsername(String name) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("username", name).commit();
	}

	public void setChanged(boolean ischanged) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("ischange", ischanged).commit();
	}

	public String getUsername() {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("username", "");
	}

	public void setDownloadDir(String dir) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("downloaddir", dir).commit();
	}

	public void setDirectoryFirstChanged(boolean b) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isDirectoryFirstChanged", b).commit();
	}

	public boolean isOnlyWifi() {
		// Defaults to true: with nothing stored, downloads are limited to Wi-Fi.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isonlywifi", true);
	}

	public String getDownloadDir() {
		// The default path is computed on every call, even when a folder is stored.
		String defaultDir = getDefaultDownloadDir();
		return PreferenceManager.getDefaultSharedPreferences(context).getString("downloaddir", defaultDir);
	}

	public void setDisplayDownloadDir(String str) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("displaydownloaddir", str).commit();
	}

	public boolean isChanged() {
		// Defaults to true until setChanged stores a value.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ischange", true);
	}

	public boolean checkStorageAvailable() {
		// Checked first: with the Wi-Fi-only setting on and NetworkUtils reporting no network, the
		// storage state is never looked at.
		if (isOnlyWifi() && !NetworkUtils.isNetworkAvailable(context)) {
			new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setTitle(R.string.app_name).setMessage(R.string.neterror).setPositiveButton(R.string.ok, null)
					.show();
			return false;
		}

		Logger.d(TAG, Environment.getExternalStorageState());
		// Any state other than mounted, read-only included, counts as unavailable.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setTitle(R.string.app_name).setMessage(R.string.externalstoragenotready)
					.setPositiveButton(R.string.ok, null).show();
			return false;
		} else {
			return true;
		}
	}

	public String getDefaultDownloadDir() {
		// Example: a public Downloads folder of "/storage/emulated/0/Download" gives
		// "/storage/emulated/0/Download/fvd".
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + "fvd";
	}

	public String getDisplayDownloadDir() {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("displaydownloaddir", "");
	}

	public boolean isDirectoryFirstChanged() {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isDirectoryFirstChanged", true);
	}

	public boolean isBetaUser() {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isbetauser", false);
	}

	public void setBetaUser(boolean b) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isbetauser", b).commit();
	}

	public boolean isClipboardEnabled() {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isclipboardenabled", false);
	}

	public void setClipboardEnabled(boolean b) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isclipboardenabled", b).commit();
	}

	public boolean isAskEveryTime() {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isaskeverytime", false);
	}

	public void setAskEveryTime(boolean b) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isaskeverytime", b).commit();
	}

	public boolean isVideoDialogEnabled() {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isvideodialogenabled", true);
	}

	public static String getLanguage(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("language", "");
	}

	public static void setLanguage(Context context, String language) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("language", language).commit();
	}

	/**
	 * Unknown keys, and several known ones, give the empty string; a null key throws
	 * NullPointerException, as any switch on a String does. EXPLORER_MODE returns a whole site
	 * address rather than a path to append.
	 */
	public static String getGraphPath(String key) {
		String result = "";
		switch (key) {
			case "TIMELINE_VIDEOS":
				result = "";
				break;
			case "GROUP_FEED":
				result = "/feed";
				break;
			case "PAGE_VIDEOS":
				result = "/videos";
				break;
			case "FRIEND_VIDEOS":
				result = "/videos/uploaded";
				break;
			case "GROUP_LIST":
				result = "/me/groups";
				break;
			case "PAGE_LIST":
				result = "/me/likes";
				break;
			case "FRIENDS_LIST":
				result = "/me/friends";
				break;
			case "MY_UPLOADED_VIDEOS":
				result = "/me/videos/uploaded";
				break;
			case "MY_TAGED_VIDEOS":
				result = "";
				break;
			case "NEWSFEED_VIDEOS":
				result = "";
				break;
			case "FUNNY_CRAZY_VIDEOS":
				result = "/1493807444253168/videos";
				break;
			case "GAME_VIDEOS":
				result = "/614455282020564/videos";
				break;
			case "EXPLORER_MODE":
				result = "https://m.facebook.com";
				break;
		}
		return result;
	}

	/**
	 * Returns null instead of throwing when the SDK has not been initialized yet.
	 */
	public static AccessToken getCurrentToken() {
		AccessToken result = null;
		try {
			result = AccessToken.getCurrentAccessToken();
		} catch (FacebookSdkNotInitializedException e) {
			Logger.e(TAG, "getToken error", e);
			result = null;
		}
		return result;
	}

	/**
	 * Always returns true; the SDK call reports no success value.
	 */
	public static boolean setAccessToken(AccessToken freshToken) {
		AccessToken.setCurrentAccessToken(freshToken);
		return true;
	}

	/**
	 * The user id is appended as given, without encoding, and the picture is asked for at the
	 * large size.
	 */
	public static String buildPictureUrl(String userid) {
		return "https://graph.facebook.com/" + userid + "/picture?type=large";
	}
}
