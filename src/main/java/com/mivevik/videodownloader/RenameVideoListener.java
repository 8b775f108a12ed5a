/*
 * Renames a downloaded file from the rename dialog and reloads the list on success.
 */
package com.mivevik.videodownloader;

import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

class RenameVideoListener implements DialogInterface.OnClickListener {
    final DownloadedActivity activity;
    final File file;
    final EditText editText;

    RenameVideoListener(DownloadedActivity activity, File file, EditText editText) {
        this.activity = activity;
        this.file = file;
        this.editText = editText;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The new name keeps the file's extension and folder; the list is scanned again.
        String name = editText.getText().toString();
        String extension = file.getName().substring(file.getName().lastIndexOf('.'));
        // Typing "holiday" for "clip.mp4" gives "holiday.mp4" in the same folder; an empty name or
        // a failed rename leaves everything as it was.
        if (!name.isEmpty() && file.renameTo(new File(file.getParentFile(), name + extension))) {
            new VideoLoadTask(activity).execute(101);
        }
    }
}
