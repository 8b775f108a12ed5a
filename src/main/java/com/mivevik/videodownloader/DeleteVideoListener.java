/*
 * Deletes the video at a fixed list position once the user confirms. It removes the media store
 * row for the file's path, deletes the file and drops the list entry, then refreshes the adapter.
 */
package com.mivevik.videodownloader;

import android.content.DialogInterface;
import android.provider.MediaStore;

import com.mivevik.fvd.util.Logger;

import java.io.File;

class DeleteVideoListener implements DialogInterface.OnClickListener {
    final DownloadedActivity activity;
    final int position;

    DeleteVideoListener(DownloadedActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        File file = new File(this.activity.videos.get(this.position).getUrl());
        try {
            String path = file.getAbsolutePath();
            // Matches the media store row on the file's absolute path.
            this.activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data = ?", new String[]{path});
            file.delete();
            this.activity.videos.remove(this.position);
            this.activity.videoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.e(this.activity.logTag, "Delete video", e);
        }
    }
}
