/*
 * Applies a folder picked from a popup list. It shows the name in the activity, saves it as the
 * folder to display, starts a rescan and closes the popup.
 */
package com.mivevik.videodownloader;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.mivevik.fvd.util.AppConfig;

import java.util.ArrayList;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadedActivity activity;
    final ArrayList<String> folders;
    final PopupWindow popup;

    FolderItemClickListener(DownloadedActivity activity, ArrayList<String> folders, PopupWindow popup) {
        this.activity = activity;
        this.folders = folders;
        this.popup = popup;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String folder = this.folders.get(position);
        this.activity.folderText.setText(folder);
        new AppConfig(this.activity).setDisplayDownloadDir(folder);
        // Mode 101 makes VideoLoadTask read the folder just saved instead of reusing the cached
        // file list.
        new VideoLoadTask(this.activity).execute(101);
        if (this.popup != null) {
            this.popup.dismiss();
        }
    }
}
