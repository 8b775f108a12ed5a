/*
 * Injects a script into each finished page so that taps on videos reach HomeActivity, and forwards
 * page load errors to the activity. Each error callback passes the error on only for its own API
 * range, below 23 for the older form and 23 and up for the request-based one, so one error is
 * reported once.
 */
package com.mivevik.videodownloader;

import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HomeWebViewClient extends WebViewClient
{
	// Once per page: a tap on a video hands its own URL and id to HomeActivity.processVideo.
	static final String VIDEO_TAP_SCRIPT = "javascript:if(!window.fvdHooked){window.fvdHooked=true;"
			+ "document.addEventListener('click',function(e){var v=e.target.closest&&e.target.closest('video');"
			+ "if(v){FVDownloader.processVideo(v.currentSrc||v.src,v.id);}},true);}";

	HomeWebViewClient(HomeActivity component)
	{
		this.activity = component;
	}

		public void onPageFinished(WebView view, String url)
		{
			// The window.fvdHooked guard stops a second listener from being added when the same
			// page finishes again.
			view.loadUrl(VIDEO_TAP_SCRIPT);
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			if (Build.VERSION.SDK_INT < 23) {
				activity.onReceivedError(view, errorCode, description, failingUrl);
			}
		}

		public void onReceivedError(WebView paramWebView, WebResourceRequest paramWebResourceRequest, WebResourceError paramWebResourceError)
		{
			if (Build.VERSION.SDK_INT > 22) {
				activity.onReceivedError(paramWebView, paramWebResourceError.getErrorCode(), paramWebResourceError.getDescription().toString(), paramWebResourceRequest.getUrl().toString());
			}
		}

	final HomeActivity activity;

}
