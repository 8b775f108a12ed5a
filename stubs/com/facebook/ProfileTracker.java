// Stand-in for Facebook's Android SDK, written for this project only (no sign-in service, no Graph server).
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Told about changes of the current profile between startTracking and stopTracking, on the thread
 * that set the profile.
 */
public abstract class ProfileTracker {

	private static final List<ProfileTracker> trackers = new ArrayList<>();

	protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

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

	static void notifyTrackers(Profile oldProfile, Profile currentProfile) {
		List<ProfileTracker> copy;
		synchronized (trackers) {
			copy = new ArrayList<>(trackers);
		}
		for (ProfileTracker tracker : copy) {
			tracker.onCurrentProfileChanged(oldProfile, currentProfile);
		}
	}
}
