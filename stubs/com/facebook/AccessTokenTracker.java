// Stand-in for Facebook's Android SDK, written for this project only (no sign-in service, no Graph server).
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Told about changes of the current access token between startTracking and stopTracking, on the
 * thread that set the token.
 */
public abstract class AccessTokenTracker {

	private static final List<AccessTokenTracker> trackers = new ArrayList<>();

	protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

	public void startTracking() {
		synchronized (trackers) {
			if (!trackers.contains(this)) {
				trackers.add(this);
			}
		}
	}

	public void stopTracking() {
		synchronized (trackers) {
			trackers.remove(this);
		}
	}

	static void notifyTrackers(AccessToken oldAccessToken, AccessToken currentAccessToken) {
		List<AccessTokenTracker> copy;
		synchronized (trackers) {
			copy = new ArrayList<>(trackers);
		}
		for (AccessTokenTracker tracker : copy) {
			tracker.onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken);
		}
	}
}
