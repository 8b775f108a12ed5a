/*
 * About page in the settings. It shows the installed app version and opens the privacy terms
 * dialog when its link is tapped. onCreateView inflates the layout and reads versionName for the
 * app's own package from PackageManager. It then gives the privacy link a
 * PrivacyTermsClickListener that holds this fragment.
 */
package com.mivevik.fvd.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivevik.videodownloader.R;
import com.mivevik.fvd.util.Logger;

public class AboutFragment extends Fragment {

	private static final String logTag = Logger.getTag(AboutFragment.class);
	private TextView privacyView;
	private TextView versionView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.about_fragment, container,
				false);

		versionView = (TextView) layout.findViewById(R.id.version);

		// A failed lookup is only logged, so the version view keeps whatever text the layout gave
		// it.
		try {
			PackageManager manager = getActivity().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getActivity()
					.getPackageName(), 0);
			versionView.setText(getString(R.string.version) + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.e(logTag, "Get version error.", e);
		}

		privacyView = (TextView) layout.findViewById(R.id.privacyTerms);
		// The listener keeps this fragment and reads its activity only when the link is clicked.
		privacyView.setOnClickListener(new PrivacyTermsClickListener(this));

		return layout;
	}
}
