/*
 * Calls must follow a fixed order. startSetup binds the service and records subscription support.
 * Only after that do queryInventoryAsync, getPricesDev and launchPurchaseFlow use the bound
 * mService. The buy screen's answer comes back through handleActivityResult, and dispose unbinds
 * and drops the listener. Inventory queries run on a worker thread and post back through a
 * main-looper Handler. mAsyncInProgress goes up when a query or purchase starts and down when its
 * result is delivered or it fails to start. Every response code is read with responseCode, which
 * counts a missing code as OK.
 */
package com.zalnorio.billing.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper over the Play Store's in-app billing service (billing API version 3). It binds the
 * service, queries what the user owns, launches the purchase flow and checks the signature of
 * every purchase against the app's public key: a purchase that fails the check is refused. With
 * no billing service answering, setup fails and subscriptionsSupported() stays false.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	/**
	 * Negative codes are this helper's own and never come from the service; 0 and positive codes
	 * come from the service.
	 */
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;

	public static final String ITEM_TYPE_INAPP = "inapp";
	public static final String ITEM_TYPE_SUBS = "subs";

	/**
	 * Passed as the API version to every service call.
	 */
	private static final int API_VERSION = 3;
	private static final String TAG = "IabHelper";

	// Keys of the bundles and intents the billing service answers with
	private static final String RESPONSE_CODE = "RESPONSE_CODE";
	private static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
	private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
	private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
	private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
	private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
	private static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

	/** True while an inventory query or a purchase flow is running. */
	boolean mAsyncInProgress = false;

	private Context mContext;
	private final String mSignatureBase64;
	/**
	 * Bound to the main looper, so results built on the inventory worker thread reach listeners on
	 * the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog = false;
	/**
	 * Set by dispose. A service connection or inventory query that completes afterwards delivers
	 * nothing.
	 */
	private boolean mDisposed = false;
	/**
	 * True only when setup found subscription billing supported; dispose resets it.
	 */
	private boolean mSubscriptionsSupported = false;
	/**
	 * Null until onServiceConnected, and cleared again on disconnect and by dispose.
	 */
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;

	// The purchase flow under way
	private int mRequestCode;
	/**
	 * The item type is stamped on the Purchase built in handleActivityResult, because the returned
	 * purchase data is parsed without it.
	 */
	private String mPurchasingItemType;
	/**
	 * Non-null only between a successfully started buy screen and the handleActivityResult that
	 * consumes it.
	 */
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public IabHelper(Context context, String base64PublicKey) {
		mContext = context;
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	/**
	 * Binds the Play Store's billing service and tells the listener, on the main thread, whether
	 * in-app billing is supported. Subscription support is noted for subscriptionsSupported().
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// A connection that arrives after dispose is ignored, and the setup listener is
				// never called.
				if (mDisposed) {
					return;
				}
				mService = IInAppBillingService.Stub.asInterface(service);
				IabResult result;
				try {
					String packageName = mContext.getPackageName();
					// A null interface is treated the same as billing being unavailable.
					int response = mService == null ? BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE
							: mService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
					if (response == BILLING_RESPONSE_RESULT_OK) {
						// Subscriptions are asked about only when in-app billing is supported;
						// otherwise the flag stays false.
						mSubscriptionsSupported = mService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS) == BILLING_RESPONSE_RESULT_OK;
						result = new IabResult(response, "Setup successful.");
					} else {
						result = new IabResult(response, "Billing service unavailable on device.");
					}
				} catch (RemoteException e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
				}
				logDebug("Setup finished: " + result + ", subscriptions supported: " + mSubscriptionsSupported);
				listener.onIabSetupFinished(result);
			}
		};

		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Restricting the intent to the Play Store package means only that package's billing
		// service can be bound.
		serviceIntent.setPackage("com.android.vending");
		// When binding fails, the listener hears synchronously, inside startSetup. Clearing the
		// connection stops dispose from unbinding something never bound.
		if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			mServiceConn = null;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
		}
	}

	public boolean subscriptionsSupported() {
		return mSubscriptionsSupported;
	}

	/**
	 * Queries the purchases the user owns (in-app items, and subscriptions where supported) off
	 * the main thread, and tells the listener on the main thread.
	 */
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		// Raised before the thread starts and lowered only in the runnable posted back to the main
		// thread.
		mAsyncInProgress = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Both queries fill this one inventory. On a failure, whatever was added before it
				// is still handed to the listener.
				final Inventory inventory = new Inventory();
				IabResult result;
				try {
					int response = queryPurchases(inventory, ITEM_TYPE_INAPP);
					// Subscriptions are queried only after the in-app query succeeded, and only if
					// supported. The first failing code becomes the result.
					if (response == BILLING_RESPONSE_RESULT_OK && mSubscriptionsSupported) {
						response = queryPurchases(inventory, ITEM_TYPE_SUBS);
					}
					result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Inventory refresh successful." : "Error refreshing inventory.");
				} catch (RemoteException e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
				} catch (JSONException e) {
					result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
				}
				final IabResult finalResult = result;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Lowered even after dispose, though the listener is then skipped.
						mAsyncInProgress = false;
						if (!mDisposed) {
							listener.onQueryInventoryFinished(finalResult, inventory);
						}
					}
				});
			}
		}).start();
	}

	private int queryPurchases(Inventory inventory, String itemType) throws RemoteException, JSONException {
		// A null token asks for the first page. Each page may name a next page, and the loop ends
		// when the token is null or empty.
		String continueToken = null;
		do {
			Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), itemType, continueToken);
			// A non-OK page stops the loop, and its code is returned; purchases added from earlier
			// pages stay in the inventory.
			int response = responseCode(owned.get(RESPONSE_CODE));
			if (response != BILLING_RESPONSE_RESULT_OK) {
				return response;
			}
			ArrayList<String> purchaseDataList = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
			ArrayList<String> signatureList = owned.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
			// The two lists are parallel: the i-th signature belongs to the i-th purchase JSON.
			if (purchaseDataList == null || signatureList == null) {
				return IABHELPER_BAD_RESPONSE;
			}
			for (int i = 0; i < purchaseDataList.size(); i++) {
				// A purchase that fails the check is logged and skipped, while the rest are still
				// added and the result stays OK.
				if (verifyPurchase(purchaseDataList.get(i), signatureList.get(i))) {
					inventory.addPurchase(new Purchase(itemType, purchaseDataList.get(i)));
				} else {
					Log.w(TAG, "Purchase signature verification FAILED, purchase refused: " + purchaseDataList.get(i));
				}
			}
			continueToken = owned.getString(INAPP_CONTINUATION_TOKEN);
		} while (!TextUtils.isEmpty(continueToken));
		return BILLING_RESPONSE_RESULT_OK;
	}

	/**
	 * The price text of the SKU as the Play Store gives it, whether it is an in-app item or a
	 * subscription; null when the store does not know the SKU.
	 */
	public String getPricesDev(String packageName, String sku) throws RemoteException, JSONException {
		// getSkuDetails takes a list of SKUs under ITEM_ID_LIST; here the list holds just the one
		// SKU.
		ArrayList<String> skuList = new ArrayList<String>();
		skuList.add(sku);
		Bundle query = new Bundle();
		query.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, skuList);
		// In-app items are tried first, and the first matching productId returns. A subscription
		// SKU matches nothing in the in-app answer and is found in the subs query.
		for (String itemType : new String[] { ITEM_TYPE_INAPP, ITEM_TYPE_SUBS }) {
			Bundle skuDetails = mService.getSkuDetails(API_VERSION, packageName, itemType, query);
			ArrayList<String> detailsList = skuDetails.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST);
			// A non-OK response or a missing list skips that item type instead of failing.
			if (responseCode(skuDetails.get(RESPONSE_CODE)) == BILLING_RESPONSE_RESULT_OK && detailsList != null) {
				for (String details : detailsList) {
					// A malformed details entry throws JSONException to the caller, as a failed
					// service call throws RemoteException.
					JSONObject json = new JSONObject(details);
					if (sku.equals(json.getString("productId"))) {
						return json.getString("price");
					}
				}
			}
		}
		return null;
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		// Defaults the item type to in-app.
		launchPurchaseFlow(act, sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
	}

	/**
	 * Starts the Play Store's buy screen for the SKU. Its result comes back through the
	 * activity's onActivityResult, which must pass it to handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		IabResult result;
		// A subscription purchase without subscription support fails at once, and mAsyncInProgress
		// is left untouched.
		if (itemType.equals(ITEM_TYPE_SUBS) && !mSubscriptionsSupported) {
			result = new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available.");
		} else {
			// Raised before the service call. Every failure below lowers it again; on success it
			// stays up until handleActivityResult.
			mAsyncInProgress = true;
			try {
				logDebug("Constructing buy intent for " + sku + ", item type: " + itemType);
				Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, itemType, extraData);
				int response = responseCode(buyIntentBundle.get(RESPONSE_CODE));
				if (response == BILLING_RESPONSE_RESULT_OK) {
					PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
					// The pending flow is recorded before the buy screen starts, so
					// handleActivityResult can match the result that comes back.
					mRequestCode = requestCode;
					mPurchaseListener = listener;
					mPurchasingItemType = itemType;
					// An empty fill-in intent and zero flags, so the buy intent is sent as the
					// service built it.
					act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
					return;
				}
				result = new IabResult(response, "Unable to buy item.");
			} catch (IntentSender.SendIntentException e) {
				result = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
			} catch (RemoteException e) {
				result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow.");
			}
			mAsyncInProgress = false;
		}
		// Every failure path ends here, calling the listener synchronously with a null purchase.
		listener.onIabPurchaseFinished(result, null);
	}

	/**
	 * Handles the buy screen's result: true if it belonged to the purchase flow, whose listener
	 * then hears the outcome. A purchase whose signature fails the check is refused.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with another request code, or arriving when no flow is pending, return false for
		// the caller to handle.
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		mAsyncInProgress = false;
		Bundle extras = data == null ? null : data.getExtras();
		// Missing extras give a null code, which counts as OK. For example, RESULT_OK with no
		// extras passes the code check and then fails as null purchase data.
		int response = responseCode(extras == null ? null : extras.get(RESPONSE_CODE));
		String purchaseData = extras == null ? null : extras.getString(RESPONSE_INAPP_PURCHASE_DATA);
		String dataSignature = extras == null ? null : extras.getString(RESPONSE_INAPP_SIGNATURE);
		Purchase purchase = null;
		IabResult result;
		// Checks run in order: cancellation, any other non-OK result code, the service code,
		// missing data, the signature, then JSON parsing. Only the last can yield a purchase.
		if (resultCode == Activity.RESULT_CANCELED) {
			result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
		} else if (resultCode != Activity.RESULT_OK) {
			result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
		} else if (response != BILLING_RESPONSE_RESULT_OK) {
			result = new IabResult(response, "Problem purchasing item.");
		} else if (purchaseData == null || dataSignature == null) {
			result = new IabResult(IABHELPER_BAD_RESPONSE, "IAB returned null purchase data or data signature.");
		} else if (!verifyPurchase(purchaseData, dataSignature)) {
			result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed.");
		} else {
			try {
				purchase = new Purchase(mPurchasingItemType, purchaseData);
				result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
			} catch (JSONException e) {
				result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
			}
		}
		logDebug("Purchase flow finished: " + result);
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// The listener is cleared before it is called, so a repeated result returns false, and the
		// listener may start a new flow from inside its callback.
		mPurchaseListener = null;
		listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	public void dispose() {
		// Unbinds only when a bind succeeded in startSetup.
		if (mServiceConn != null) {
			mContext.unbindService(mServiceConn);
		}
		mDisposed = true;
		mSubscriptionsSupported = false;
		mContext = null;
		mServiceConn = null;
		mService = null;
		mPurchaseListener = null;
	}

	/** Whether the signature is the app's key's SHA1withRSA signature of the purchase JSON. */
	boolean verifyPurchase(String signedData, String signature) {
		// A null or empty purchase or signature never verifies.
		if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
			return false;
		}
		try {
			// The public key is decoded from base64 X.509 form on every call.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			// The purchase JSON is checked exactly as received; any change to the string makes the
			// signature fail.
			verifier.update(signedData.getBytes());
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.w(TAG, "Signature check failed: " + e);
			return false;
		}
	}

	// The service gives the code as an Integer, sometimes a Long; none means OK.
	private static int responseCode(Object code) {
		// intValue narrows a Long, so Long 7 gives 7.
		return code == null ? BILLING_RESPONSE_RESULT_OK : ((Number) code).intValue();
	}

	private void logDebug(String message) {
		// Logs only after enableDebugLogging(true).
		if (mDebugLog) {
			Log.d(TAG, message);
		}
	}
}
