package com.mivevik.fvd.util;

import android.content.Context;

import com.mivevik.fvd.db.CacheStore;
import com.mivevik.videodownloader.MyApplication;

/**
 * Keeps a video URL for later in CacheStore's second list (downloadinfo_upcoming).
 */
public class VideoSaver {

	private static final int UPCOMING = 2;

	public boolean save(Context context, String url) {
		// Returns false when the URL was kept already, true when it is stored now.
		CacheStore store = MyApplication.getStore();
		if (store.findEntries(UPCOMING, url).size() > 0) {
			return false;
		}
		store.saveIfMissing(UPCOMING, url);
		return true;
	}
}
