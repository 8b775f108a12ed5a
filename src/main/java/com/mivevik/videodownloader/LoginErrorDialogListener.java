/*
 * Retry handler for the login error dialog: it simulates a tap on the fragment's login button,
 * starting the login flow again.
 */
package com.mivevik.videodownloader;

import android.content.DialogInterface;

class LoginErrorDialogListener implements DialogInterface.OnClickListener
{
	LoginErrorDialogListener(LoginCallback callback)
	{
		this.callback = callback;
	}

		public void onClick(DialogInterface paramDialogInterface, int paramInt)
		{
			callback.fragment.loginButton.performClick();
		}

	final LoginCallback callback;
}
