/*
 * Main browsing screen: loads the EXPLORER_MODE path from AppConfig in a JavaScript-enabled
 * WebView and lets page scripts call back into the activity through the FVDownloader name. A load
 * error swaps in a blank local page and shows a retry text that reloads homeUrl. Back presses are
 * handled in tiers: WebView history first, then an open drawer, then a two-press exit to the
 * launcher. Page calls to processVideo are forwarded to BaseActivity with an empty second
 * argument.
 */
package com.mivevik.videodownloader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mivevik.fvd.util.AppConfig;
import com.mivevik.fvd.util.LoadCallback;
import com.mivevik.fvd.util.Logger;

public class HomeActivity extends BaseActivity implements View.OnClickListener, LoadCallback {
    static final String logTag = Logger.getTag(HomeActivity.class);
    WebView webView;
    TextView errorView;
    private String homeUrl;
    ProgressBar progressBar;
    LinearLayout loadingLayout;
    boolean hasError = false;
    /**
     * Set by the first back press that reaches the exit step; a later press while it is still true
     * leaves for the home screen.
     */
    boolean exitPending = false;

    /**
     * Loads the blank empty.html over the failed page, sets hasError, logs the code and
     * description, and shows the error text that onClick treats as a retry button.
     */
    final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.loadUrl("file:///android_asset/empty.html");
        hasError = true;
        Logger.e(logTag, "onReceivedError:" + errorCode + "[" + description + "]");
        errorView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main);
        setupToolbar(getString(R.string.title_activity_home));
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        webView = (WebView) findViewById(R.id.webview);
        errorView = (TextView)findViewById(R.id.loadingtext);
        homeUrl = AppConfig.getGraphPath("EXPLORER_MODE");
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        loadingLayout = (LinearLayout)findViewById(R.id.loading);

        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as FVDownloader; only methods marked
        // @JavascriptInterface, such as processVideo, can be called from the page.
        webView.addJavascriptInterface(this, "FVDownloader");
        webView.setWebViewClient(new HomeWebViewClient(this));
        webView.setWebChromeClient(new HomeChromeClient(this));
        webView.loadUrl(homeUrl);

        errorView.setOnClickListener(this);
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
        if( v.getId() == R.id.loadingtext ){
            errorView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            webView.loadUrl(homeUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (!webView.canGoBack()) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            else {
                // Example: the first press sets exitPending, shows the quit hint and posts a
                // HomeResetRunnable to run 2000 ms later; a second press made while exitPending is
                // still true calls goToHomeScreen.
                if(exitPending){
                    goToHomeScreen();
                }else {
                    exitPending = true;
                    Toast.makeText(this, this.getResources().getString(R.string.quit_hint), Toast.LENGTH_SHORT).show();
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new HomeResetRunnable(this), 2000);
                }
            }
        } else {
            webView.goBack();
        }
    }

    /**
     * Starts the launcher with ACTION_MAIN and CATEGORY_HOME; this activity is not finished, so it
     * only moves to the background.
     */
    private void goToHomeScreen() {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Called from page JavaScript, which WebView runs on its bridge thread rather than the UI
     * thread; the vidFile argument is dropped and an empty string is passed on instead.
     */
    @Override
    @JavascriptInterface
    public void processVideo(String link, String vidFile) {
        Logger.d(logTag, "processVideo:" + link);
        super.processVideo(link, "");
    }

    @Override
    public void onDownloadComplete(String title, String fileName) {

    }

    @Override
    public void onDownloadFailed(String title, String fileName, String reason) {

    }
}
