/*
 * Cancel handler of the rename dialog: it closes the dialog and still starts the download, keeping
 * the owner's current fileName.
 */
package com.mivevik.fvd.dialog;

import android.content.DialogInterface;

class DownloadClickListener implements android.content.DialogInterface.OnClickListener {
	final VideoDialog owner;

	DownloadClickListener(VideoDialog videoDialog) {
		owner = videoDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.startDownload();
	}
}
