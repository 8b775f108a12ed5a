/*
 * Gives each item in the RecyclerView a 20 pixel offset on every side, so neighbouring items end
 * up 40 pixels apart.
 */
package com.mivevik.videodownloader;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final DownloadedActivity activity;

    SpacingItemDecoration(DownloadedActivity activity) {
        this.activity = activity;
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = 20;
        outRect.bottom = 20;
        outRect.left = 20;
        outRect.right = 20;
    }
}
