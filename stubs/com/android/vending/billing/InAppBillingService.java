/*
 * Stand-in for the Play Store's in-app billing service (action
 * com.android.vending.billing.InAppBillingService.BIND in package com.android.vending). It answers
 * as for an unpaid user: billing and subscriptions are supported, prices come from its own table,
 * nothing is owned, and every buy intent opens PurchaseActivity, which ends cancelled. Only a
 * test's call to giveOwnedPurchase makes it report an owned purchase, signed with this stand-in's
 * own key and so not with the app publisher's.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService extends Service {
	// sku, item type, price
	private static final String[][] PRODUCTS = { { "premium", "inapp", "$4.99" }, { "premium_discount", "inapp", "$2.99" },
			{ "premium_subscription", "subs", "$1.99" } };

	// item type, sku, purchase JSON, signature
	private static final List<String[]> owned = new ArrayList<String[]>();
	private static KeyPair keyPair;

	/** For tests: the user now owns the SKU, in a purchase signed with the stand-in's own key. */
	public static synchronized void giveOwnedPurchase(String itemType, String sku) throws Exception {
		if (keyPair == null) {
			keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		}
		String json = new JSONObject().put("orderId", "GPA.0000-" + owned.size()).put("productId", sku).put("purchaseTime", System.currentTimeMillis())
				.put("purchaseState", 0).put("purchaseToken", "token-" + sku).toString();
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keyPair.getPrivate());
		signer.update(json.getBytes());
		owned.add(new String[] { itemType, sku, json, Base64.encodeToString(signer.sign(), Base64.NO_WRAP) });
	}

	/** For tests: nothing is owned any more. */
	public static synchronized void clearOwnedPurchases() {
		owned.clear();
	}

	/** For tests: the stand-in's public key (X.509, base64), which signs the purchases it gives. */
	public static String signingKey() {
		return keyPair == null ? null : Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
	}

	private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
		@Override
		public int isBillingSupported(int apiVersion, String packageName, String type) {
			return apiVersion >= 3 ? 0 : 3;
		}

		@Override
		public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
			ArrayList<String> details = new ArrayList<String>();
			try {
				for (String[] product : PRODUCTS) {
					if (product[1].equals(type) && skusBundle.getStringArrayList("ITEM_ID_LIST").contains(product[0])) {
						details.add(new JSONObject().put("productId", product[0]).put("type", type).put("price", product[2]).toString());
					}
				}
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			Bundle answer = new Bundle();
			answer.putInt("RESPONSE_CODE", 0);
			answer.putStringArrayList("DETAILS_LIST", details);
			return answer;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			Bundle answer = new Bundle();
			answer.putInt("RESPONSE_CODE", 0);
			answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(InAppBillingService.this, 0,
					new Intent(InAppBillingService.this, PurchaseActivity.class), PendingIntent.FLAG_IMMUTABLE));
			return answer;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			ArrayList<String> skus = new ArrayList<String>();
			ArrayList<String> data = new ArrayList<String>();
			ArrayList<String> signatures = new ArrayList<String>();
			synchronized (InAppBillingService.class) {
				for (String[] purchase : owned) {
					if (purchase[0].equals(type)) {
						skus.add(purchase[1]);
						data.add(purchase[2]);
						signatures.add(purchase[3]);
					}
				}
			}
			Bundle answer = new Bundle();
			answer.putInt("RESPONSE_CODE", 0);
			answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
			answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
			answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
			return answer;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
