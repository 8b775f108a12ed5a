/*
 * Language dialog handler that turns the tapped item index into a language code and passes it to
 * GeneralSettingsFragment.changeLanguage.
 */
package com.mivevik.fvd.setting;

import android.content.DialogInterface;

class LanguageClickListener implements DialogInterface.OnClickListener{

	final GeneralSettingsFragment fragment;

	final String[] languages;

	LanguageClickListener(GeneralSettingsFragment fragment, String[] languages){
		this.fragment = fragment;
		this.languages = languages;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Indexes 0 to 8 read from the code array, and any higher index falls back to "en"; for
		// example, which = 9 gives "en".
		if(which<=8) {
			fragment.changeLanguage(languages[which]);
		} else {
			fragment.changeLanguage("en");
		}

	}
}
