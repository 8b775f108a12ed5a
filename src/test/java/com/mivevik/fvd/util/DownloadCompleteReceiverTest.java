/*
 * Checks that a download-complete broadcast for a failed download shows a "Download failed" toast
 * and passes a named reason to the callback. RecordingContext serves as both the Context and the
 * LoadCallback given to DownloadStarter, and it logs each callback as a pipe-joined string.
 * failedWith builds a DownloadManager whose query returns one failed row with a chosen reason
 * code. The test sends one broadcast per code, then compares the whole log in order.
 */
package com.mivevik.fvd.util;

import static org.junit.Assert.assertEquals;

import android.app.DownloadManager;
import android.content.*;
import android.database.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadCompleteReceiverTest {
    static class RecordingContext extends ContextWrapper implements LoadCallback {
        List<String> calls = new ArrayList<>();
        RecordingContext(Context c) { super(c); }
        public void onDownloadComplete(String t, String f) { calls.add(t + "|" + f); }
        public void onDownloadFailed(String t, String f, String r) { calls.add(t + "|" + f + "|" + r); }
    }

    /** DownloadManager whose row for any download is "failed" with the given reason. */
    static DownloadManager failedWith(Context c, int reason) {
        // Only query is overridden, and it ignores the Query, so the row for id 7 is failed with
        // the given reason.
        return new DownloadManager(c) {
            @Override
            public Cursor query(Query q) {
                MatrixCursor cur = new MatrixCursor(new String[] {COLUMN_STATUS, COLUMN_REASON});
                cur.addRow(new Object[] {STATUS_FAILED, reason});
                return cur;
            }
        };
    }

    @Test
    public void failureReasons() {
        RecordingContext ctx = new RecordingContext(RuntimeEnvironment.getApplication());
        DownloadStarter starter = new DownloadStarter(ctx, "http://v.example/a.mp4", "T", "d", "a.mp4", "Download/fvd");
        // 403 is expected to map to ACCESS_DENIED, 999 to ERROR_UNKNOWN, and the platform's
        // insufficient-space code to its own constant name.
        int[] codes = {403, 999, DownloadManager.ERROR_INSUFFICIENT_SPACE};
        for (int code : codes) {
            DownloadCompleteReceiver r = new DownloadCompleteReceiver(starter, 7, failedWith(ctx, code));
            ctx.registerReceiver(r, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            r.onReceive(ctx, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
            assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(List.of("T|a.mp4|ACCESS_DENIED", "T|a.mp4|ERROR_UNKNOWN", "T|a.mp4|ERROR_INSUFFICIENT_SPACE"), ctx.calls);
    }
}
