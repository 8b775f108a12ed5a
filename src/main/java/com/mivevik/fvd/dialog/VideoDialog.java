/*
 * Holds one video's URL, title and chosen file name and builds the dialogs around them.
 * createOptionsDialog shows a list handled by OptionsClickListener; its download choice either
 * starts at once or goes through showRenameDialog, whose two buttons, RenameClickListener and
 * DownloadClickListener, both end in startDownload. The package-private fields are read and
 * written by those listeners, and fileName stays empty unless a name is typed.
 */
package com.mivevik.fvd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.Toast;

import com.mivevik.videodownloader.PlayerActivity;
import com.mivevik.videodownloader.R;
import com.mivevik.fvd.util.AppConfig;
import com.mivevik.fvd.util.BitmapUtils;
import com.mivevik.fvd.util.DownloadStarter;
import com.mivevik.fvd.util.Logger;

public class VideoDialog {

	private static final String TAG = Logger.getTag(VideoDialog.class);
	String url = "";
	String fileName = "";
	Context context;
	private String title = "";

	public VideoDialog(Context context, String url, String title) {
		this.context = context;
		this.url = url;
		this.title = title;
	}

	final void showRenameDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.setnewname));
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_rename, null);
		EditText editText = (EditText) layout.findViewById(R.id.newName);
		// The field starts with the name URLUtil derives from the URL, so pressing OK without
		// editing downloads under that name.
		editText.setText(URLUtil.guessFileName(url, null, null));
		builder.setView(layout);
		builder.setPositiveButton(R.string.ok, new RenameClickListener(this, editText));
		builder.setNegativeButton(R.string.cancel, new DownloadClickListener(this));
		builder.create().show();
	}

	/**
	 * An empty title or fileName falls back to "Facebook Videos" or the guessed name; the folder
	 * and the Wi-Fi-only flag are read from preferences on each call.
	 */
	final void startDownload() {
		new DownloadStarter(context, url, BitmapUtils.orDefault(title, "Facebook Videos"), "Downloading....", BitmapUtils.orDefault(fileName, URLUtil.guessFileName(url, null,
				null)), new AppConfig(context).getDownloadDir()).startDownload(new AppConfig(context.getApplicationContext()).isOnlyWifi());
	}

	public Dialog createOptionsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(R.array.listarray, new OptionsClickListener(this));
		AlertDialog createDialog = builder.create();
		createDialog.getListView().setDivider(ContextCompat.getDrawable(context, R.drawable.line));
		return createDialog;
	}

	/**
	 * Opens the player activity to stream the video
	 * 
	 * @param url
	 */
	public void playVideo(String url) {
		// Any exception from starting the activity is caught, logged and reported with a toast
		// instead of reaching the caller.
		try {
			Intent i = new Intent(context, PlayerActivity.class);
			i.putExtra("videoUrl", url);
			context.startActivity(i);
			Toast.makeText(context, "Streaming Started", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Logger.e(TAG, "playVideo", e);
			Toast.makeText(context, "Streaming Failed", Toast.LENGTH_LONG).show();
		}

	}
}
