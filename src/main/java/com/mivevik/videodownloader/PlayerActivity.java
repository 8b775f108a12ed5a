/*
 * Plays the url from the videoUrl extra in a VideoView with media controls, showing a buffering
 * dialog from the start. Errors while attaching the controller or the uri are logged, not thrown,
 * and focus plus the prepared and error listeners, each built with this activity, are still set
 * afterwards.
 */
package com.mivevik.videodownloader;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.mivevik.fvd.util.Logger;

public class PlayerActivity extends AppCompatActivity {
    private static final String logTag = Logger.getTag(PlayerActivity.class);
    VideoView videoView;
    ProgressDialog bufferDialog;
    private String videoUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.player_content);

        // A missing extra makes this null, overriding the empty default.
        videoUrl = getIntent().getStringExtra("videoUrl");

        videoView = (VideoView)findViewById(R.id.video_view);
        bufferDialog = new ProgressDialog(this);
        // Progress Dialog settings
        bufferDialog.setTitle("Video Stream");
        bufferDialog.setMessage("Buffering...");
        bufferDialog.setIndeterminate(false);
        // Back cannot dismiss the dialog, so it stays up until other code closes it.
        bufferDialog.setCancelable(false);
        // show progress dialog
        bufferDialog.show();
        try {
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);

            Uri video = Uri.parse(videoUrl);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
        } catch (Exception e) {
            Logger.e(logTag, "Player", e);
        }
        videoView.requestFocus();
        videoView.setOnPreparedListener(new PlayerPreparedListener(this));
        videoView.setOnErrorListener(new PlayerErrorListener(this));
    }

}
