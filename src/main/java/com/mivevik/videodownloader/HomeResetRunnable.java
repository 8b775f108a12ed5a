/*
 * Runnable that sets HomeActivity's exitPending flag back to false when it runs.
 */
package com.mivevik.videodownloader;

class HomeResetRunnable implements Runnable
{
	HomeResetRunnable(HomeActivity paramHomeActivity) {
		this.activity = paramHomeActivity;
	}

	public void run() {
		this.activity.exitPending = false;
	}

	final HomeActivity activity;
}
