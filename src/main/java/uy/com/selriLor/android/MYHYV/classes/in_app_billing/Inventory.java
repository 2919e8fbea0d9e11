/*
 * Maps each sku to its Purchase. IabHelper fills it through the package-private addPurchase, and
 * callers look purchases up by sku.
 */
package uy.com.selriLor.android.MYHYV.classes.in_app_billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases found by an inventory query, by sku.
 */
public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	void addPurchase(Purchase purchase) {
		// A second purchase with the same sku replaces the first.
		purchases.put(purchase.getSku(), purchase);
	}

	/** Returns null when the sku was not purchased. */
	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
