/*
 * Click handler that asks the friend list activity to show its confirmation dialog, whichever view
 * was clicked.
 */
package com.mivevik.videodownloader;

import android.view.View;

class FriendlistClickListener implements View.OnClickListener {
    final FriendlistActivity activity;

    FriendlistClickListener(FriendlistActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.showConfirmDialog();
    }
}
