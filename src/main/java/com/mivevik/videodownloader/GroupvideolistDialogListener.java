/*
 * Dialog button handler that tells GroupvideolistActivity to load its next page; the index of the
 * pressed button is not checked.
 */
package com.mivevik.videodownloader;

import android.content.DialogInterface;

class GroupvideolistDialogListener implements DialogInterface.OnClickListener {
    final GroupvideolistActivity activity;

    GroupvideolistDialogListener(GroupvideolistActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.loadNextPage();
    }
}
