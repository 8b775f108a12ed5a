/*
 * Dialog button handler that makes FunnycrazyActivity load its next page, whichever button was
 * pressed.
 */
package com.mivevik.videodownloader;

import android.content.DialogInterface;

class FunnycrazyDialogListener implements DialogInterface.OnClickListener {
    final FunnycrazyActivity activity;

    FunnycrazyDialogListener(FunnycrazyActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.loadNextPage();
    }
}
