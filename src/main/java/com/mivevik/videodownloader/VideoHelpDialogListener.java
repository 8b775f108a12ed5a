/*
 * Positive-button handler for the first-launch help dialog: it opens the tutorial video through
 * the activity's openTutorialVideo.
 */
package com.mivevik.videodownloader;

import android.content.DialogInterface;

class VideoHelpDialogListener implements DialogInterface.OnClickListener
{
	VideoHelpDialogListener(BaseActivity paramBaseActivity)
	{
		this.activity = paramBaseActivity;
	}

		public void onClick(DialogInterface paramDialogInterface, int paramInt)
		{
			activity.openTutorialVideo();
		}

	final BaseActivity activity;
}
