/*
 * Lists videos fetched from the MY_UPLOADED_VIDEOS graph path in pages of 10, filling
 * BaseListActivity's hooks for path, fields, row binding, header and error dialog. onCreate binds
 * the swipe-refresh, progress bar and list, then calls loadNextPage. onDataLoaded receives each
 * response and either appends a page or, during a refresh, replaces the list when its first item
 * changed. Tapping a row hands that video's source and description to processVideo.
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

import com.mivevik.fvd.model.FVDVideo;
import com.mivevik.fvd.util.AppConfig;
import com.mivevik.fvd.util.LoadCallback;
import com.mivevik.fvd.util.Logger;
import com.mivevik.fvd.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyuploadedActivity extends BaseListActivity implements AdapterView.OnItemClickListener, LoadCallback {

    /**
     * Backing list for the adapter; onDataLoaded replaces this object on a changed refresh, so the
     * adapter has to be rebuilt to follow it.
     */
    private List<FVDVideo> videos = new ArrayList<FVDVideo>();

    /**
     * Compares first ids to tell whether a refresh brought new content: current list empty and
     * incoming non-empty gives true; both non-empty gives true only when the ids differ, e.g. old
     * first id A and new first id B; an empty incoming list gives false.
     */
    private boolean isFirstItemChanged(List<FVDVideo> list ) {
        // An empty list takes whatever arrives.
        boolean result = videos.size() <= 0 && list.size() > 0;
        if (videos.size() > 0 && list.size() > 0) {
            FVDVideo oldVideo = videos.get(0);
            FVDVideo newVideo = list.get(0);
            if( !oldVideo.id.equals(newVideo.id) ){
                result = true;
            }
        }
        return result;
    }

    @Override
    String getLogTag(){
        return Logger.getTag(MyuploadedActivity.class);
    }


    @Override
    void onViewReady(View view, ListView list, int pos){
        ImageView vThumb = (ImageView) view.findViewById(R.id.videothumb);
        TextView vName = (TextView) view.findViewById(R.id.videoname);
        TextView vAuthor = (TextView) view.findViewById(R.id.videoauthor);
        TextView vLength = (TextView) view.findViewById(R.id.videolength);
        TextView vDate = (TextView) view.findViewById(R.id.videodate);

        FVDVideo video = videos.get(pos);
        String url = video.picture;
        vThumb.setImageResource(R.drawable.ic_thumbnail);
        vThumb.setTag(url);
        BitmapDrawable drawable = getCachedImage(url);
        if(drawable != null)
            vThumb.setImageDrawable(drawable);
        else
            new BitmapLoaderTask(this, list).execute(url);
        if(video.description != null && video.description.length() > 0) {
            vName.setText(video.description);
        }
        vAuthor.setText(getString(R.string.author) + video.from.name);
        vLength.setText(getString(R.string.length) + video.length);
        String date = video.created_time;
        // A created_time longer than 10 characters is cut to its first 10, e.g. a 24-character
        // timestamp shows 10; shorter values are shown whole.
        if( video.created_time.length() > 10) {
            date = video.created_time.substring(0, 10);
        }
        vDate.setText(getString(R.string.date) + date);
    }

    @Override
    String getGraphPath(){
        return AppConfig.getGraphPath("MY_UPLOADED_VIDEOS");
    }

    @Override
    void showConfirmDialog(){
        // Skipped once the activity is finishing, since a dialog needs a live window; OK hands
        // control to MyuploadedRetryListener, and Cancel only dismisses.
        if(!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.error)
                    .setMessage(R.string.reload_videos)
                    .setPositiveButton(R.string.ok, new MyuploadedRetryListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    @Override
    int getPageSize(){
        return 10;
    }

    @Override
    String getFields() {
        // Comma-separated fields asked for each video: onViewReady reads created_time,
        // description, from, picture and length, onItemClick reads source, and isFirstItemChanged
        // reads id.
        return "created_time,description,from,id,picture,source,updated_time,length";
    }

    @Override
    View createHeaderView(){
        return getLayoutInflater().inflate(R.layout.list_header_item,null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_main);
        setupToolbar(getString(R.string.title_my_uploaded));

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        listView = (ListView) findViewById(R.id.video_list);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        listView.setEmptyView(findViewById(R.id.emptyview));
        loadNextPage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FVDVideo video = videos.get(position);
        Logger.d(logTag, video.source);
        if(video != null){
            processVideo(video.source, video.description);
        }
    }

    @Override
    public void onDownloadComplete(String title, String fileName) {

    }

    @Override
    public void onDownloadFailed(String title, String fileName, String reason) { }

    @Override
    void onDataLoaded(JSONObject jsonData){
        try {
            List<FVDVideo> newVideos = ResponseParser.parseVideos(jsonData.getJSONArray("data").toString());
            if (refreshing) {
                if (newVideos.size() <= 0 || !isFirstItemChanged(newVideos)) {
                    return;
                }
                afterCursor = "";
                videos = new ArrayList<FVDVideo>();
            }
            videos.addAll(newVideos);
            Logger.d(logTag, "page list size:" + videos.size());
            if( afterCursor.equals("") ){
                listAdapter = new ItemViewAdapter<FVDVideo>(this, this, 0,
                        videos);
                listView.setAdapter(listAdapter);
            }else{
                listAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showConfirmDialog();
        }
    }


}
