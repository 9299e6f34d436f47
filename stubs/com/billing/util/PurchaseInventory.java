// Stands in for the inventory type of the in-app billing helper library.
// The stand-in's inventory is always empty: it holds no purchase of any product.
package com.billing.util;

public class PurchaseInventory {

	public boolean hasPurchase(String sku) {
		return false;
	}

	public PurchaseRecord getPurchase(String sku) {
		return null;
	}
}
