/*
 * General settings page that shows and edits the beta-user flag, the clipboard flag, the download
 * directory and the app language, each saved through AppConfig. onCreateView loads the current
 * values into the views and sends their clicks to onClick. Picking a directory goes out to
 * FilePickerActivity and comes back in onActivityResult, which hands each chosen Uri to
 * onPathPicked. Picking a language goes through a dialog and LanguageClickListener back to
 * changeLanguage, which saves the code, schedules a relaunch and ends the process.
 */
package com.mivevik.fvd.setting;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.mivevik.videodownloader.HomeActivity;
import com.mivevik.videodownloader.MyApplication;
import com.mivevik.videodownloader.R;
import com.mivevik.fvd.util.AppConfig;
import com.mivevik.fvd.util.Logger;
import com.nononsenseapps.filepicker.FilePickerActivity;

import java.util.ArrayList;

public class GeneralSettingsFragment extends Fragment implements View.OnClickListener {

	private static final String logTag = Logger.getTag(GeneralSettingsFragment.class);
	private CheckBox betaUserCheckBox;
	private CheckBox clipboardCheckBox;
	private TextView pathView;
	private TextView languageView;
	/**
	 * Links the picker launch in onClick to its result in onActivityResult, so both must use this
	 * same value.
	 */
	private int pickFolderRequestCode = 1;
	/**
	 * Last known download directory. onCreateView fills it from AppConfig, onPathPicked replaces
	 * it, and the picker uses it as its start path.
	 */
	private String path="";

