/*
 * Retry button handler that asks the activity to load its next page again, whichever dialog button
 * fired it.
 */
package com.mivevik.videodownloader;

import android.content.DialogInterface;

class PagevideolistRetryListener implements DialogInterface.OnClickListener
{
	PagevideolistRetryListener(PagevideolistActivity activity)
	{
		this.activity = activity;
	}

		public void onClick(DialogInterface dialog, int which)
		{
			activity.loadNextPage();
		}

	final PagevideolistActivity activity;
}
