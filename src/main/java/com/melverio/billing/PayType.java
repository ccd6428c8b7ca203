/*
 * Selects which billing path BillingManager takes in setPayType and pay.
 */
package com.melverio.billing;

public enum PayType {
	Pay_By_Null, Pay_By_CMCC, Pay_By_MM
}
