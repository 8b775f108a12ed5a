/*
 * Shows the user's friends as a paged list built by BaseListActivity, which asks the graph path
 * FRIENDS_LIST for id, name and picture URL ten at a time and hands each response to onDataLoaded.
 * Pages are appended to friends, and a refresh replaces the list only when its first friend has
 * changed. Each row shows an avatar from the image cache or loads it in the background, and a tap
 * opens that friend's video list.
 */
package com.mivevik.videodownloader;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivevik.fvd.util.AppConfig;
import com.mivevik.fvd.util.Logger;
import com.mivevik.fvd.util.ResponseParser;
import com.mivevik.fvd.model.FVDFriend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendlistActivity extends BaseListActivity implements AdapterView.OnItemClickListener {

    private List<FVDFriend> friends = new ArrayList<>();

    /**
     * Only the first entries are compared: an old first id "a" and a new first id "a" give false,
     * while a new "b" gives true.
     */
    private boolean hasNewFriends(List<FVDFriend> newFriends) {
        // An empty list takes whatever arrives.
        if (friends.size() <= 0 || newFriends.size() <= 0)
            return newFriends.size() > 0;
        FVDFriend oldFriend = friends.get(0);
        FVDFriend newFriend = newFriends.get(0);
        if (!oldFriend.id.equals(newFriend.id))
            return true;
        else
            return false;
    }

    @Override
    String getLogTag() {
        return Logger.getTag(FriendlistActivity.class);
    }

    @Override
    void onViewReady(View view, ListView parent, int position) {
        ImageView imgView = (ImageView) view.findViewById(R.id.image);
        TextView name_text = (TextView) view.findViewById(R.id.description);

        FVDFriend friend = friends.get(position);

        String cover = friend.picture.data.url;
        // The default avatar goes in first so a reused row does not keep the previous friend's
        // picture while the real one loads.
        imgView.setImageResource(R.drawable.ic_default_avatar);
        imgView.setTag(cover);
        BitmapDrawable drawable = getCachedImage(cover);
        if (drawable != null) {
            imgView.setImageDrawable(drawable);
        } else {
            // On a cache miss the picture is fetched in the background, with the list passed
            // along.
            new BitmapLoaderTask(this, parent).execute(cover);
        }

        // A missing or empty name leaves the text as the row already had it.
        if (friend.name != null && friend.name.length() > 0) {
            name_text.setText(friend.name);
        }
    }

    @Override
    void onDataLoaded(JSONObject response) {
        try {
            List<FVDFriend> list = ResponseParser.parseFriends(response.getJSONArray("data").toString());
            if (refreshing) {
                // An empty or unchanged first page keeps the list on screen as it is.
                if (list.size() <= 0 || !hasNewFriends(list))
                    return;
                friends = new ArrayList<>();
                // Clearing the cursor makes the branch below build a new adapter for the replaced
                // list.
                afterCursor = "";
            }
            friends.addAll(list);
            Logger.d(logTag, "page list size:" + friends.size());
            // An empty cursor marks the first page, which needs a fresh adapter; later pages only
            // notify the existing one.
            if (afterCursor.equals("")) {
                listAdapter = new ItemViewAdapter<>(this, this, 0, friends);
                listView.setAdapter(listAdapter);
            } else {
                listAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed response brings up the dialog offering a reload or a way out.
            showConfirmDialog();
        }
    }

    @Override
    String getGraphPath() {
        return AppConfig.getGraphPath("FRIENDS_LIST");
    }

    @Override
    void showConfirmDialog() {
        // Shows no dialog while the activity is closing, as it would have no window.
        if (!this.isFinishing()) {
            new AlertDialog.Builder(FriendlistActivity.this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.error)
                    .setMessage(R.string.reload_videos)
                    .setPositiveButton(R.string.dialog_confirm, new FriendlistConfirmListener(this))
                    .setNegativeButton(R.string.dialog_cancel, new FriendlistCancelListener(this))
                    .show();
        }
    }

    void cancelSelection() {
        finish();
    }

    @Override
    String getFields() {
        return "id,name,picture{url}";
    }

    @Override
    int getPageSize() {
        return 10;
    }

    @Override
    View createHeaderView() {
        return getLayoutInflater().inflate(R.layout.grouplist_header, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouplist);

        setupToolbar(getString(R.string.title_friendlist));

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        View emptyView = findViewById(R.id.empty_view);
        emptyView.setOnClickListener(new FriendlistClickListener(this));
        listView.setEmptyView(emptyView);

        // The first page is requested as soon as the views are wired.
        loadNextPage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(FriendlistActivity.this, FriendvideolistActivity.class);
        // The friend's id and name go to the video list under the keys "userid" and "username".
        intent.putExtra("userid", friends.get(position).id);
        intent.putExtra("username", friends.get(position).name);
        startActivity(intent);
    }
}
