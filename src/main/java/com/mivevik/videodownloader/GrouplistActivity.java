/*
 * Lists the groups from a configured path and opens a group's video list when a group is tapped.
 * onCreate sets up the views in inherited fields, then calls loadNextPage. Each response reaches
 * onDataLoaded, which parses groups and either sets a new adapter or notifies the current one.
 * Rows show a picture built from the group id and the group name. A tap passes the id and name as
 * groupid and groupname extras to GroupvideolistActivity, which reads those keys.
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
import com.mivevik.fvd.util.LoadCallback;
import com.mivevik.fvd.util.Logger;
import com.mivevik.fvd.util.ResponseParser;
import com.mivevik.fvd.model.FVDGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GrouplistActivity extends BaseListActivity implements AdapterView.OnItemClickListener, LoadCallback {

    /**
     * Backs the adapter and is indexed by position for rows and clicks. A refresh replaces the
     * object.
     */
    private List<FVDGroup> groups = new ArrayList<>();

    /**
     * Compares only the first group ids. An equal first id means the refresh is treated as
     * unchanged.
     */
    private boolean hasNewGroups(List<FVDGroup> newGroups) {
        // An empty list takes whatever arrives.
        if (groups.size() <= 0 || newGroups.size() <= 0)
            return newGroups.size() > 0;
        FVDGroup oldGroup = groups.get(0);
        FVDGroup newGroup = newGroups.get(0);
        if (!oldGroup.id.equals(newGroup.id))
            return true;
        else
            return false;
    }

    @Override
    String getLogTag() {
        return Logger.getTag(GrouplistActivity.class);
    }

    @Override
    void onViewReady(View view, ListView parent, int position) {
        ImageView imgView = (ImageView) view.findViewById(R.id.image);
        TextView name_text = (TextView) view.findViewById(R.id.description);

        FVDGroup group = groups.get(position);

        // The cover URL is built from the group id with AppConfig.buildPictureUrl, although
        // picture{url} is also requested in getFields.
        String cover = AppConfig.buildPictureUrl(group.id);
        // The placeholder is set first, so a recycled row does not show a previous group's picture
        // while loading.
        imgView.setImageResource(R.mipmap.default_group_icon);
        imgView.setTag(cover);
        BitmapDrawable drawable = getCachedImage(cover);
        if (drawable != null) {
            imgView.setImageDrawable(drawable);
        } else {
            new BitmapLoaderTask(this, parent).execute(cover);
        }

        // An empty or null name leaves the text view unset.
        if (group.name != null && group.name.length() > 0) {
            name_text.setText(group.name);
        }
    }

    /**
     * LoadCallback requires this method; it has no effect here.
     */
    @Override
    public void onDownloadComplete(String title, String fileName) {

    }

    @Override
    public void onDownloadFailed(String title, String fileName, String reason) {

    }

    @Override
    void onDataLoaded(JSONObject response) {
        try {
            List<FVDGroup> list = ResponseParser.parseGroups(response.getJSONArray("data").toString());
            if (refreshing) {
                // On refresh, an empty page or an unchanged first id returns before anything is
                // replaced.
                if (list.size() <= 0 || !hasNewGroups(list))
                    return;
                // Clearing afterCursor along with the new list makes the code below build a new
                // adapter for it, since the old adapter wraps the old list.
                groups = new ArrayList<>();
                afterCursor = "";
            }
            // Unlike the video lists, groups are added without filtering.
            groups.addAll(list);
            Logger.d(logTag, "page list size:" + groups.size());
            // A new adapter is built for the first page or a refresh; later pages only notify the
            // existing adapter over groups.
            if (afterCursor.equals("")) {
                listAdapter = new ItemViewAdapter<>(this, this, 0, groups);
                listView.setAdapter(listAdapter);
            } else {
                listAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // Parse failures show the confirm dialog and leave groups unchanged.
            e.printStackTrace();
            showConfirmDialog();
        }
    }

    @Override
    String getGraphPath() {
        return AppConfig.getGraphPath("GROUP_LIST");
    }

    @Override
    void showConfirmDialog() {
        if (!this.isFinishing()) {
            new AlertDialog.Builder(GrouplistActivity.this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.share)
                    .setMessage(R.string.share_content)
                    .setPositiveButton(R.string.yes, new GrouplistDialogListener(this))
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }

    @Override
    String getFields() {
        // Requests administrator, the nested picture url, id and name.
        return "administrator,picture{url},id,name";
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

        setupToolbar(getString(R.string.title_grouplist));

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // This screen uses the list_view id, not grid_view as in the video lists.
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        listView.setEmptyView(findViewById(R.id.empty_view));

        // Loading starts only after listView is assigned, because onDataLoaded sets the adapter on
        // it.
        loadNextPage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The extra keys must match the ones GroupvideolistActivity reads: groupid for its graph
        // path and groupname for its title.
        Intent intent = new Intent(GrouplistActivity.this, GroupvideolistActivity.class);
        intent.putExtra("groupid", groups.get(position).id);
        intent.putExtra("groupname", groups.get(position).name);
        startActivity(intent);
    }
}
