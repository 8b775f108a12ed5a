/*
 * Shows a guide video page in a WebView under a titled toolbar, with a tappable error text that
 * reloads it. onCreate wires the views and hands the WebView to a GuideWebViewClient and a
 * GuideChromeClient, each built with this activity. onReceivedError swaps in a local blank page
 * and reveals the error text, and onClick reloads the stored url from that text. Back first walks
 * the WebView history and, once there is none, opens HomeActivity and finishes this screen.
 */
package com.mivevik.videodownloader;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivevik.fvd.util.Logger;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String logTag = Logger.getTag(GuideActivity.class);

    private WebView webView;
    private String url;
    LinearLayout loadingLayout;
    ProgressBar progressBar;
    private TextView errorView;
    private boolean hasError = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.video_tips));
        View btnBack = findViewById(R.id.btn_left);
        btnBack.setOnClickListener(new GuideCloseListener(this));
        webView = (WebView) findViewById(R.id.webview);
        errorView = (TextView)findViewById(R.id.loadingtext);
        // The first load and every retry in onClick use this one address.
        url = "https://youtu.be/GUIDE_VIDEO_ID";

        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        loadingLayout = (LinearLayout)findViewById(R.id.loading);
        // JavaScript is left at the WebView default here, unlike HomeActivity.
        webView.setWebViewClient(new GuideWebViewClient(this));

        webView.setWebChromeClient(new GuideChromeClient(this));
        webView.loadUrl(url);
        errorView.setOnClickListener(this);
    }

    /**
     * Loads the bundled empty.html over the failed page so the broken content does not stay on
     * screen, records the failure in hasError, logs the code and description, and shows the error
     * text that onClick treats as a retry button.
     */
    final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.loadUrl("file:///android_asset/empty.html");
        hasError = true;
        Logger.e(logTag, "onReceivedError:" + errorCode + "[" + description + "]");
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_download).setVisible(true);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the error text is registered with this listener; a tap hides the error, shows the
        // loading layout with progress reset to 0, and reloads the guide url.
        if( v.getId() == R.id.loadingtext ){
            errorView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes back in the guide page first (onBackPressed), then to Home in place of this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (!webView.canGoBack()) {
            super.onBackPressed();
        } else {
            webView.goBack();
        }
    }
}
