/*
 * Retry button handler that asks the activity to load its next page again, whichever dialog button
 * fired it.
 */
package com.mivevik.videodownloader;

import android.content.DialogInterface;

class MyuploadedRetryListener implements DialogInterface.OnClickListener
{
	MyuploadedRetryListener(MyuploadedActivity activity)
	{
		this.activity = activity;
	}

		public void onClick(DialogInterface dialog, int which)
		{
			activity.loadNextPage();
		}

	final MyuploadedActivity activity;
}
