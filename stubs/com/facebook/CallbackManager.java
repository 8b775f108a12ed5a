// Stand-in for Facebook's Android SDK, written for this project only (no sign-in service, no Graph server).
package com.facebook;

import android.content.Intent;

/**
 * Passed on to LoginButton.registerCallback. The stand-in sign-in page is a dialog, not an
 * activity, so no activity result ever belongs to it.
 */
public interface CallbackManager {

	/** Returns true when the result belonged to a sign-in; always false here. */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {

		public static CallbackManager create() {
			return new CallbackManager() {
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					return false;
				}
			};
		}
	}
}
