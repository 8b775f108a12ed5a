/*
 * Maps the tapped item of a list dialog, by its index, to an action on one downloaded video. The
 * video is held by DownloadedActivity at a fixed list position.
 */
package com.mivevik.videodownloader;

import android.content.DialogInterface;

class ActionDialogListener implements DialogInterface.OnClickListener {
    final DownloadedActivity activity;
    final int position;

    ActionDialogListener(DownloadedActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Index 0 shares the video, 1 asks to confirm deletion and 2 renames it; any other index
        // does nothing.
        switch (which) {
            case 0:
                DownloadedActivity.shareVideo(this.activity, this.position);
                return;
            case 1:
                DownloadedActivity.confirmDelete(this.activity, this.position);
                return;
            case 2:
                this.activity.renameVideo(this.position);
                return;
            default:
                return;
        }
    }
}
