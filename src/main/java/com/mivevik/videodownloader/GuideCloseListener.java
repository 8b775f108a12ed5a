/*
 * Click listener that finishes the GuideActivity it was built with, closing that screen.
 */
package com.mivevik.videodownloader;

import android.view.View;

class GuideCloseListener implements View.OnClickListener {
	GuideCloseListener(GuideActivity component) {
		this.activity = component;
	}

	@Override
	public void onClick(View view) {

		activity.finish();

	}
	final GuideActivity activity;
}
