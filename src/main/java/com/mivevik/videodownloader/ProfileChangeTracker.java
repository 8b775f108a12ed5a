/*
 * Passes each new current profile to displayProfile, which ignores a null profile or a missing
 * token, and then logs the event.
 */
package com.mivevik.videodownloader;

import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.mivevik.fvd.util.Logger;

class ProfileChangeTracker extends ProfileTracker
{
	ProfileChangeTracker(LoginFragment paramLoginFragment)
	{
		this.fragment = paramLoginFragment;
	}

		protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile)
		{
			fragment.displayProfile(currentProfile);
			Logger.d(LoginFragment.logTag, "profileTracker");
		}

	final LoginFragment fragment;
}
