// Stands in for the in-app billing helper library (setup, inventory, purchase flow, consume).
// It talks to no store and answers unpaid: setup succeeds with an empty inventory and a purchase
// ends in a failure result. Only a test's own call to markPaidForTest makes a product paid; then
// launchPurchaseFlow reports it purchased and consumeAsync consumes it.
package com.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class BillingHelper {

	private static final Set<String> paidSkus = new HashSet<String>();

	public interface SetupFinishedListener {
		void onSetupFinished(BillingResult result);
	}

	public interface InventoryListener {
		void onInventoryQueried(BillingResult result, PurchaseInventory inventory);
	}

	public interface PurchaseFinishedListener {
		void onPurchaseFinished(BillingResult result, PurchaseRecord purchase);
	}

	public interface ConsumeFinishedListener {
		void onConsumeFinished(PurchaseRecord purchase, BillingResult result);
	}

	public BillingHelper(Context context, String base64PublicKey) {
	}

	/** For tests only: the product counts as paid until its purchase is consumed. */
	public static void markPaidForTest(String sku) {
		paidSkus.add(sku);
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(SetupFinishedListener listener) {
		listener.onSetupFinished(new BillingResult(true));
	}

	public void queryInventoryAsync(InventoryListener listener) {
		listener.onInventoryQueried(new BillingResult(true), new PurchaseInventory());
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener) {
		if (paidSkus.contains(sku)) {
			listener.onPurchaseFinished(new BillingResult(true), new PurchaseRecord(sku));
		} else {
			listener.onPurchaseFinished(new BillingResult(false), null);
		}
	}

	public void consumeAsync(PurchaseRecord purchase, ConsumeFinishedListener listener) {
		paidSkus.remove(purchase.getSku());
		listener.onConsumeFinished(purchase, new BillingResult(true));
	}

	/** The stand-in starts no purchase screen, so no activity result is its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
