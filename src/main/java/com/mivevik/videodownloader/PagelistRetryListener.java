package com.mivevik.videodownloader;

import android.content.DialogInterface;

class PagelistRetryListener implements DialogInterface.OnClickListener
{
	PagelistRetryListener(PagelistActivity paramPagelistActivity)
	{
		this.activity = paramPagelistActivity;
	}

		public void onClick(DialogInterface paramDialogInterface, int paramInt)
		{
			activity.loadNextPage();
		}

	final PagelistActivity activity;
}
