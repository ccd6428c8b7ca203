/*
 * Passes a billing result to its panel: success calls accept(), and failure calls decline(). The
 * code string is ignored.
 */
package com.melverio.turbo.hud;

import com.melverio.billing.PayResultHandler;

class PanelResultCallback implements PayResultHandler {
	final OptionPanel panel;

	PanelResultCallback(OptionPanel p) {
		panel = p;
	}

	@Override
	public void onPayResult(String code, boolean result) {
		if (result) {
			panel.accept();
		} else {
			panel.decline();
		}
	}
}
