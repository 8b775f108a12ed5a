/*
 * Forwards WebView load errors to GuideActivity.onReceivedError as an error code, a description
 * and a URL, using whichever callback suits the device's API level.
 */
package com.mivevik.videodownloader;

import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GuideWebViewClient extends WebViewClient
{
	GuideWebViewClient(GuideActivity component)
	{
		this.activity = component;
	}


		/**
		 * The older callback reports only below API 23 and the newer one only from API 23 on, so a
		 * device that calls both still reports each error once.
		 */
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

	final GuideActivity activity;

}
