/*
 * Turns one video URL into a DownloadManager request saved under a folder on external storage.
 * startDownload checks the network setting and storage state, creates the folder, fills in the
 * request and enqueues it, then registers a DownloadCompleteReceiver that reports the result
 * through the LoadCallback. The title and fileName fields are package-private because that
 * receiver reads them when the download ends.
 */
package com.mivevik.fvd.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.mivevik.videodownloader.R;

import java.io.File;
import java.net.URLConnection;

public class DownloadStarter {
	private static String TAG = Logger.getTag(DownloadStarter.class);

	private Context context;

	String fileName;
	private String url;
	private String description;
	private String dir;
	String title;
	LoadCallback callback;

	/**
	 * The context must implement LoadCallback, or the cast below throws ClassCastException at
	 * construction.
	 */
	public DownloadStarter(Context context, String url, String title, String description, String fileName, String dir) {
		this.context = context;
		this.url = url;
		this.title = title;
		this.description = description;
		this.fileName = fileName;
		// Example: "Download/fvd" becomes "/Download/fvd"; a path already starting with "/" is
		// kept as is.
		this.dir = dir.startsWith("/") ? dir : "/" + dir;
		this.callback = (LoadCallback) context;
	}

	public void startDownload(boolean isOnlyWifi) {
	    // Each failed check shows a dialog and returns without enqueuing anything.
	    if (isOnlyWifi && !NetworkUtils.isNetworkAvailable(context)) {
	        new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setTitle(R.string.app_name).setMessage(R.string.neterror).setPositiveButton(R.string.ok, null)
	                .show();
	        return;
	    }
	    
	    Logger.d(TAG, Environment.getExternalStorageState());
	    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	        new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setTitle(R.string.app_name).setMessage(R.string.externalstoragenotready).setPositiveButton(R.string.ok, null)
	                .show();
	        return;
	    }
	    
	    // On API 10 and earlier the first "https:" is rewritten to "http:"; the url field itself
	    // changes, so the request below and the MIME guess use the rewritten address.
	    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
	        url = url.replaceFirst("https:", "http:");
	    }
	    
	    Logger.d(TAG, "dir:" + dir);
	    Logger.d(TAG, "url:" + url);
	    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

	    String externalStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
	    Logger.d(TAG, "externalStorageDirectory:" + externalStorageDirectory);
	    // The folder is taken as a path under the external storage root, so an absolute path is
	    // made relative. Example: "/sdcard/Download/fvd" becomes "/Download/fvd"
	    // when the root is "/sdcard".
	    if (dir.contains(externalStorageDirectory)) {
	        dir = dir.replace(externalStorageDirectory, "");
	    }
	    
	    // The folder path is built by plain concatenation, so dir must start with "/", which the
	    // constructor ensures.
	    File file = new File(Environment.getExternalStorageDirectory() + dir);
	    Logger.d(TAG, "Check Folder:" + Environment.getExternalStorageDirectory() + dir);
	    boolean checkIsExist = file.exists();
	    boolean needError = false;
	    if (!checkIsExist) {
	        // mkdirs also creates missing parent folders; when it returns false the toast is shown
	        // and nothing is enqueued.
	        needError = !file.mkdirs();
	    }
	    if (needError) {
	        Toast.makeText(context, context.getString(R.string.destination_dir_create_error), Toast.LENGTH_LONG).show();
	        return;
	    }
	    // A file URI in the folder made above: since Android 10 setDestinationInExternalPublicDir
	    // takes only a standard directory such as "Download", not "/Download/fvd".
	    request.setDestinationUri(Uri.fromFile(new File(file, fileName)));
	    request.setTitle(title);
	    request.setDescription(description);
	    Logger.d(TAG, "title:" + title + ", dir:" + dir + ", filename:" + fileName);
	    // Without this call the request may use any network type.
	    if (isOnlyWifi) {
	        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
	    }
	    // Media scanning and the completion notification are requested only above API 10.
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
	        request.allowScanningByMediaScanner();
	        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
	    }
	    Toast.makeText(context, context.getString(R.string.download_started), Toast.LENGTH_LONG).show();
	    // The MIME type is guessed from the URL's ending; when there is no guess the type is left
	    // for DownloadManager to decide.
	    String mimeString = URLConnection.guessContentTypeFromName(url);
	    if (mimeString != null) {
	        Logger.i(TAG, mimeString);
	        request.setMimeType(mimeString);
	    }

	    // get download service and enqueue file
	    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	    // The returned id is what the receiver compares against each completion broadcast.
	    long refid = manager.enqueue(request);
	    IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

	    DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(this, refid, manager);
	    // One receiver per download on the application context, so closing the screen leaks none. It
	    // unregisters itself once its own download finishes.
	    context.getApplicationContext().registerReceiver(receiver, intentFilter);

	}
}
