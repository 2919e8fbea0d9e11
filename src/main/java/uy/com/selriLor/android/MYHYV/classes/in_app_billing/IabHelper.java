/*
 * Wraps BillingStandIn calls for the "subs" item type, keyed by this app's package name.
 * startSetup records whether subscriptions are supported, queryInventoryAsync turns the returned
 * sku-to-token map into an Inventory, and the purchase flow reports buy's response code. Each call
 * finishes and calls its listener before returning. dispose clears the setup flag, after which
 * startSetup has to run again.
 */
package uy.com.selriLor.android.MYHYV.classes.in_app_billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

import myhyv.billing.BillingStandIn;

/**
 * Talks to the store's billing service for subscriptions. Every answer comes back to the given
 * listener on the calling thread.
 */
public class IabHelper {
	private static final String TAG = "IabHelper";
	private static final String ITEM_TYPE_SUBS = "subs";

	/**
	 * Kept as the application context, so the helper never holds on to an Activity passed in.
	 */
	private final Context context;
	private boolean debugLog;
	/**
	 * True only after startSetup got RESULT_OK; dispose resets it.
	 */
	private boolean setupDone;
	/**
	 * Set and cleared within a single queryInventoryAsync call, so it reads true only while that
	 * call is running.
	 */
	private boolean asyncInProgress;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	/**
	 * The stand-in store signs nothing, so the public key is not used.
	 */
	public IabHelper(Context context, String base64PublicKey) {
		this.context = context.getApplicationContext();
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		int response = BillingStandIn.isBillingSupported(context.getPackageName(), ITEM_TYPE_SUBS);
		// Any other response leaves setup undone, but the listener is still called, and it gets
		// that response code.
		setupDone = response == BillingStandIn.RESULT_OK;
		IabResult result = new IabResult(response, setupDone ? "Setup successful." : "Subscriptions not available.");
		logDebug("Setup finished: " + result);
		listener.onIabSetupFinished(result);
	}

	public boolean isSetupDone() {
		return setupDone;
	}

	public boolean isAsyncInProgress() {
		return asyncInProgress;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		asyncInProgress = true;
		Inventory inventory = new Inventory();
		// Each entry maps a sku to its token, and each becomes a Purchase with state 0, the
		// purchased state.
		for (Map.Entry<String, String> purchase : BillingStandIn.getPurchases(context.getPackageName(), ITEM_TYPE_SUBS).entrySet()) {
			inventory.addPurchase(new Purchase(purchase.getKey(), purchase.getValue(), 0));
		}
		asyncInProgress = false;
		logDebug("Inventory query finished.");
		// The result is always RESULT_OK, also when no purchases were found.
		listener.onQueryInventoryFinished(new IabResult(BillingStandIn.RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		int response = BillingStandIn.buy(context.getPackageName(), sku, ITEM_TYPE_SUBS);
		IabResult result = new IabResult(response, "Purchase of " + sku + " not completed.");
		logDebug("Purchase finished: " + result);
		// The outcome is carried only by result's response code; the Purchase argument is null.
		listener.onIabPurchaseFinished(result, null);
	}

	/**
	 * The purchase flow answers at once and opens no store screen, so no activity result is ever
	 * this helper's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		logDebug("Disposing.");
		setupDone = false;
	}

	private void logDebug(String msg) {
		// Logs only after enableDebugLogging(true).
		if (debugLog) Log.d(TAG, msg);
	}
}
