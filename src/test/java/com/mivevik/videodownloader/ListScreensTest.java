/*
 * Tests the Graph-backed list screens (liked pages, uploads, friends, groups and two channel
 * lists) and the video lists they open. setUp installs a logged-in token and runs AsyncTask work
 * inline. start builds a screen and idles the looper, row reads a row's text from the adapter, and
 * tapOpens and tapPlays follow a tap to the started intent. Setting the fvd.graph.dir property
 * makes the screens read JSON files under the temporary folder, where a missing file gives a
 * failed request. Clearing the property returns to the default sample data, and tearDown clears it
 * so later tests see that data.
 */
package com.mivevik.videodownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.facebook.AccessToken;
import com.mivevik.fvd.util.AppConfig;
import java.io.File;
import java.nio.file.Files;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The Graph list screens, and the paging, refresh and reload rules they share. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before public void setUp() {
        AccessToken.setCurrentAccessToken(new AccessToken("t", "100000000000001"));
        new AppConfig(RuntimeEnvironment.getApplication()).isFirstLaunch();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After public void tearDown() {
        AccessToken.setCurrentAccessToken(null);
        System.clearProperty("fvd.graph.dir");
    }

    @Test public void likedPagesThenAPagesVideos() {
        PagelistActivity a = start(PagelistActivity.class, null);
        assertEquals(3, a.listView.getCount());
        assertEquals("Sample Cooking Page", row(a, 0));
        // Tapping the first page opens its video list and passes the page id as pageid.
        Intent i = tapOpens(a, PagevideolistActivity.class);
        assertEquals("200000000000001", i.getStringExtra("pageid"));
        PagevideolistActivity v = start(PagevideolistActivity.class, i);
        assertEquals("Sample Cooking Page", title(v));
        assertEquals(2, v.listView.getCount());
        assertEquals("Pancakes in five minutes", row(v, 0));
        // The last argument is the video id expected in the played URL.
        tapPlays(v, 1, "400000000000102");
    }

    @Test public void myUploadedVideos() {
        MyuploadedActivity a = start(MyuploadedActivity.class, null);
        assertEquals(2, a.listView.getCount());
        assertEquals("Garden in spring", row(a, 0));
        tapPlays(a, 0, "400000000000201");
    }

    @Test public void friendsThenAFriendsVideos() {
        FriendlistActivity a = start(FriendlistActivity.class, null);
        assertEquals(3, a.listView.getCount());
        assertEquals("Alex Sample", row(a, 0));
        Intent i = tapOpens(a, FriendvideolistActivity.class);
        assertEquals("100000000000002", i.getStringExtra("userid"));
        FriendvideolistActivity v = start(FriendvideolistActivity.class, i);
        assertEquals("Alex Sample", title(v));
        assertEquals(2, v.listView.getCount());
        assertEquals("Learning to juggle", row(v, 0));
        tapPlays(v, 1, "400000000000302");
    }

    /** A list that came back empty takes the videos that a refresh finds. */
    @Test public void refreshFillsAnEmptyList() throws Exception {
        System.setProperty("fvd.graph.dir", tmp.getRoot().getPath());
        File f = new File(tmp.getRoot(), "100000000000002/videos/uploaded.json");
        f.getParentFile().mkdirs();
        // An empty JSON array loads as zero rows; once the property is cleared, the refresh reads
        // the default data and finds two videos.
        Files.write(f.toPath(), "[]".getBytes());
        FriendvideolistActivity v = start(FriendvideolistActivity.class, new Intent().putExtra("userid", "100000000000002"));
        assertEquals(0, v.listView.getCount());
        System.clearProperty("fvd.graph.dir");
        v.onRefresh();
        idle();
        assertEquals(2, v.listView.getCount());
    }

    /** A request without JSON: reload dialog; Cancel leaves, a tap on the empty view asks again, OK reloads. */
    @Test public void failedRequestOffersReload() {
        // Nothing under the empty temporary folder answers the friends request, so the reload
        // dialog shows.
        System.setProperty("fvd.graph.dir", tmp.getRoot().getPath());
        FriendlistActivity a = start(FriendlistActivity.class, null);
        // Cancel finishes the screen.
        reloadDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
        FriendlistActivity b = start(FriendlistActivity.class, null);
        AlertDialog first = reloadDialog();
        first.dismiss();
        // After the first dialog is dismissed, tapping the empty view builds a new dialog rather
        // than reshowing the old one.
        b.findViewById(R.id.empty_view).performClick();
        AlertDialog d = reloadDialog();
        assertNotSame(first, d);
        // Cleared so that the OK reload reads the default three friends.
        System.clearProperty("fvd.graph.dir");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(3, b.listView.getCount());
    }

    @Test public void groupsThenAGroupsVideosWithSource() {
        GrouplistActivity a = start(GrouplistActivity.class, null);
        assertEquals(3, a.listView.getCount());
        assertEquals("Sample Hiking Club", row(a, 0));
        Intent i = tapOpens(a, GroupvideolistActivity.class);
        assertEquals("300000000000001", i.getStringExtra("groupid"));
        GroupvideolistActivity v = start(GroupvideolistActivity.class, i);
        assertEquals("Sample Hiking Club", title(v));
        assertEquals(2, v.listView.getCount());
        assertEquals("Waterfall stop", row(v, 1));
        tapPlays(v, 1, "400000000000403");
    }

    @Test public void channelsListOnlyVideosWithSource() {
        FunnycrazyActivity f = start(FunnycrazyActivity.class, null);
        assertEquals(3, f.listView.getCount());
        assertEquals("Office chair race", row(f, 2));
        tapPlays(f, 2, "400000000000504");
        GameActivity g = start(GameActivity.class, null);
        assertEquals(2, g.listView.getCount());
        assertEquals("Puzzle walkthrough, part 2", row(g, 1));
        tapPlays(g, 1, "400000000000603");
    }

    /** Scrolling to the end loads the page after the cursor; END toasts without a request; refresh. */
    @Test public void pagingScrollEndAndRefresh() throws Exception {
        System.setProperty("fvd.graph.dir", tmp.getRoot().getPath());
        // Twelve liked pages are written to disk, and the screen is expected to show 10 of them
        // first.
        File f = likes("a");
        PagelistActivity a = start(PagelistActivity.class, null);
        ListView lv = a.listView;
        assertEquals(10, lv.getCount());
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 20000);
        // Before any scroll-state change, onScroll is not taken as a user scroll, so reaching the
        // last of 10 rows loads nothing.
        a.onScroll(lv, 0, 10, 10); // not a user scroll
        idle();
        assertEquals(10, lv.getCount());
        // State 1 is SCROLL_STATE_TOUCH_SCROLL; after it, the same onScroll loads the next page
        // with the two remaining items, giving 12 rows with a11 last.
        a.onScrollStateChanged(lv, 1);
        a.onScroll(lv, 0, 10, 10);
        idle();
        assertEquals(12, lv.getCount());
        assertEquals("a11", row(a, 11));
        f.delete(); // a request now would show the reload dialog
        // After the last page, loadNextPage only toasts No more items, and since no dialog shows,
        // no request was made.
        a.loadNextPage();
        idle();
        assertEquals("No more items", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Refreshing unchanged data keeps the same adapter and all 12 loaded rows.
        likes("a");
        ItemViewAdapter<?> kept = a.listAdapter;
        a.onRefresh();
        idle();
        assertSame(kept, a.listAdapter);
        assertEquals(12, lv.getCount());
        // Changed data makes refresh start over from the first page: 10 rows, beginning with b0.
        likes("b");
        a.onRefresh();
        idle();
        assertEquals(10, lv.getCount());
        assertEquals("b0", row(a, 0));
    }

    private File likes(String p) throws Exception {
        // Builds 12 pages, p0 to p11, each with the same text as its id and its name.
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < 12; i++)
            s.append(i > 0 ? "," : "").append("{\"id\":\"" + p + i + "\",\"name\":\"" + p + i
                    + "\",\"category\":\"c\",\"created_time\":\"2016\"}");
        File f = new File(tmp.getRoot(), "me/likes.json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), s.append("]").toString().getBytes());
        return f;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends BaseListActivity> T start(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle();
        return a;
    }

    private static String row(BaseListActivity a, int i) {
        View v = a.listView.getAdapter().getView(i, null, a.listView);
        TextView t = v.findViewById(R.id.videoname);
        // Video rows show their text in videoname; rows without that view use description instead.
        return (t != null ? t : (TextView) v.findViewById(R.id.description)).getText().toString();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static Intent tapOpens(BaseListActivity a, Class<?> c) {
        // Always taps row 0 and checks which screen that tap opens.
        shadowOf(a.listView).performItemClick(0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Taps row i: the video options dialog opens and its Play item streams that row's video. */
    private static void tapPlays(BaseListActivity a, int i, String id) {
        shadowOf(a.listView).performItemClick(i);
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Item 1 of the options dialog is Play, which starts an activity with the row's video URL
        // in videoUrl.
        shadowOf(d.getListView()).performItemClick(1);
        idle();
        assertEquals("https://example.com/videos/" + id + ".mp4",
                shadowOf(a).getNextStartedActivity().getStringExtra("videoUrl"));
    }

    private static AlertDialog reloadDialog() {
        // Idles first so that the dialog posted by the failed load is already showing.
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Could not load the videos. Try again?",
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return d;
    }
}
