/*
 * Lists pages fetched from the PAGE_LIST graph path in batches of 10, filling BaseListActivity's
 * hooks for path, fields, row binding, header and error dialog. onCreate binds the swipe-refresh,
 * progress bar and list, then calls loadNextPage; onDataLoaded appends each parsed batch or, on a
 * refresh whose first page changed, replaces the list. Tapping a row opens PagevideolistActivity
 * for that page, passing the id and name it needs for its graph path and title.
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

import com.mivevik.fvd.model.FVDPage;
import com.mivevik.fvd.util.AppConfig;
import com.mivevik.fvd.util.Logger;
import com.mivevik.fvd.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PagelistActivity extends BaseListActivity implements AdapterView.OnItemClickListener {

    /**
     * Backing list for the adapter; a changed refresh swaps in a new object, which is why
     * onDataLoaded then builds a new adapter.
     */
    private List<FVDPage> pages = new ArrayList<FVDPage>();

    /**
     * Compares first ids to tell whether a refresh brought new pages: current list empty and
     * incoming non-empty gives true; both non-empty gives true only when the first ids differ; an
     * empty incoming list gives false.
     */
    private boolean isFirstItemChanged(List<FVDPage> list ) {
        // An empty list takes whatever arrives.
        boolean result = pages.size() <= 0 && list.size() > 0;
        if (pages.size() > 0 && list.size() > 0) {
            FVDPage oldPage = pages.get(0);
            FVDPage newPage = list.get(0);
            if( !oldPage.id.equals(newPage.id) ){
                result = true;
            }
        }
        return result;
    }


    @Override
    String getLogTag(){
        return Logger.getTag(PagelistActivity.class);
    }

    @Override
    void onViewReady(View view, ListView list, int pos){
        ImageView vThumb = (ImageView) view.findViewById(R.id.videothumb);
        TextView vName = (TextView) view.findViewById(R.id.videoname);
        TextView vCategory = (TextView) view.findViewById(R.id.videocategory);
        TextView vDate = (TextView) view.findViewById(R.id.videodate);

        FVDPage page = pages.get(pos);
        String url = AppConfig.buildPictureUrl(page.id);
        vThumb.setImageResource(R.drawable.ic_default_avatar);
        vThumb.setTag(url);
        BitmapDrawable drawable = getCachedImage(url);
        if(drawable != null)
            vThumb.setImageDrawable(drawable);
        else
            new BitmapLoaderTask(this, list).execute(url);
        if(page.name != null && page.name.length() > 0) {
            vName.setText(page.name);
        }
        vCategory.setText(getString(R.string.category) + page.category);
        String date = page.created_time;
        // A created_time longer than 10 characters keeps only its first 10; shorter values are
        // shown whole.
        if( page.created_time.length() > 10) {
            date = page.created_time.substring(0, 10);
        }
        vDate.setText(getString(R.string.date) + date);
    }

    @Override
    String getGraphPath(){
        return AppConfig.getGraphPath("PAGE_LIST");
    }

    @Override
    void showConfirmDialog(){
        // Skipped while finishing, since a dialog needs a live window; OK hands control to
        // PagelistRetryListener, and Cancel only dismisses.
        if(!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.error)
                    .setMessage(R.string.reload_videos)
                    .setPositiveButton(R.string.ok, new PagelistRetryListener(this))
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
        // Fields requested per page; picture{url} asks for the nested url, although onViewReady
        // builds its thumbnail url from id.
        return "id,name,category,created_time,picture{url}";
    }

    @Override
    View createHeaderView(){
        return getLayoutInflater().inflate(R.layout.list_create_header_item,null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_page_main);
        setupToolbar(getString(R.string.title_page_list));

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
        // The pageid and pagename extras are the keys PagevideolistActivity reads for its graph
        // path and its toolbar title.
        Intent intent = new Intent(this, PagevideolistActivity.class);
        intent.putExtra("pageid", pages.get(position).id);
        intent.putExtra("pagename", pages.get(position).name);
        startActivity(intent);
    }

    @Override
    void onDataLoaded(JSONObject jsonData){
        try {
            List<FVDPage> newPages = ResponseParser.parsePages(jsonData.getJSONArray("data").toString());
            if (refreshing) {
                if (newPages.size() <= 0 || !isFirstItemChanged(newPages)) {
                    return;
                }
                afterCursor = "";
                pages = new ArrayList<FVDPage>();
            }
            pages.addAll(newPages);
            Logger.d(logTag, "page list size:" + pages.size());
            if( afterCursor.equals("") ){
                listAdapter = new ItemViewAdapter<FVDPage>(this, this, 0,
                        pages);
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
