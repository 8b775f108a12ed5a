/*
 * Receives the Facebook login result for LoginFragment. Success stores the token and shows the
 * profile, while cancel and error report their status string to the fragment's listener. An error
 * also offers a retry dialog.
 */
package com.mivevik.videodownloader;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.mivevik.fvd.util.AppConfig;
import com.mivevik.fvd.util.Logger;

class LoginCallback implements FacebookCallback<LoginResult>
{
	LoginCallback(LoginFragment fragment)
	{
		this.fragment = fragment;
	}

		/**
		 * The home button appears only if AppConfig reports a token after storing it.
		 * displayProfile then reports success, unless the current profile is not available yet.
		 */
		public void onLoginSuccess(LoginResult loginResult)
		{
			AppConfig.setAccessToken(loginResult.getAccessToken());
			if (AppConfig.getCurrentToken() != null) {
				fragment.homeButton.setVisibility(View.VISIBLE);
			}
			Logger.d(LoginFragment.logTag, "onSuccess");
			fragment.displayProfile(Profile.getCurrentProfile());
		}

		public void onCancel()
		{
			this.fragment.loginListener.onLoginResult("CANCEL");
		}

		public void onError(FacebookException error)
		{
			fragment.loginListener.onLoginResult("ERROR");
			Logger.e(LoginFragment.logTag, "Login error", error);
			// No dialog is built for an activity that is already finishing.
			if (fragment.getActivity().isFinishing()) {
				return;
			}
			new AlertDialog.Builder(fragment.getActivity()).setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.login_errortitle).setMessage(R.string.login_errormessage)
					.setPositiveButton(R.string.login_retry, new LoginErrorDialogListener(this))
					.setNegativeButton(R.string.dialog_cancel, null).show();
		}

		public void onSuccess(LoginResult loginResult)
		{
			onLoginSuccess(loginResult);
		}

		final LoginFragment fragment;

}
