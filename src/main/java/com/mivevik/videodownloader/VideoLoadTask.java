/*
 * Loads the video list for DownloadedActivity on a background thread. It then re-attaches the
 * adapter with a grid or single-column layout and shows or hides the empty view. The mode argument
 * picks the source. The result is written straight into the activity's videos field, which
 * onPostExecute then reads.
 */
package com.mivevik.videodownloader;

import android.os.AsyncTask;
import android.view.View;

import com.mivevik.fvd.util.AppConfig;

import java.util.ArrayList;

class VideoLoadTask extends AsyncTask<Integer, Void, Void> {
    final DownloadedActivity activity;

    VideoLoadTask(DownloadedActivity activity) {
        this.activity = activity;
    }

    // 100 reuses the cached file list, 101 rescans the selected folder(s)
    protected Void loadVideos(Integer... mode) {
        ArrayList<String> folders;
        // Any mode other than 100 or 101 leaves the current list untouched.
        if (mode[0].intValue() == 100) {
            this.activity.videos = this.activity.fileCache.filelist;
        } else if (mode[0].intValue() == 101) {
            folders = new ArrayList<>();
            String folder = new AppConfig(this.activity).getDisplayDownloadDir();
            // An empty setting, or one equal to the default folder name, lists the videos of every
            // folder the store returns; otherwise only the saved folder is scanned.
            if (folder.isEmpty() || folder.equals(this.activity.getResources().getString(R.string.folder_name))) {
                folders = MyApplication.getStore().loadEntries(1);
            } else {
                folders.add(new AppConfig(this.activity).getDisplayDownloadDir());
            }
            this.activity.videos = this.activity.getVideosInFolders(folders);
        }
        return null;
    }

    protected void updateLayout(Void v) {
        // List mode uses one column; grid mode takes its column count from gridConfig.
        int spanCount = 1;
        this.activity.swipeRefresh.setRefreshing(true);
        if (this.activity.viewMode == 0) {
            spanCount = this.activity.gridConfig.count;
        }
        this.activity.layoutManager.setSpanCount(spanCount);
        // Setting the adapter again makes the RecyclerView rebind every row from the new list.
        this.activity.recyclerView.setAdapter(this.activity.videoAdapter);
        if (this.activity.swipeRefresh.isRefreshing()) {
            this.activity.swipeRefresh.setRefreshing(false);
        }
        // The empty view stays only while there is no video to list.
        this.activity.emptyView.setVisibility(this.activity.videos.isEmpty() ? View.VISIBLE : View.GONE);
        super.onPostExecute(v);
    }

    protected Void doInBackground(Integer... params) {
        return loadVideos(params);
    }

    protected void onPostExecute(Void v) {
        updateLayout(v);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }
}
