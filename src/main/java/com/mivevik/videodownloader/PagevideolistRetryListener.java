package com.mivevik.videodownloader;

import android.content.DialogInterface;

class PagevideolistRetryListener implements DialogInterface.OnClickListener
{
	PagevideolistRetryListener(PagevideolistActivity paramPagevideolistActivity)
	{
		this.activity = paramPagevideolistActivity;
	}

		public void onClick(DialogInterface paramDialogInterface, int paramInt)
		{
			activity.loadNextPage();
		}

	final PagevideolistActivity activity;
}
