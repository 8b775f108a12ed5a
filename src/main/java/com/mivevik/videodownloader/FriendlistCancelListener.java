/*
 * Dialog button handler that clears the friend list selection through cancelSelection, whichever
 * button was pressed.
 */
package com.mivevik.videodownloader;

import android.content.DialogInterface;

class FriendlistCancelListener implements DialogInterface.OnClickListener {
    final FriendlistActivity activity;

    FriendlistCancelListener(FriendlistActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.cancelSelection();
    }
}
