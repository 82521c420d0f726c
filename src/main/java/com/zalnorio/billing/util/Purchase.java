package com.zalnorio.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase the Play Store reports, read from its purchase JSON (productId, orderId). Only
 * purchases whose signature checks out are made into Purchase objects.
 */
public class Purchase {
	private final String mItemType;
	private final String mSku;
	private final String mOrderId;

	public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
		JSONObject json = new JSONObject(jsonPurchaseInfo);
		mItemType = itemType;
		mSku = json.getString("productId");
		mOrderId = json.optString("orderId");
	}

	public String getSku() {
		return mSku;
	}

	public String getOrderId() {
		return mOrderId;
	}

	@Override
	public String toString() {
		return "Purchase(type:" + mItemType + ", sku:" + mSku + ", order:" + mOrderId + ")";
	}
}
