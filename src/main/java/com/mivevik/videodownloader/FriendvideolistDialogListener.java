/*
 * Dialog button handler that tells FriendvideolistActivity to load its next page; the index of the
 * pressed button is not checked.
 */
package com.mivevik.videodownloader;

import android.content.DialogInterface;

class FriendvideolistDialogListener implements DialogInterface.OnClickListener {
    final FriendvideolistActivity activity;

    FriendvideolistDialogListener(FriendvideolistActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.loadNextPage();
    }
}
