/*
 * Dialog button listener whose click does nothing, so the dialog simply closes; it holds on to the
 * activity it was built with.
 */
package com.mivevik.videodownloader;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
	CancelDialogListener(BaseActivity paramBaseActivity)
	{
		this.activity = paramBaseActivity;
	}

		public void onClick(DialogInterface paramDialogInterface, int paramInt)
		{
		}

	final BaseActivity activity;
}
