/*
 * Lists game videos from a fixed configured path and passes the tapped item's source and
 * description to processVideo. onCreate wires the views into inherited fields, then calls
 * loadNextPage. Parsed pages reach onDataLoaded, which skips items without a source, appends the
 * rest to videos, and either sets a new adapter or notifies the existing one. onViewReady and
 * onItemClick both read videos by position, so that list must stay the one the adapter holds.
 */
package com.mivevik.videodownloader;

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
import com.mivevik.fvd.model.FVDVideo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends BaseListActivity implements AdapterView.OnItemClickListener, LoadCallback {

    /**
     * The list the adapter shows. Only entries with a usable source are added, and a refresh
     * installs a new list object.
     */
    private List<FVDVideo> videos = new ArrayList<>();

    /**
     * Looks only at the first id of each list, so a refresh whose top item is unchanged counts as
     * no news.
     */
    private boolean hasNewVideos(List<FVDVideo> newVideos) {
        // An empty list takes whatever arrives.
        if (videos.size() <= 0 || newVideos.size() <= 0)
            return newVideos.size() > 0;
        FVDVideo oldVideo = videos.get(0);
        FVDVideo newVideo = newVideos.get(0);
        if (!oldVideo.id.equals(newVideo.id))
            return true;
        else
            return false;
    }

    @Override
    String getLogTag() {
        return Logger.getTag(GameActivity.class);
    }

    @Override
    void onViewReady(View view, ListView parent, int position) {
        ImageView imgView = (ImageView) view.findViewById(R.id.image);
        TextView description_text = (TextView) view.findViewById(R.id.description);
        TextView type_text = (TextView) view.findViewById(R.id.list_type);
        TextView date_text = (TextView) view.findViewById(R.id.date_txt);

        FVDVideo video = videos.get(position);

        String cover = video.picture;
        // The generic placeholder goes in before lookup, so recycled rows do not flash another
        // item's cover.
        imgView.setImageResource(R.mipmap.default_list_icon);
        imgView.setTag(cover);
        // Uses the cached drawable when present; otherwise it starts a BitmapLoaderTask for the
        // cover URL, with the parent list.
        BitmapDrawable drawable = getCachedImage(cover);
        if (drawable != null) {
            imgView.setImageDrawable(drawable);
        } else {
            new BitmapLoaderTask(this, parent).execute(cover);
        }

        if (video.description != null && video.description.length() > 0) {
            description_text.setText(video.description);
        } else if (video.message != null && video.message.length() > 0) {
            description_text.setText(video.message);
        }

        type_text.setText(getString(R.string.list_ower) + video.from.name);
        String date = video.created_time;
        // A longer timestamp is cut to 10 characters, for example 24 down to 10. Shorter ones pass
        // through, which keeps substring in range.
        if (video.created_time.length() > 10) {
            date = video.created_time.substring(0, 10);
        }
        date_text.setText(getString(R.string.updated_time) + date);
    }

    /**
     * Present only to satisfy LoadCallback; nothing happens here.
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
            List<FVDVideo> list = ResponseParser.parseVideos(response.getJSONArray("data").toString());
            if (refreshing) {
                // When refreshing, an empty page or an unchanged first id stops here, and the
                // displayed list stays as it is.
                if (list.size() <= 0 || !hasNewVideos(list))
                    return;
                // A fresh list needs a fresh adapter. An empty afterCursor is what sends the next
                // branch down that path.
                videos = new ArrayList<>();
                afterCursor = "";
            }

            // Entries with a null or empty source are skipped, since a tap hands source to
            // processVideo. A page can therefore add fewer rows than it returned.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).source == null || list.get(i).source.isEmpty())
                    continue;
                videos.add(list.get(i));
            }
            Logger.d(logTag, "video list size:" + videos.size());
            // The first page, or a refresh, creates and sets an adapter over videos. Later pages
            // only notify, because videos grew in place.
            if (afterCursor.equals("")) {
                listAdapter = new ItemViewAdapter<>(this, this, 0, videos);
                listView.setAdapter(listAdapter);
            } else {
                listAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // A response without a usable data array leads to the confirm dialog, and the list is
            // not touched.
            e.printStackTrace();
            showConfirmDialog();
        }
    }

    @Override
    String getGraphPath() {
        // Uses the configured GAME_VIDEOS path directly, with no id.
        return AppConfig.getGraphPath("GAME_VIDEOS");
    }

    @Override
    void showConfirmDialog() {
        // No dialog is built while the activity is finishing.
        if (!this.isFinishing()) {
            new AlertDialog.Builder(GameActivity.this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.share)
                    .setMessage(R.string.share_content)
                    .setPositiveButton(R.string.yes, new GameDialogListener(this))
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }

    @Override
    String getFields() {
        return "created_time,description,from,id,picture,source,updated_time,message";
    }

    @Override
    int getPageSize() {
        // Requests up to 100 items per page.
        return 100;
    }

    @Override
    View createHeaderView() {
        return getLayoutInflater().inflate(R.layout.video_list_no_count_header, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below can find the views.
        setContentView(R.layout.activity_game);

        setupToolbar(getString(R.string.title_game));

        // Inherited fields are filled here, before loadNextPage, since loaded data is attached
        // through listView.
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        listView = (ListView) findViewById(R.id.grid_view);
        listView.setEmptyView(findViewById(R.id.empty_view));
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        loadNextPage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the clicked position as an index into videos, which matches only while the adapter
        // holds that list.
        FVDVideo video = videos.get(position);
        if (video != null) {
            processVideo(video.source, video.description);
        }
    }
}
