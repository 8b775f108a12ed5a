/*
 * Tests the home browser screen and the guide screen, and holds static helpers that
 * BaseActivityTest imports. start launches HomeActivity with the package's launcher intent.
 * started first calls AppConfig.isFirstLaunch, a step that start alone omits;
 * startShowsHomeAndHelpOnce uses start alone and gets the help dialog. idle advances the main
 * looper by simulated seconds, which the back-press timing and the drawer animation depend on.
 * loadError fires the WebViewClient's request-based error callback.
 */
package com.mivevik.videodownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.*;
import android.webkit.*;
import android.widget.TextView;
import com.mivevik.fvd.util.AppConfig;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * home is the page loaded at launch; empty is the asset page that a load error swaps in.
     */
    String home = AppConfig.getGraphPath("EXPLORER_MODE"), empty = "file:///android_asset/empty.html";

    HomeActivity start() {
        var launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (HomeActivity) Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    HomeActivity started() {
        new AppConfig(app).isFirstLaunch();
        return start();
    }

    static void idle(int s) { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(s)); }

    static void confirm() {
        // -1 is DialogInterface.BUTTON_POSITIVE.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        idle(0);
    }

    /**
     * Compares the class name of the explicit component; when nothing started, the null intent
     * fails with an exception.
     */
    static void opens(Class<?> c, Intent i) { assertEquals(c.getName(), i.getComponent().getClassName()); }

    static void opens(Class<?> c, Activity a) { opens(c, shadowOf(a).getNextStartedActivity()); }

    static String url(WebView v) { return shadowOf(v).getLastLoadedUrl(); }

    static String title(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    // SDK 23+ form: the 4-argument one does nothing on SDK 35
    static void loadError(WebView v) {
        // WebResourceRequest is an interface, so a dynamic Proxy implements it and answers every
        // call with the same Uri; -2 is WebViewClient.ERROR_HOST_LOOKUP.
        shadowOf(v).getWebViewClient().onReceivedError(v, (WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(v.getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (p, m, x) -> Uri.parse("https://x")), new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "x"; }
        });
    }

    @Test
    public void startShowsHomeAndHelpOnce() {
        var a = start();
        assertNotNull(a.findViewById(R.id.drawer_layout));
        assertEquals(a.getString(R.string.title_activity_home), title(a, R.id.toolbar_title));
        assertEquals(home, url(a.webView));
        // Launching records the default download folder in the folder store.
        assertTrue(MyApplication.getStore().loadEntries(1).contains(new AppConfig(app).getDefaultDownloadDir()));
        var help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(help.isShowing());
        confirm();
        // Confirming the help dialog opens the tutorial video with ACTION_VIEW.
        var video = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + "https://youtu.be/ZEbrLYrSaI8", video.getAction() + video.getData());
        // A second launch shows no new dialog, so the latest dialog is still the first help
        // dialog.
        start();
        assertSame(help, ShadowAlertDialog.getLatestAlertDialog());
        AppConfig.setLanguage(app, "fr");
        // Running the application's onCreate again applies the saved language to the resources.
        app.onCreate();
        assertEquals("fr", app.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void tutorialWithoutViewerShowsToast() {
        // With checkActivities on, starting an intent that nothing resolves fails, so confirming
        // the help dialog falls back to a toast.
        shadowOf(app).checkActivities(true);
        start();
        confirm();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No application can handle"));
    }

    @Test
    public void browseAndPick() {
        var a = started();
        var web = a.webView;
        shadowOf(web).getWebViewClient().onPageFinished(web, home);
        // Finishing a page injects a javascript: URL that calls FVDownloader.processVideo, and
        // calling processVideo as the page would opens a three-item options dialog.
        assertTrue(url(web).startsWith("javascript:") && url(web).contains("FVDownloader.processVideo"));
        a.processVideo("https://v.example/1.mp4", "1");
        var options = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        assertEquals(3, options.getListView().getCount());

        // A load error swaps in the empty page and shows errorView; tapping the view hides it and
        // reloads home.
        loadError(web);
        assertEquals(empty, url(web));
        assertTrue(a.errorView.isShown());
        a.errorView.performClick();
        assertFalse(a.errorView.isShown());
        assertEquals(home, url(web));

        var chrome = shadowOf(web).getWebChromeClient();
        // 80 is the threshold: at 80 the loading layout hides, and at 79 it shows again.
        chrome.onProgressChanged(web, 80);
        assertFalse(a.loadingLayout.isShown());
        chrome.onProgressChanged(web, 79);
        assertTrue(a.loadingLayout.isShown());
    }

    @Test
    public void backGoesBackClosesDrawerThenNeedsSecondPress() {
        var a = started();
        var web = shadowOf(a.webView);
        // With page history, back goes back in the WebView.
        web.setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);

        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // The drawer was opened without animation but closes with one; idling and computeScroll
        // let the close finish, and closing it shows no quit hint.
        a.onBackPressed();
        idle(1);
        drawer.computeScroll();
        idle(0);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(ShadowToast.getLatestToast());

        // The first press toasts the hint; after 2 simulated seconds the next press counts as a
        // first press again and starts nothing, and a press right after that one starts the home
        // screen.
        a.onBackPressed();
        assertEquals(a.getString(R.string.quit_hint), ShadowToast.getTextOfLatestToast());
        idle(2);
        a.onBackPressed();
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onBackPressed();
        var leave = shadowOf(a).getNextStartedActivity();
        assertTrue(Intent.ACTION_MAIN.equals(leave.getAction()) && leave.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void guideFromHomeMenu() {
        var h = started();
        h.onOptionsItemSelected(new RoboMenuItem(R.id.action_download));
        // action_download starts GuideActivity, which is built here from that intent.
        var g = Robolectric.buildActivity(GuideActivity.class, shadowOf(h).getNextStartedActivity()).setup().get();
        assertEquals(g.getString(R.string.video_tips), title(g, R.id.tv_title));
        WebView web = g.findViewById(R.id.webview);
        String guide = url(web);
        loadError(web);
        assertEquals(empty, url(web));
        // On the guide screen the error view is loadingtext, and tapping it reloads the guide URL.
        View error = g.findViewById(R.id.loadingtext);
        assertTrue(error.isShown());
        error.performClick();
        assertEquals(guide, url(web));
        g.findViewById(R.id.btn_left).performClick();
        assertTrue(g.isFinishing());

        g = Robolectric.buildActivity(GuideActivity.class).setup().get();
        web = g.findViewById(R.id.webview);
        shadowOf(web).setCanGoBack(true); // back goes back in the page first
        // With history, the back key is consumed and starts nothing, and onBackPressed makes one
        // goBack without finishing.
        assertTrue(g.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(shadowOf(g).getNextStartedActivity());
        g.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(g.isFinishing());
        shadowOf(web).setCanGoBack(false);
        // Without history, the back key opens Home and finishes the screen; a null KeyEvent is
        // enough.
        g.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        opens(HomeActivity.class, g);
        assertTrue(g.isFinishing());
    }
}
