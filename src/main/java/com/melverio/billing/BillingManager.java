/*
 * Routes a purchase by the pay type stored through setPayType. Pay_By_Null reports success at
 * once, and Pay_By_CMCC passes the pay code to GameInterface.doBilling, whose callback reaches the
 * handler through PayResultListener. The type is static state shared by every caller, so
 * setPayType must run before pay.
 */
package com.melverio.billing;

import android.content.Context;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

public class BillingManager {
	private static PayType payType;
	
	public static void initPayment(final Context context) {
		Log.e("initMM", "[initMM]");
		Log.e("crazy initMM", "[initMMfinish]");
	}

	public static void setPayType(Context context, PayType payType) {
		BillingManager.payType = payType;
		switch (payType) {
		case Pay_By_MM:
			initPayment(context);
			break;
		case Pay_By_Null:
		case Pay_By_CMCC:
		default:
			break;
		}
	}

	/**
	 * Only Pay_By_Null and Pay_By_CMCC reach the handler; any other stored type returns without
	 * calling it.
	 */
	public static void pay(Context context, PayResultHandler payResult, String payCode) {
		if (payType == PayType.Pay_By_Null) {
			payResult.onPayResult("success", true);
		} else if (payType == PayType.Pay_By_CMCC) {
			payByCmcc(context, payResult, payCode);
		}
	}
	
	public static void payByCmcc(final Context context, final PayResultHandler payResult, String payCode) {
		GameInterface.doBilling(context, true, true, payCode, null, new PayResultListener(payResult));
	}
}
