/*
 * Dialog button handler that makes GameActivity load its next page, whichever button was pressed.
 */
package com.mivevik.videodownloader;

import android.content.DialogInterface;

class GameDialogListener implements DialogInterface.OnClickListener {
    final GameActivity activity;

    GameDialogListener(GameActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.loadNextPage();
    }
}
