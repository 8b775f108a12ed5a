package com.mivevik.fvd.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK handler of the rename dialog: it copies the typed name into the owner and starts the
 * download.
 */
class RenameClickListener implements android.content.DialogInterface.OnClickListener {
	final VideoDialog owner;
	final EditText editText;

	RenameClickListener(VideoDialog videoDialog, EditText editText) {
		owner = videoDialog;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.fileName = editText.getText().toString();
		// Example: "clip" becomes "clip.mp4". The test is case-sensitive, and an empty name stays
		// empty so startDownload falls back to the name guessed from the URL.
		if (!owner.fileName.isEmpty() && !owner.fileName.endsWith(".mp4")) {
			owner.fileName += ".mp4";
		}
		dialog.dismiss();
		owner.startDownload();
	}
}
