/*
 * Home button handler that reports SUCCESS again to the login fragment's listener through
 * notifyLoginSuccess, which does nothing when no listener is set.
 */
package com.mivevik.videodownloader;

import android.view.View;

import com.mivevik.fvd.util.Logger;

class HomeClickListener implements View.OnClickListener
{
	HomeClickListener(LoginFragment paramLoginFragment)
	{
		this.fragment = paramLoginFragment;
	}

		public void onClick(View paramView)
		{
			Logger.d(LoginFragment.logTag, "gohome");
			this.fragment.notifyLoginSuccess();
		}

	final LoginFragment fragment;
}
