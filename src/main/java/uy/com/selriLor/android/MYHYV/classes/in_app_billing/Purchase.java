/*
 * Immutable record of one purchase's sku, token and state, as IabHelper builds it from the store's
 * purchase list, with Inventory keying it by sku.
 */
package uy.com.selriLor.android.MYHYV.classes.in_app_billing;

/**
 * A purchase the store holds. State 0 is purchased.
 */
public class Purchase {
	private final String sku;
	private final String token;
	private final int purchaseState;

	public Purchase(String sku, String token, int purchaseState) {
		this.sku = sku;
		this.token = token;
		this.purchaseState = purchaseState;
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}

	public int getPurchaseState() {
		return purchaseState;
	}
}
