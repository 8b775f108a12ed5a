/*
 * Shows the video files found in the download folders as a grid or a list that survives
 * configuration changes. VideoLoadTask does the loading: code 101 scans the folders again, and
 * code 100 shows the list kept in fileCache, so a caller that uses 100 must put the list there
 * first. The view mode and the list pass to the next instance through the retained
 * OrientationInfo. Rows offer share, delete and rename, and a tap on the folder label opens a
 * dropdown of the known folders.
 */
package com.mivevik.videodownloader;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivevik.fvd.model.OrientationInfo;
import com.mivevik.fvd.model.VideoInfo;
import com.mivevik.fvd.util.AppConfig;
import com.mivevik.fvd.util.BitmapUtils;
import com.mivevik.fvd.util.Distributor;
import com.mivevik.fvd.util.Logger;

import java.io.File;
import java.util.ArrayList;

public class DownloadedActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    final String logTag = Logger.getTag(DownloadedActivity.class);
    /**
     * Holds the shown videos in order; share, delete and rename look files up by adapter position
     * in this list.
     */
    ArrayList<VideoInfo> videos = new ArrayList<>();
    VideoListAdapter videoAdapter;
    TextView folderText;
    OrientationInfo fileCache;
    // 0 grid, 1 list
    int viewMode = 0;
    Distributor gridConfig;
    GridLayoutManager layoutManager;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded);
        setupToolbar(getString(R.string.title_downloaded));

        // Cells of 160dp with 20 px around them; count is the number of columns.
        int cellWidth = (int) (160 * getResources().getDisplayMetrics().density);
        // With density 2.0 a cell is 320 px wide, and the column count then comes from the screen
        // width in pixels.
        gridConfig = new Distributor().distribute(getResources().getDisplayMetrics().widthPixels, cellWidth, 20);
        layoutManager = new GridLayoutManager(this, gridConfig.count);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(this));
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        emptyView = findViewById(R.id.empty_view);
        folderText = (TextView) findViewById(R.id.folder_text);
        folderText.setText(BitmapUtils.orDefault(new AppConfig(this).getDisplayDownloadDir(), getString(R.string.folder_name)));
        folderText.setOnClickListener(this);
        findViewById(R.id.view_mode).setOnClickListener(this);
        videoAdapter = new VideoListAdapter(this);

        // After a configuration change the kept list is shown again without a rescan.
        fileCache = (OrientationInfo) getLastCustomNonConfigurationInstance();
        if (fileCache != null) {
            viewMode = fileCache.flag;
            new VideoLoadTask(this).execute(100);
        } else {
            fileCache = new OrientationInfo();
            new VideoLoadTask(this).execute(101);
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Stores the current mode and list so the next instance can restore them without scanning.
        fileCache.flag = viewMode;
        fileCache.filelist = videos;
        return fileCache;
    }

    @Override
    public void onRefresh() {
        new VideoLoadTask(this).execute(101);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.folder_text) {
            showFolders();
        } else if (v.getId() == R.id.view_mode) {
            // Grid cells and list rows are other layouts, so the adapter is made anew.
            viewMode = 1 - viewMode;
            videoAdapter = new VideoListAdapter(this);
            // The reload below shows fileCache.filelist, so the current list is put there first.
            fileCache.filelist = videos;
            new VideoLoadTask(this).execute(100);
        }
    }

    private void showFolders() {
        ArrayList<String> folders = new ArrayList<>();
        // The default folder name sits at index 0, ahead of the folders kept in the store's first
        // list.
        folders.add(getString(R.string.folder_name));
        folders.addAll(MyApplication.getStore().loadEntries(1));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, folders));
        PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        list.setOnItemClickListener(new FolderItemClickListener(this, folders, popup));
        popup.showAsDropDown(folderText);
    }

    /**
     * Folders that do not exist or cannot be read give a null listing and are skipped; the result
     * holds files in listing order, folder by folder.
     */
    ArrayList<VideoInfo> getVideosInFolders(ArrayList<String> folders) {
        ArrayList<VideoInfo> result = new ArrayList<>();
        for (String folder : folders) {
            File[] files = new File(folder).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                String name = file.getName();
                // The extension is the text after the last dot, lowercased: "Clip.MP4" gives "mp4"
                // and so "video/mp4"; a name without a dot is looked up whole.
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
                if (file.isFile() && mime != null && mime.startsWith("video/")) {
                    VideoInfo video = new VideoInfo(file.getAbsolutePath(), name, "", "", "");
                    // Modification time is in milliseconds, so 1500 becomes "1" second.
                    video.setTime(String.valueOf(file.lastModified() / 1000));
                    // Size is kept as readable text, for example "1.5 MB".
                    video.setSize(Formatter.formatFileSize(this, file.length()));
                    result.add(video);
                }
            }
        }
        return result;
    }

    static void shareVideo(DownloadedActivity activity, int position) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // The video at that position is shared as a file URI built from its path.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.videos.get(position).getUrl())));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    static void confirmDelete(DownloadedActivity activity, int position) {
        // DeleteVideoListener does the removal only after Yes; No just closes the dialog.
        new AlertDialog.Builder(activity).setMessage(R.string.delete_video_confirm)
                .setPositiveButton(R.string.yes, new DeleteVideoListener(activity, position))
                .setNegativeButton(R.string.no, null).show();
    }

    void renameVideo(int position) {
        File file = new File(videos.get(position).getUrl());
        View layout = getLayoutInflater().inflate(R.layout.dialog_rename, null);
        EditText editText = (EditText) layout.findViewById(R.id.newName);
        // The edit box holds the name without its extension, so "clip.mp4" shows "clip";
        // RenameVideoListener puts the extension back.
        editText.setText(file.getName().substring(0, file.getName().lastIndexOf('.')));
        new AlertDialog.Builder(this).setTitle(R.string.setnewname).setView(layout)
                .setPositiveButton(R.string.ok, new RenameVideoListener(this, file, editText))
                .setNegativeButton(R.string.cancel, null).show();
    }
}
