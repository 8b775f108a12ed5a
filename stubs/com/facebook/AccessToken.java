// Stand-in for Facebook's Android SDK, written for this project only (no sign-in service, no Graph server).
package com.facebook;

/**
 * A token string and the user id it was given for. The current token lives in a static field;
 * setting a different one tells the started AccessTokenTrackers.
 */
public final class AccessToken {

	private static AccessToken currentAccessToken;

	private final String token;

	private final String userId;

	public AccessToken(String token, String userId) {
		this.token = token;
		this.userId = userId;
	}

	public static AccessToken getCurrentAccessToken() {
		if (!FacebookSdk.isInitialized()) {
			throw new FacebookSdkNotInitializedException("FacebookSdk.sdkInitialize has not been called");
		}
		synchronized (AccessToken.class) {
			return currentAccessToken;
		}
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		AccessToken oldAccessToken;
		synchronized (AccessToken.class) {
			oldAccessToken = currentAccessToken;
			currentAccessToken = accessToken;
		}
		if (oldAccessToken == null ? accessToken != null : !oldAccessToken.equals(accessToken)) {
			AccessTokenTracker.notifyTrackers(oldAccessToken, accessToken);
		}
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof AccessToken)) {
			return false;
		}
		AccessToken that = (AccessToken) other;
		return same(token, that.token) && same(userId, that.userId);
	}

	@Override
	public int hashCode() {
		return (token == null ? 0 : token.hashCode()) * 31 + (userId == null ? 0 : userId.hashCode());
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
