/*
 * Drives the downloaded-videos screen over two temporary folders kept in the app's folder store.
 * setUp puts a.mp4 and notes.txt in f1 and b.mp4 in f2, all 3000 bytes, so only the two videos are
 * expected as rows. The helpers lay the RecyclerView out at a fixed size so its holders exist, map
 * rows by title, open a row's long-press dialog and pick an item, and pick from the folder popup.
 * Each helper idles the main looper so posted work has run. The last test checks Distributor's
 * column counts directly.
 */
package com.mivevik.videodownloader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.mivevik.fvd.util.AppConfig;
import com.mivevik.fvd.util.Distributor;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DownloadedActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File f1, f2, a;
    ActivityController<DownloadedActivity> controller;
    DownloadedActivity act;

    @Before
    public void setUp() throws Exception {
        // AsyncTask work runs inline, so a folder scan finishes before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new AppConfig(RuntimeEnvironment.getApplication()).isFirstLaunch();
        f1 = tmp.newFolder("f1");
        f2 = tmp.newFolder("f2");
        a = file(f1, "a.mp4");
        // A fixed modification time, which the Modified line is later compared against after
        // formatting it as yyyy-MM-dd in the default time zone.
        a.setLastModified(1500000000000L);
        file(f1, "notes.txt");
        file(f2, "b.mp4");
        // Both folders are stored under the same key, f2 after f1; the folder popup lists them
        // newest first.
        MyApplication.getStore().saveIfMissing(1, f1.getPath());
        MyApplication.getStore().saveIfMissing(1, f2.getPath());
        controller = Robolectric.buildActivity(DownloadedActivity.class).setup();
        act = controller.get();
        shadowOf(getMainLooper()).idle();
    }

    static File file(File dir, String name) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[3000]); }
        return f;
    }

    RecyclerView list() {
        shadowOf(getMainLooper()).idle();
        RecyclerView rv = act.findViewById(R.id.recycler_view);
        // Without a measure and layout pass, RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null; a height of 3000 px leaves room for every
        // row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 3000);
        return rv;
    }

    Map<String, VideoViewHolder> rows() {
        RecyclerView rv = list();
        // TreeMap sorts by title, so keySet prints alphabetically whatever the adapter order is.
        Map<String, VideoViewHolder> m = new TreeMap<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            VideoViewHolder h = (VideoViewHolder) rv.findViewHolderForAdapterPosition(i);
            m.put(h.titleText.getText().toString(), h);
        }
        return m;
    }

    AlertDialog action(String title, int item) {
        rows().get(title).itemView.performLongClick();
        // Items used below: 0 shares, 1 deletes, 2 renames.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    void ok(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    void pickFolder(int index) {
        act.findViewById(R.id.folder_text).performClick();
        ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(lv).performItemClick(index);
    }

    @Test
    public void listsOpensSharesRenamesDeletes() {
        Map<String, VideoViewHolder> rows = rows();
        assertEquals("[a, b]", rows.keySet().toString());
        // Titles drop the extension, which is shown in its own field.
        assertEquals(".mp4", rows.get("a").extensionText.getText().toString());

        // view_mode switches rows to the layout that shows modification date and size.
        act.findViewById(R.id.view_mode).performClick();
        VideoViewHolder row = rows().get("a");
        assertEquals("Modified: " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(a.lastModified())),
                row.lastModifiedText.getText().toString());
        assertEquals("Size: " + Formatter.formatFileSize(act, 3000), row.sizeText.getText().toString());

        // Both the click and the long click on the stale holder are expected to start nothing and
        // open no dialog.
        list().getAdapter().notifyDataSetChanged(); // a tap before the list is laid out again is dropped
        row.itemView.performClick();
        row.itemView.performLongClick();
        assertNull(shadowOf(act).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        // rows() lays the list out again, which yields a fresh holder that responds to taps.
        row = rows().get("a");
        row.itemView.performClick();
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(a), view.getData());
        assertEquals("video/mp4", view.getType());

        action("a", 0);
        Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(a), send.getParcelableExtra(Intent.EXTRA_STREAM));

        AlertDialog rename = action("a", 2);
        EditText name = rename.findViewById(R.id.newName);
        // Rename shows the name without its extension and keeps the extension, so c becomes c.mp4.
        assertEquals("a", name.getText().toString());
        name.setText("c");
        ok(rename);
        assertFalse(a.exists());
        assertTrue(new File(f1, "c.mp4").exists());
        assertEquals("[b, c]", rows().keySet().toString());

        // Robolectric's FakeMediaProvider throws on a collection delete; a device's MediaStore answers 0 rows
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            // Reporting 0 rows removed from the media index still lets the file itself be deleted,
            // as checked below.
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        ok(action("c", 1));
        assertFalse(new File(f1, "c.mp4").exists());
        assertEquals("[b]", rows().keySet().toString());
    }

    @Test
    public void folderPopupRefreshAndRecreate() throws Exception {
        // popup: "All folders" then stored folders newest first (f2, f1, ...)
        pickFolder(2);
        // Index 2 is f1, since 0 is All folders and 1 is f2; the choice is saved as the display
        // folder, shown in folder_text, and it filters rows to f1, where notes.txt is not listed.
        assertEquals(f1.getPath(), new AppConfig(act).getDisplayDownloadDir());
        assertEquals(f1.getPath(), ((TextView) act.findViewById(R.id.folder_text)).getText().toString());
        assertEquals("[a]", rows().keySet().toString());
        pickFolder(0);
        assertEquals("[a, b]", rows().keySet().toString());

        file(f2, "d.mp4");
        // onRefresh rescans, which picks up d.mp4 written after the first load.
        act.onRefresh();
        assertEquals("[a, b, d]", rows().keySet().toString());

        act.findViewById(R.id.view_mode).performClick();
        file(f2, "e.mp4");
        // e.mp4 was written before the recreate but is not expected until the next refresh, and
        // the detail mode chosen before the recreate still gives rows a size field.
        controller.recreate();
        act = controller.get();
        Map<String, VideoViewHolder> rows = rows();
        assertEquals("[a, b, d]", rows.keySet().toString());
        assertNotNull(rows.get("a").sizeText);
        act.onRefresh();
        assertEquals("[a, b, d, e]", rows().keySet().toString());
    }

    @Test
    public void distributorColumns() {
        // The expectations follow width over the 160 cell: 320 gives 2 with remainder 0; 400 gives
        // 2 with remainder 80, at least half a cell, so 3; 700 gives 4 with remainder 60, under
        // half, so 4; 60 and 0 still give 1.
        assertEquals(2, new Distributor().distribute(320, 160, 20).count);
        assertEquals(3, new Distributor().distribute(400, 160, 20).count); // remainder 80 adds a column
        assertEquals(4, new Distributor().distribute(700, 160, 20).count); // remainder 60 widens cells
        assertEquals(1, new Distributor().distribute(60, 160, 20).count); // narrower than half a cell
        assertEquals(1, new Distributor().distribute(0, 160, 20).count);
    }
}
