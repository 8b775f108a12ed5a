/*
 * Click handler for the About page's privacy link. It shows a new PrivacyTermsDialog through the
 * host activity's support fragment manager, under the tag "privacyterms".
 */
package com.mivevik.fvd.setting;

import android.support.v4.app.FragmentManager;
import android.view.View;

class PrivacyTermsClickListener implements View.OnClickListener {
	
	final AboutFragment aboutFragment;

	PrivacyTermsClickListener(AboutFragment aboutFragment) {
		this.aboutFragment = aboutFragment;
    }
	
	@Override
    public void onClick(View v) {
		
	    // The activity is read at click time, so the listener follows the fragment's current host.
	    FragmentManager fm = aboutFragment.getActivity().getSupportFragmentManager();
	    PrivacyTermsDialog privacyTermsDialog = new PrivacyTermsDialog();
	    privacyTermsDialog.show(fm, "privacyterms");
    }
}
