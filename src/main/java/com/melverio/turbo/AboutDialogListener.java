/*
 * Click listener for the about dialog's button; it only dismisses the dialog and never reads the
 * stored activity.
 */
package com.melverio.turbo;

import android.content.DialogInterface;

class AboutDialogListener implements DialogInterface.OnClickListener{
	final CrazyStartActivity activity;
	
	AboutDialogListener(CrazyStartActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
	}
}
