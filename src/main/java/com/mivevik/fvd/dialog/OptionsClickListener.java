/*
 * Handles a tap in the options list, where which is the item's position in R.array.listarray: 0
 * downloads, 1 streams the video, 2 saves it with VideoSaver, and any other position does nothing.
 */
package com.mivevik.fvd.dialog;

import android.content.DialogInterface;
import android.widget.Toast;

import com.mivevik.videodownloader.R;
import com.mivevik.fvd.util.AppConfig;
import com.mivevik.fvd.util.VideoSaver;

class OptionsClickListener implements android.content.DialogInterface.OnClickListener {
	final VideoDialog owner;

	OptionsClickListener(VideoDialog videoDialog) {
		owner = videoDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			// The preference defaults to true, so until it is turned off the user is asked for a
			// file name before downloading.
			if (new AppConfig(owner.context).isChanged()) {
				owner.showRenameDialog();
			} else {
				owner.startDownload();
			}
		} else if (which == 1) {
			owner.playVideo(owner.url);
		} else if (which == 2) {
			VideoSaver saver = new VideoSaver();
			if (saver.save(owner.context, owner.url)) {
				Toast.makeText(owner.context, owner.context.getString(R.string.video_saved), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(owner.context, owner.context.getString(R.string.video_saved_default), Toast.LENGTH_LONG).show();
			}
		}

	}
}