	/**
	 * LanguageClickListener maps the tapped index to a code through languageCodes, so the string
	 * array and the codes must stay in the same order. For example, tapping index 2 gives "pt".
	 */
	private void showLanguageDialog() {
		Resources res = getActivity().getResources();

		final String[] languages=res.getStringArray(R.array.language_array);
		// Nine codes, indexes 0 to 8, which is the range LanguageClickListener checks.
		final String[] languageCodes=new String[]{"en","es","pt","ru","tr","zh","de","pl","th"};

		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.choose_language)
				.setItems(languages, new LanguageClickListener(this, languageCodes)).show();

	}

	/**
	 * Saves the Uri's path component as the download directory, passes it to the app store's
	 * saveIfMissing, and shows it in the path view. A null Uri throws here because getPath is
	 * called without a check.
	 */
	private void onPathPicked(Uri u) {
		path = u.getPath();
		Logger.d(logTag, "Select Path:"+path);
		AppConfig conf=new AppConfig(getContext());
		conf.setDownloadDir(path);
		MyApplication.getStore().saveIfMissing(1, path);

		pathView.setText(getString(R.string.path)+path);

	}
	/**
	 * Saves the language and shows a toast. It then sets an alarm for HomeActivity about 100 ms
	 * ahead and ends the process.
	 */
	public void  changeLanguage(String language){
		AppConfig.setLanguage(getContext(),language);
		Toast.makeText(getActivity(), getResources().getString(R.string.language_url), Toast.LENGTH_LONG).show();

		// Relaunch the app shortly after exiting so the new language is applied
		Intent i = new Intent(getActivity(),HomeActivity.class);
		// FLAG_CANCEL_CURRENT replaces any pending intent with the same request code, so repeated
		// changes leave a single launch.
		PendingIntent intent = PendingIntent.getActivity(getActivity(), 123456, i,  PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager mgr = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
		// The alarm has to be set before the exit below, or nothing would start the app again.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100,intent);


		// Ends the process at once, so no code after this call runs.
		System.exit(0);

	}
	/**
	 * Acts only on the folder picker's result with RESULT_OK; a cancel or any other result changes
	 * nothing. Several picks arrive as ClipData on API 16 and above, or as a path list below that,
	 * and a single pick arrives as the intent data. Each Uri goes through onPathPicked, so with
	 * several picks the last one stays saved.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == pickFolderRequestCode && resultCode == Activity.RESULT_OK) {
			//Get multiple paths
			if (data.getBooleanExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, false)) {

				// Intent ClipData exists only from API 16, which is why there are two branches
				// here.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					ClipData clip = data.getClipData();



					if (clip != null) {
						// Each item overwrites the saved directory, so the last item wins.
						for (int i = 0; i < clip.getItemCount(); i++) {
							Uri uri = clip.getItemAt(i).getUri();
							onPathPicked(uri);
						}

					}
				}
				else {
					ArrayList<String> paths = data.getStringArrayListExtra
									(FilePickerActivity.EXTRA_PATHS);
					if (paths!=null) {
						for (String path : paths) {
							// Each string is parsed into a Uri so that onPathPicked can take its
							// path component.
							Uri uri = Uri.parse(path);
							onPathPicked(uri);
							Logger.d(logTag, "Condition2" + uri);
						}
					}

				}
			} else {
				//Get single path
				Uri uri = data.getData();
				onPathPicked(uri);
				Logger.d(logTag, "Condition3" + uri);

			}
		}
	}


	/**
	 * Handles clicks by view id for the views registered in onCreateView. Each setting is written
	 * through a new AppConfig.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.betaUserCheck:
				// The box has already toggled when the click arrives, so isChecked gives the new
				// state.
				boolean betaUserChecked = betaUserCheckBox.isChecked();
				AppConfig conf=new AppConfig(getContext());
				conf.setBetaUser(betaUserChecked);

				break;
			case R.id.default_chooser:
				
				Intent pickerIntent = new Intent(getContext(), FilePickerActivity.class);
				// Directory mode with a single pick, so the result goes to the single-path branch
				// unless the picker sets the multiple extra.
				pickerIntent.putExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, false);

				pickerIntent.putExtra(FilePickerActivity.EXTRA_ALLOW_CREATE_DIR, true);

				// directory selection mode
				pickerIntent.putExtra(FilePickerActivity.EXTRA_MODE, FilePickerActivity.MODE_DIR);

				// The picker opens at the directory currently shown.
				pickerIntent.putExtra(FilePickerActivity.EXTRA_START_PATH, path);

				startActivityForResult(pickerIntent, pickFolderRequestCode);

				// The ask-every-time option is turned off as soon as the picker opens, even if the
				// user then cancels.
				AppConfig config=new AppConfig(getActivity());
				if(config.isAskEveryTime()){//uncheck askeverytime checkbox

					config.setAskEveryTime(false);
				}
				break;
			case R.id.clipboardCheck:
				boolean clipboardChecked = clipboardCheckBox.isChecked();
				new AppConfig(getContext()).setClipboardEnabled(clipboardChecked);

				break;
			case R.id.changeLanguage:
				showLanguageDialog();
				break;
		}
	}

	/**
	 * Binds the views, loads each saved setting into them, and makes this fragment the click
	 * handler for the beta, path, clipboard and language views. The update button gets its own
	 * CheckUpdateClickListener.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.settings_fragment, container,
				false);

		betaUserCheckBox = (CheckBox) layout.findViewById(R.id.betaUserCheck);
		pathView = (TextView) layout.findViewById(R.id.default_chooser);
		languageView = (TextView) layout.findViewById(R.id.changeLanguage);

		betaUserCheckBox.setOnClickListener(this);
		AppConfig conf = new AppConfig(getContext());
		betaUserCheckBox.setChecked(conf.isBetaUser());

		pathView.setOnClickListener(this);
		conf = new AppConfig(getContext());
		// Keeps the saved directory in path so the picker can start from it.
		path=conf.getDownloadDir();
		pathView.setText(getString(R.string.path)+path);
		clipboardCheckBox = (CheckBox) layout.findViewById(R.id.clipboardCheck);
		clipboardCheckBox.setOnClickListener(this);
		languageView.setOnClickListener(this);
		// Adds the current configuration locale to the label, in its toString form such as en_US.
		languageView.setText(getString(R.string.language)+getResources().getConfiguration().locale);

		conf = new AppConfig(getContext());
		clipboardCheckBox.setChecked(conf.isClipboardEnabled());

		TextView checkUpdate = (TextView) layout
				.findViewById(R.id.checkUpdateButton);
		checkUpdate.setOnClickListener(new CheckUpdateClickListener(this));

		return layout;
	}
}
