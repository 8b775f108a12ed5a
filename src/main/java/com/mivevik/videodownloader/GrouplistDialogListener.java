/*
 * Dialog button handler that makes GrouplistActivity load its next page, whichever button was
 * pressed.
 */
package com.mivevik.videodownloader;

import android.content.DialogInterface;

class GrouplistDialogListener implements DialogInterface.OnClickListener {
    final GrouplistActivity activity;

    GrouplistDialogListener(GrouplistActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.loadNextPage();
    }
}
