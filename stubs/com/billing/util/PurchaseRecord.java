// Stands in for the purchase type of the in-app billing helper library: one purchased product.
package com.billing.util;

public class PurchaseRecord {
	private final String sku;

	PurchaseRecord(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
