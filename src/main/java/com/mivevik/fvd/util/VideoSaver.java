package com.mivevik.fvd.util;

import android.content.Context;

import com.mivevik.videodownloader.MyApplication;

/**
 * Keeps a video URL for later in CacheStore's second list (downloadinfo_upcoming).
 */
public class VideoSaver {

	private static final int UPCOMING = 2;

	public boolean save(Context context, String url) {
		// True when the URL is stored now, false when it was kept already.
		return MyApplication.getStore().saveIfMissing(UPCOMING, url);
	}
}
