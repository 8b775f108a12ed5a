/*
 * Reacts to the SDK's current access token changing: it copies the new token, which may be null,
 * into AppConfig, and when the token becomes null it hides the login fragment's home button.
 */
package com.mivevik.videodownloader;

import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.mivevik.fvd.util.AppConfig;

class AccessTokenChangeTracker extends AccessTokenTracker
{
	AccessTokenChangeTracker(LoginFragment paramLoginFragment)
	{
		this.fragment = paramLoginFragment;
	}
		protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken)
		{
			if (currentAccessToken == null) {
				 fragment.homeButton.setVisibility(View.GONE);
			}
			AppConfig.setAccessToken(currentAccessToken);
		}

	final LoginFragment fragment;
}
