/*
 * Dialog button handler that makes the friend list activity load its next page, whichever button
 * was pressed.
 */
package com.mivevik.videodownloader;

import android.content.DialogInterface;

class FriendlistConfirmListener implements DialogInterface.OnClickListener {
    final FriendlistActivity activity;

    FriendlistConfirmListener(FriendlistActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.loadNextPage();
    }
}
