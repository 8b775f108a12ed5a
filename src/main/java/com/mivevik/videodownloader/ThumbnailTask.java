/*
 * Builds a small thumbnail from a local video file off the main thread, caches it under the file's
 * path and shows it in the row's image view. doInBackground fills the thumbnail field, and
 * onPostExecute reads it afterwards. The overlay view is made visible whether or not a frame could
 * be taken.
 */
package com.mivevik.videodownloader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

class ThumbnailTask extends AsyncTask<String, Void, File> {
    final DownloadedActivity activity;
    private ImageView imageView = null;
    private ImageView overlayView = null;
    /**
     * Written on the background thread and read later on the main thread; it stays null when no
     * frame could be taken.
     */
    private Bitmap thumbnail = null;

    public ThumbnailTask(DownloadedActivity activity, ImageView imageView, ImageView overlay) {
        this.activity = activity;
        this.imageView = imageView;
        this.overlayView = overlay;
    }

    protected File toFile(String... params) {
        String path = params[0];
        // The frame is taken here, off the main thread.
        thumbnail = ThumbnailUtils.createVideoThumbnail(new File(path).getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
        return new File(path);
    }

    protected void showThumbnail(File file) {
        String path = file.getAbsolutePath();
        BitmapDrawable drawable = new BitmapDrawable(this.activity.getResources(), thumbnail);
        // Nothing is cached when no frame was taken, so the next bind of the row starts a new
        // task.
        if (thumbnail != null) {
            this.activity.cacheImage(path, drawable);
            // A row recycled for another video meanwhile keeps its own picture.
            if (path.equals(this.imageView.getTag())) {
                this.imageView.setImageBitmap(thumbnail);
            }
        }
        this.overlayView.setVisibility(View.VISIBLE);
        super.onPostExecute(file);
    }

    protected File doInBackground(String... params) {
        return toFile(params);
    }

    protected void onPostExecute(File file) {
        showThumbnail(file);
    }
}
