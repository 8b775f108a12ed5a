package com.mivevik.videodownloader;

import android.content.DialogInterface;

class MyuploadedRetryListener implements DialogInterface.OnClickListener
{
	MyuploadedRetryListener(MyuploadedActivity paramMyuploadedActivity)
	{
		this.activity = paramMyuploadedActivity;
	}

		public void onClick(DialogInterface paramDialogInterface, int paramInt)
		{
			activity.loadNextPage();
		}

	final MyuploadedActivity activity;
}
