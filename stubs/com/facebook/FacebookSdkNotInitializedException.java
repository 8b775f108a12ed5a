// Stand-in for Facebook's Android SDK, written for this project only (no sign-in service, no Graph server).
package com.facebook;

/** Thrown when the SDK is used before FacebookSdk.sdkInitialize was called. */
public class FacebookSdkNotInitializedException extends FacebookException {

	public FacebookSdkNotInitializedException(String message) {
		super(message);
	}
}
