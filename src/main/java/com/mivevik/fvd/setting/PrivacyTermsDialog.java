/*
 * Dialog fragment that shows the privacy terms layout in an AlertDialog with the privacy title and
 * a single dismiss button.
 */
package com.mivevik.fvd.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.mivevik.videodownloader.R;

public class PrivacyTermsDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		 builder.setTitle(getString(R.string.privacyTerms));
		 LayoutInflater inflater = getActivity().getLayoutInflater();
		 // Inflated with no parent, because setView places the view inside the dialog's own
		 // container.
		 View layout = inflater.inflate(R.layout.privacy_terms_dialog, null);
		 
		 builder.setView(layout);
		 
		 // The button's DismissClickListener closes the dialog it is clicked in.
		 builder.setPositiveButton(R.string.dismiss, new DismissClickListener(this));
		 
		 AlertDialog dialog = builder.create();
		 return dialog;
		 
	}
}
