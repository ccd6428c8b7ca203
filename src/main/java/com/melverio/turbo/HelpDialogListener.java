/*
 * Click listener for the help dialog's button; it only dismisses the dialog and never reads the
 * stored activity.
 */
package com.melverio.turbo;

import android.content.DialogInterface;

class HelpDialogListener implements DialogInterface.OnClickListener{
	final CrazyStartActivity activity;
	
	HelpDialogListener(CrazyStartActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
	}
}
