/*
 * Drives the video options dialog on a started Home screen under Robolectric and checks each item:
 * Download (position 0) sends DownloadManager requests, Play (1) opens the player, and Save (2)
 * keeps the URL for later. Downloads go through the rename dialog unless conf.setChanged(false)
 * was called, and completion is reported to a recording LoadCallback. Download paths are expected
 * to end in "/fvd/".
 */
package com.mivevik.fvd.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.*;
import com.mivevik.fvd.util.*;
import com.mivevik.videodownloader.*;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class VideoDialogTest {
    static final String URL = "http://video.example/v/abc123.mp4";
    HomeActivity home;
    RecordingContext ctx;
    AppConfig conf;
    DownloadManager dm;

    /** Test-only LoadCallback context around the started Home screen. */
    static class RecordingContext extends ContextWrapper implements LoadCallback {
        /**
         * Each callback adds one entry: "title|file" on success, with "|reason" added on failure.
         */
        List<String> calls = new ArrayList<>();
        RecordingContext(Context c) { super(c); }
        public void onDownloadComplete(String t, String f) { calls.add(t + "|" + f); }
        public void onDownloadFailed(String t, String f, String r) { calls.add(t + "|" + f + "|" + r); }
    }

    @Before
    public void setUp() {
        conf = new AppConfig(RuntimeEnvironment.getApplication());
        conf.isFirstLaunch();
        // A device's storage: mounted, public folders under the storage root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The dialogs below are created on this wrapper, so their callbacks land in calls.
        ctx = new RecordingContext(home);
        dm = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Runs queued main-thread work, such as clicks and broadcasts, before the assertions.
     */
    static void idle() { shadowOf(android.os.Looper.getMainLooper()).idle(); }

    static android.support.v7.app.AlertDialog latest() {
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    void item(int pos) {
        new VideoDialog(ctx, URL, "My video").createOptionsDialog().show();
        shadowOf(latest().getListView()).performItemClick(pos);
        idle();
    }

    /** Download item, rename dialog: name typed (null = Cancel); returns the last request. */
    ShadowDownloadManager.ShadowRequest download(String name) {
        item(0);
        android.support.v7.app.AlertDialog d = latest();
        ((EditText) d.findViewById(R.id.newName)).setText(name == null ? "x" : name);
        // For Cancel the box still gets a name, which shows that the text is ignored when the
        // dialog is cancelled.
        d.getButton(name == null ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return lastRequest();
    }

    ShadowDownloadManager.ShadowRequest lastRequest() {
        return shadowOf(shadowOf(dm).getRequest(shadowOf(dm).getRequestCount() - 1));
    }

    static String message(android.support.v7.app.AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void downloadJob() {
        File folder = new File(conf.getDownloadDir());
        // The download folder must not exist yet; the first download creates it.
        assertFalse(folder.exists());
        item(0);
        // The rename box is filled with the URL's file name, here abc123.mp4.
        assertEquals("abc123.mp4", ((EditText) latest().findViewById(R.id.newName)).getText().toString());
        ShadowDownloadManager.ShadowRequest r = download("clip");
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(URL, r.getUri().toString());
        assertEquals(new File(folder, "clip.mp4").getPath(), r.getDestination().getPath());
        assertTrue(folder.isDirectory());
        assertEquals("My video", r.getTitle());
        assertEquals("video/mp4", r.getMimeType());
        // Wifi-only is the starting setting, so the request is limited to wifi.
        assertEquals(DownloadManager.Request.NETWORK_WIFI, r.getAllowedNetworkTypes());
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());

        r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        ShadowToast.reset();
        // A broadcast for another id (r.getId() + 1) must be ignored, with no toast and no
        // callback, while the receiver stays registered.
        home.sendBroadcast(new Intent(done).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, r.getId() + 1));
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ctx.calls.isEmpty());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(done));
        // The matching id produces the completion toast and one callback with the title and the
        // chosen file name.
        home.sendBroadcast(new Intent(done).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, r.getId()));
        idle();
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("My video|clip.mp4"), ctx.calls);
    }

    @Test
    public void fileNameRules() {
        // A typed name that already ends in .mp4 gets no second extension; an empty name or Cancel
        // falls back to the URL's name.
        assertTrue(download("clip.mp4").getDestination().getPath().endsWith("/fvd/clip.mp4"));
        assertTrue(download("").getDestination().getPath().endsWith("/fvd/abc123.mp4"));
        assertTrue(download(null).getDestination().getPath().endsWith("/fvd/abc123.mp4"));
        assertEquals(3, shadowOf(dm).getRequestCount());
        // With setChanged(false) the Download item starts the request at once with the URL's name
        // and shows no rename dialog.
        conf.setChanged(false);
        item(0);
        assertEquals(4, shadowOf(dm).getRequestCount());
        assertTrue(lastRequest().getDestination().getPath().endsWith("/fvd/abc123.mp4"));
    }

    @Test
    public void networkAndStorageChecks() {
        conf.setChanged(false);
        // With no active network and wifi-only on, the dialog reports it and no request is made.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        item(0);
        assertEquals("No network connection", message(latest()));
        assertEquals(0, shadowOf(dm).getRequestCount());
        // With wifi-only off, the missing network no longer blocks the download, and the request
        // is not wifi-only.
        conf.setOnlyWifi(false);
        item(0);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertNotEquals(DownloadManager.Request.NETWORK_WIFI, lastRequest().getAllowedNetworkTypes());
        // Removed storage is reported and stops the request, so the count stays at 1.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        item(0);
        assertEquals("External storage is not ready", message(latest()));
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void playJob() {
        home.processVideo(URL, "");
        // Position 1 is Play; it starts PlayerActivity with the video URL.
        shadowOf(latest().getListView()).performItemClick(1);
        idle();
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), i.getComponent().getClassName());
        PlayerActivity p = Robolectric.buildActivity(PlayerActivity.class, i).setup().get();
        Dialog buffering = ShadowDialog.getLatestDialog();
        // The player shows a buffering ProgressDialog until the stream is prepared.
        assertTrue(buffering instanceof ProgressDialog && buffering.isShowing());
        ShadowVideoView v = shadowOf((VideoView) p.findViewById(R.id.video_view));
        assertEquals(URL, v.getVideoURIString());
        // Preparing closes the buffering dialog and starts playback.
        v.getOnPreparedListener().onPrepared(null);
        assertFalse(buffering.isShowing());
        assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
        p = Robolectric.buildActivity(PlayerActivity.class, i).setup().get();
        buffering = ShadowDialog.getLatestDialog(); // a stream that fails to prepare ends the buffering too
        shadowOf((VideoView) p.findViewById(R.id.video_view)).getOnErrorListener().onError(null, 1, 0);
        assertFalse(buffering.isShowing());
    }

    @Test
    public void saveJob() {
        // The same URL is saved twice: it is stored the first time, then reported as already
        // saved.
        for (String toast : new String[] {"Video saved for later", "This video is already saved"}) {
            home.processVideo(URL, "");
            shadowOf(latest().getListView()).performItemClick(2);
            idle();
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        // The store's second list holds the URL once.
        assertEquals(List.of(URL), MyApplication.getStore().loadEntries(2));
    }
}
