/*
 * Mirrors page load progress into HomeActivity's progress bar. Below 80 the loading layout stays
 * visible; at 80 or above the bar resets to 0 and the layout hides, so 45 shows the layout and 85
 * hides it.
 */
package com.mivevik.videodownloader;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HomeChromeClient extends WebChromeClient
{
	HomeChromeClient(HomeActivity component)
	{
		this.activity = component;
	}

		public void onProgressChanged(WebView paramWebView, int paramInt)
		{
			activity.progressBar.setProgress(paramInt);
			if (paramInt < 80)
			{
				activity.loadingLayout.setVisibility(View.VISIBLE);
				return;
			}
			activity.progressBar.setProgress(0);
			activity.loadingLayout.setVisibility(View.GONE);
		}


		final HomeActivity activity;

}
