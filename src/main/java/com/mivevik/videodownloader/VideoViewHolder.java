/*
 * Holds the views of one video row and handles its taps. A tap opens the file in a viewer app
 * picked by MIME type, and a long press opens a dialog of actions handled by
 * VideoItemDialogListener. The holder reads the video list and view mode through the adapter's
 * activity.
 */
package com.mivevik.videodownloader;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivevik.fvd.util.Logger;

import java.io.File;

class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    final VideoListAdapter adapter;
    ImageView thumbnailView;
    ImageView overlayView;
    TextView titleText;
    TextView extensionText;
    TextView lastModifiedText;
    TextView sizeText;

    public VideoViewHolder(VideoListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        this.overlayView = (ImageView) itemView.findViewById(R.id.iv_overlay);
        this.thumbnailView = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
        this.titleText = (TextView) itemView.findViewById(R.id.tv_title);
        this.extensionText = (TextView) itemView.findViewById(R.id.tv_extension);
        // The date and size views are looked up only in list mode, so they stay null in grid mode.
        // bindHolder therefore checks viewMode before using them.
        if (adapter.activity.viewMode == 1) {
            this.lastModifiedText = (TextView) itemView.findViewById(R.id.tv_last_modified);
            this.sizeText = (TextView) itemView.findViewById(R.id.tv_size);
        }
    }

    public void onClick(View v) {
        // No position while the list is being reloaded: the tap is dropped.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        String url = this.adapter.activity.videos.get(getAdapterPosition()).getUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(url);
        Uri uri = Uri.fromFile(file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Logger.d(this.adapter.activity.logTag, extension + "," + mime);
        String mimeType = mime;
        // An flv file gets the type video/x-flv in place of whatever MimeTypeMap returned.
        if (extension.equals("flv")) {
            mimeType = "video/x-flv";
        }
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        this.adapter.activity.startActivity(intent);
    }

    public boolean onLongClick(View v) {
        int index = getAdapterPosition();
        // Returning false when the row has no position leaves the long press unconsumed.
        if (index == RecyclerView.NO_POSITION) {
            return false;
        }
        // The position is captured now, so the chosen action applies to the row that was pressed.
        AlertDialog dialog = new AlertDialog.Builder(this.adapter.activity).setItems(this.adapter.activity.getResources().getStringArray(R.array.action_video_dialog), new VideoItemDialogListener(this, index)).create();
        dialog.getListView().setDivider(ContextCompat.getDrawable(this.adapter.activity, R.drawable.divider));
        dialog.show();
        return true;
    }
}
