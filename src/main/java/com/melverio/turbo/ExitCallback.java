/*
 * Called by the billing library's exit prompt. Confirming finishes the activity and then ends the
 * process with status 0, and cancelling does nothing.
 */
package com.melverio.turbo;

import cn.cmgame.billing.api.GameInterface;

class ExitCallback implements GameInterface.GameExitCallback {
	
	final CrazyStartActivity activity;
	
	ExitCallback(CrazyStartActivity activity) {
		this.activity = activity;
	}
	
	public void onCancelExit() {
	}
	
	public void onConfirmExit() {
		activity.finish();
		System.exit(0);
	}
}
