// Stand-in for Facebook's Android SDK, written for this project only (no sign-in service, no Graph server).
package com.facebook;

import android.content.Context;

/**
 * Remembers that the SDK was initialized. Until then AccessToken.getCurrentAccessToken() throws
 * FacebookSdkNotInitializedException.
 */
public final class FacebookSdk {

	private static Context applicationContext;

	private FacebookSdk() {
	}

	public static synchronized void sdkInitialize(Context context) {
		Context app = context.getApplicationContext();
		applicationContext = app != null ? app : context;
	}

	static synchronized boolean isInitialized() {
		return applicationContext != null;
	}
}
