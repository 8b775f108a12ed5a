/*
 * Feeds the downloaded-video list of DownloadedActivity into a RecyclerView. Rows are inflated in
 * a grid or list layout according to the activity's viewMode. Binding fills the name and
 * extension, plus the date and size in list mode. It then shows a cached thumbnail or starts a
 * ThumbnailTask to make one. The activity owns the video list, the view mode and the image cache;
 * the adapter only reads them.
 */
package com.mivevik.videodownloader;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivevik.fvd.util.Logger;
import com.mivevik.fvd.model.VideoInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

class VideoListAdapter extends RecyclerView.Adapter {
    final DownloadedActivity activity;

    VideoListAdapter(DownloadedActivity activity) {
        this.activity = activity;
    }

    /**
     * Type -1 gets the empty-message layout. Otherwise viewMode 0 selects the grid item layout and
     * any other value the list layout.
     */
    public VideoViewHolder createHolder(ViewGroup parent, int type) {
        View view = null;
        if (type == -1) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.message_empty, parent, false);
        } else {
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            if (this.activity.viewMode == 0) {
                view = inflater.inflate(R.layout.video_layout, parent, false);
            } else {
                view = inflater.inflate(R.layout.video_layout_list, parent, false);
            }
        }
        return new VideoViewHolder(this, view);
    }

    public void bindHolder(VideoViewHolder holder, int position) {
        VideoInfo video = this.activity.videos.get(position);
        if (video != null) {
            // Stripping the folder prefix leaves the file name. For example, "/dl/clip.mp4" in
            // folder "/dl" gives "clip.mp4", shown as title "clip" and extension ".mp4".
            String videoName = video.getUrl().replace(video.getFolder() + "/", "");
            Logger.d(this.activity.logTag, "onBindViewHolder:" + videoName);
            holder.titleText.setText(videoName.substring(0, videoName.lastIndexOf('.')));
            holder.extensionText.setText(videoName.substring(videoName.lastIndexOf('.'), videoName.length()));
            // Only list mode binds these views, because VideoViewHolder looks them up only when
            // viewMode is 1.
            if (this.activity.viewMode == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The time is in seconds. Widening it to long before multiplying by 1000 avoids
                // int overflow, so 1500000000 becomes 1500000000000 milliseconds.
                Date date = new Date(((long) Integer.parseInt(video.getTime())) * 1000);
                holder.lastModifiedText.setText(this.activity.getResources().getString(R.string.info_last_modified) + sdf.format(date));
                holder.sizeText.setText(this.activity.getResources().getString(R.string.size_file) + video.getSize());
            }
            // The path tag lets ThumbnailTask check that the row still shows this video before it
            // sets the bitmap.
            holder.thumbnailView.setTag(video.getUrl());
            BitmapDrawable drawable = this.activity.getCachedImage(video.getUrl());
            if (drawable == null) {
                new ThumbnailTask(this.activity, holder.thumbnailView, holder.overlayView).execute(new String[]{video.getUrl()});
            } else {
                holder.thumbnailView.setImageDrawable(drawable);
                holder.overlayView.setVisibility(View.VISIBLE);
            }
        }
    }

    public int getItemCount() {
        return this.activity.videos.size();
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public int getItemViewType(int position) {
        // Reports -1 when the list is empty, so createHolder inflates the empty-message layout.
        return this.activity.videos.size() == 0 ? -1 : super.getItemViewType(position);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VideoViewHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }
}
