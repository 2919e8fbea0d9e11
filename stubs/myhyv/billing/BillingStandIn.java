// Stand-in for Google Play's in-app billing service, which can't be had here. It answers unpaid: billing
// is supported, it holds no purchase, and a purchase flow never buys (the user cancels, or the item is
// already owned). Only a test's own call to addPurchase puts a purchase there.
package myhyv.billing;

import java.util.LinkedHashMap;
import java.util.Map;

public class BillingStandIn {
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_ITEM_ALREADY_OWNED = 7;

	/** Owned purchases: sku to purchase token. */
	private static final Map<String, String> purchases = new LinkedHashMap<String, String>();

	/** For tests only: the store now holds a purchase of sku. */
	public static synchronized void addPurchase(String sku) {
		purchases.put(sku, "test-token-" + sku);
	}

	/** For tests only: the store holds no purchase again. */
	public static synchronized void clearPurchases() {
		purchases.clear();
	}

	/**
	 * Answers RESULT_OK whatever the package or item type, where Play reports per device and
	 * account, for example that billing is unavailable.
	 */
	public static int isBillingSupported(String packageName, String itemType) {
		return RESULT_OK;
	}

	/** The purchases the store holds, sku to purchase token. */
	public static synchronized Map<String, String> getPurchases(String packageName, String itemType) {
		return new LinkedHashMap<String, String>(purchases);
	}

	/** Answers a purchase request for sku; never a purchase. */
	public static synchronized int buy(String packageName, String sku, String itemType) {
		return purchases.containsKey(sku) ? RESULT_ITEM_ALREADY_OWNED : RESULT_USER_CANCELED;
	}
}
