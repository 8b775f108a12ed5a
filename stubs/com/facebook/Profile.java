// Stand-in for Facebook's Android SDK, written for this project only (no sign-in service, no Graph server).
package com.facebook;

import android.net.Uri;

/**
 * The signed-in user's id and name. The current profile lives in a static field; setting a
 * different one tells the started ProfileTrackers.
 */
public final class Profile {

	private static Profile currentProfile;

	private final String id;

	private final String name;

	public Profile(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public static synchronized Profile getCurrentProfile() {
		return currentProfile;
	}

	public static void setCurrentProfile(Profile profile) {
		Profile oldProfile;
		synchronized (Profile.class) {
			oldProfile = currentProfile;
			currentProfile = profile;
		}
		if (oldProfile == null ? profile != null : !oldProfile.equals(profile)) {
			ProfileTracker.notifyTrackers(oldProfile, profile);
		}
	}

	public String getName() {
		return name;
	}

	/** https://graph.facebook.com/<id>/picture?width=..&height=.. */
	public Uri getProfilePictureUri(int width, int height) {
		return new Uri.Builder().scheme("https").authority("graph.facebook.com")
				.appendPath(id == null ? "" : id).appendPath("picture")
				.appendQueryParameter("width", Integer.toString(width))
				.appendQueryParameter("height", Integer.toString(height)).build();
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Profile)) {
			return false;
		}
		Profile that = (Profile) other;
		return same(id, that.id) && same(name, that.name);
	}

	@Override
	public int hashCode() {
		return (id == null ? 0 : id.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
