/*
 * Dialog button handler that closes the dialog in which the button was clicked.
 */
package com.mivevik.fvd.setting;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener{
	
	final PrivacyTermsDialog dialog;

	DismissClickListener(PrivacyTermsDialog dialog){
		this.dialog = dialog;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
		// This uses the parameter, which shadows the field of the same name.
		dialog.dismiss();
    }
	
}
