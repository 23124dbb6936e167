/*
 * Stand-in for the app store's in-app billing service, which can't be had here (billing is not
 * rebuilt). It answers unpaid: billing is not supported and no purchase goes through. Only a
 * test's own call to setPaidForTest makes it answer as a store that charged for the item.
 */
package com.android.vending.billing;

import android.content.Context;

public final class MarketBilling {

	private static boolean paid = false;

	/** For tests only: the store answers as if the purchase were paid. */
	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	/** Whether the store on this device supports in-app billing. */
	public static boolean checkBillingSupported(Context context) {
		return paid;
	}

	/** Asks the store to sell the item; true when the store charged for it. */
	public static boolean requestPurchase(Context context, String productId) {
		return paid;
	}
}
