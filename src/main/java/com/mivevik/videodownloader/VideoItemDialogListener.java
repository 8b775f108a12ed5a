/*
 * Runs the action chosen in a video's long-press dialog for the position captured when the dialog
 * opened. It reaches DownloadedActivity through the holder's adapter.
 */
package com.mivevik.videodownloader;

import android.content.DialogInterface;

class VideoItemDialogListener implements DialogInterface.OnClickListener {
    final VideoViewHolder holder;
    final int position;

    VideoItemDialogListener(VideoViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Item 0 shares the video, 1 asks to confirm deletion and 2 renames it; other indexes are
        // ignored.
        switch (which) {
            case 0:
                DownloadedActivity.shareVideo(this.holder.adapter.activity, this.position);
                return;
            case 1:
                DownloadedActivity.confirmDelete(this.holder.adapter.activity, this.position);
                return;
            case 2:
                this.holder.adapter.activity.renameVideo(this.position);
                return;
            default:
                return;
        }
    }
}
