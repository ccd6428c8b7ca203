/*
 * Callback that receives a payment outcome as a message and a success flag.
 */
package com.melverio.billing;

public interface PayResultHandler {
	void onPayResult(String msg, boolean success);
}
