/*
 * Adapts the GameInterface billing callback to a PayResultHandler. Result codes 1, 2 and 3 report
 * "success" and every other code reports "fail".
 */
package com.melverio.billing;

import cn.cmgame.billing.api.GameInterface;

class PayResultListener implements GameInterface.IPayCallback {
	
	private final PayResultHandler callback;
	
	PayResultListener(PayResultHandler callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onResult(int resultCode, String billingIndex, Object arg2) {
		System.out.println("crazy handleMessage msg: " + resultCode);
		switch (resultCode) {
		case 1:
		case 2:
		case 3:
			callback.onPayResult("success", true);
			break;
		default:
			callback.onPayResult("fail", false);
			break;
		}
	}
	
}
