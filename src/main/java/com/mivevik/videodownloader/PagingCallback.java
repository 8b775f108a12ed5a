/*
 * Handles one Graph API page response for a list activity. It hides the progress indicators, hands
 * the JSON to onDataLoaded and stores the cursor for the next page, or END when there is none.
 */
package com.mivevik.videodownloader;

import android.view.View;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import com.mivevik.fvd.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class PagingCallback implements GraphRequest.Callback {
    final BaseListActivity fragment;

    PagingCallback(BaseListActivity fragment) {
        this.fragment = fragment;
    }

    public void onCompleted(GraphResponse response) {
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.swipeRefresh.setRefreshing(false);
        JSONObject result = response.getJSONObject();
        try {
            // A response without a JSON body brings up the activity's confirm dialog and returns
            // early. The loading and refreshing flags are left as they were.
            if (result == null) {
                this.fragment.showConfirmDialog();
                return;
            }
            this.fragment.onDataLoaded(result);
            // "END" marks that there is no further page to request
            if (result.has("paging")) {
                JSONObject paging = result.getJSONObject("paging");
                if (paging == null || !paging.has("cursors") || paging.getJSONObject("cursors") == null) {
                    this.fragment.afterCursor = "END";
                } else {
                    JSONObject cursors = paging.getJSONObject("cursors");
                    // For example, a paging.cursors.after value of "abc" becomes the activity's
                    // afterCursor.
                    this.fragment.afterCursor = cursors.getString("after");
                    Logger.d(this.fragment.logTag, this.fragment.afterCursor);
                }
            } else {
                this.fragment.afterCursor = "END";
            }
        } catch (JSONException e) {
            // A parse error is only logged, and the loading and refreshing flags below are still
            // cleared.
            Logger.e(this.fragment.logTag, "Request error", e);
        }
        this.fragment.loading = false;
        this.fragment.refreshing = false;
    }
}
