/*
 * Waits for the completion broadcast of one enqueued download and reports its outcome. It ignores
 * broadcasts for other ids; for its own it unregisters, reads the status row from DownloadManager,
 * shows a toast and calls the owner's LoadCallback with the owner's title and fileName. A failure
 * is reported with a reason string mapped from the row's reason code.
 */
package com.mivevik.fvd.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import com.mivevik.videodownloader.R;

import java.net.HttpURLConnection;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final DownloadStarter owner;
    final long refid;
    final DownloadManager manager;

    DownloadCompleteReceiver(DownloadStarter downloadStarter, long refid, DownloadManager manager) {
        this.owner = downloadStarter;
        this.refid = refid;
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra gives -1 and is ignored like any other id.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (refid == id) {
            // Unregistering first means this receiver handles its download once, even if more
            // broadcasts arrive.
            context.unregisterReceiver(this);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            if (query != null) {
                // The two status values are separate bits, so OR-ing them matches a row that
                // either failed or succeeded; a row in any other state leaves the cursor empty and
                // nothing is reported.
                query.setFilterByStatus(DownloadManager.STATUS_FAILED | DownloadManager.STATUS_SUCCESSFUL);
                Cursor cur = manager.query(query);
                if (cur.moveToFirst()) {
                    int columnIndex = cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cur.getInt(columnIndex);
                    switch (status) {
                        case DownloadManager.STATUS_FAILED: {
                            // Kept when the code matches none of the cases below, for example an
                            // HTTP status of 404.
                            String reason = "ERROR_UNKNOWN";
                            columnIndex = cur.getColumnIndex(DownloadManager.COLUMN_REASON);
                            // For a failed row the reason column holds either a DownloadManager
                            // ERROR_ constant or an HTTP status code, which is why 403 is matched
                            // here as well.
                            int errorCode = cur.getInt(columnIndex);

                            switch (errorCode) {
                                case DownloadManager.ERROR_FILE_ERROR: {
                                    reason = "ERROR_FILE_ERROR";
                                    break;
                                }
                                case DownloadManager.ERROR_FILE_ALREADY_EXISTS: {
                                    reason = "ERROR_FILE_ALREADY_EXISTS";
                                    break;
                                }
                                case DownloadManager.ERROR_CANNOT_RESUME: {
                                    reason = "ERROR_CANNOT_RESUME";
                                    break;
                                }
                                case DownloadManager.ERROR_DEVICE_NOT_FOUND: {
                                    reason = "ERROR_DEVICE_NOT_FOUND";
                                    break;
                                }
                                case DownloadManager.ERROR_HTTP_DATA_ERROR: {
                                    reason = "ERROR_HTTP_DATA_ERROR";
                                    break;
                                }
                                case DownloadManager.ERROR_INSUFFICIENT_SPACE: {
                                    reason = "ERROR_INSUFFICIENT_SPACE";
                                    break;
                                }
                                case DownloadManager.ERROR_TOO_MANY_REDIRECTS: {
                                    reason = "ERROR_TOO_MANY_REDIRECTS";
                                    break;
                                }
                                case DownloadManager.ERROR_UNHANDLED_HTTP_CODE: {
                                    reason = "ERROR_UNHANDLED_HTTP_CODE";
                                    break;
                                }
                                case HttpURLConnection.HTTP_FORBIDDEN: {
                                    reason = "ACCESS_DENIED";
                                    break;
                                }
                            }
                            Toast.makeText(context, context.getString(R.string.download_failed), Toast.LENGTH_LONG).show();
                            // owner.callback is the Context given to DownloadStarter, cast there
                            // to LoadCallback.
                            owner.callback.onDownloadFailed(owner.title, owner.fileName, reason);
                            break;
                        }
                        case DownloadManager.STATUS_SUCCESSFUL: {
                            Toast.makeText(context, context.getString(R.string.download_success), Toast.LENGTH_LONG).show();
                            owner.callback.onDownloadComplete(owner.title, owner.fileName);
                            break;
                        }
                    }
                }
                // Reached after either outcome and also when the cursor is empty.
                cur.close();
            }

        }
    }
}
