package com.zalnorio.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * What the user owns, by SKU, as the last inventory query found it.
 */
public class Inventory {
	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	/** The owned purchase of this SKU, or null if the user does not own it. */
	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	void addPurchase(Purchase purchase) {
		mPurchaseMap.put(purchase.getSku(), purchase);
	}
}
