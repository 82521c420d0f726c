/*
 * Base activity that adds in-app billing to its subclasses. onCreate reads the three SKUs from
 * resources and, when no ad-offer state or premium test mode is active, creates an IabHelper,
 * starts setup, and on success queries inventory. The inventory listener reconciles owned
 * purchases with DMApplication's premium flag, restarting MainActivity when that flag changes and
 * sending cancellation or subscription revenue events. The button handlers start purchase flows,
 * whose results pass through onActivityResult into the helper and then to
 * mPurchaseFinishedListener, which marks premium, sends analytics and redirects. mHelper exists
 * only when onCreate took the billing branch, and onDestroy nulls it.
 */
package com.zalnorio.billing.util;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.zalnorio.DMApplication;
import com.zalnorio.R;
import com.zalnorio.utils.ContainerHolderSingleton;
import com.zalnorio.utils.SessionFragmentActivity;
import com.zalnorio.views.MainActivity;
import com.fiksu.asotracking.FiksuTrackingManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.Container;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

/*
 * base class for Billing, must be extended in every activities that uses billing
 */
public abstract class BillingActivity extends SessionFragmentActivity {
	
	/**
	 * Static, so every instance shares them, and each onCreate overwrites them from string
	 * resources; the listeners and click handlers read them, so onCreate must have run first.
	 */
	private static String skuPremium;
	private static String skuPremiumDiscount;
	private static String skuSubs;
	
	/**
	 * onCreate writes one of the first two values to the "upgrade_choices_mode" preference.
	 */
	public static final int PRODUCT_SHOW_BUY_PREMIUM = 800;
	public static final int PRODUCT_SHOW_SUBS = 801;
	public static final int PRODUCT_SHOW_BOTH = 802;
	
	private SharedPreferences prefs;
	
	/**
	 * Passed unchanged to the IabHelper constructor in onCreate.
	 */
	private static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuD5ZBgeTzWdt4ESsO8S0VaOFDYIuB+CxbSh0N/DFvuNGU5CpyUkP8sDMilnn61BSpN+madY0Y0/laEGpFvrKiDZulAe5r43Sbk0XpEv6P+Z096g1LTUPSahF+brvPEYGP1xjNcb76k+LpUzJWrZZPPXbgyhFCQVA51ODXPv6i9xPpNrCYPqY2e0xHmX30XMNptFnbmUfSdMPbbUA7qGNuWqtBViwApCICb8Pin32rWMe8/VMhN+RSB8NwU9/JP1f7BlGi4MoSrXJ9H8yt4ZaQuRcj4j9HGlB4t1QMmrIRQ22hfAIL+Oa4P0xVeniM0D6bLdol7MIC5V8Y4niiHX2zQIDAQAB";

	// The helper object
	IabHelper mHelper;

	// Does the user have an active subscription to the infinite premium plan?
	boolean mSubscribedToInfiniteGas = false;

	/**
	 * Both purchase flows use this same code.
	 */
	static final int RC_REQUEST = 10001; // arbitrary request code for the purchase
							
	// Does the user have the premium upgrade?
	boolean mIsPremium = false;

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// On a failed query nothing below runs, so premium state and the stored price stay as they
		// were.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			if (!result.isFailure()) {
				Log.d(TAG, "Query inventory was successful.");
				
					try {
						// billing_option 2 looks up the subscription price; 1 or any other integer
						// looks up the premium price. A non-numeric value throws
						// NumberFormatException, which the catches here do not cover.
						if (Integer.parseInt(getResources().getString(R.string.billing_option)) == 1) {
							MainActivity.paymentProductPrice = mHelper.getPricesDev(getPackageName(), skuPremium);
						} else if (Integer.parseInt(getResources().getString(R.string.billing_option)) == 2) {
							MainActivity.paymentProductPrice = mHelper.getPricesDev(getPackageName(), skuSubs);
						} else {
							MainActivity.paymentProductPrice = mHelper.getPricesDev(getPackageName(), skuPremium);
						}
						Log.d(TAG, "MainActivity.paymentProductPrice: " + MainActivity.paymentProductPrice);
					} catch (RemoteException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				
					
				//Get user's premium status								
				Purchase purchasePremium = inventory.getPurchase(skuPremium);
				Purchase purchasePremiumDiscount = inventory.getPurchase(skuPremiumDiscount);
				// Owning either the regular or the discounted premium SKU counts as premium.
				mIsPremium = (purchasePremium != null || purchasePremiumDiscount != null);
				Log.d(TAG, "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));

				// Do we have the infinite gas plan?
				Purchase infiniteGasPurchase = inventory.getPurchase(skuSubs);
				mSubscribedToInfiniteGas = (infiniteGasPurchase != null);
				Log.d(TAG, "User " + (mSubscribedToInfiniteGas ? "HAS" : "DOES NOT HAVE") + " infinite premium subscription.");
				
				// Stored flag true but nothing owned: clear it, send a cancel event, restart home.
				// Something owned but flag false: set it, restart, track any subscription.
				// Subscription owned and flag already true: only revenue tracking. A one-time
				// premium with the flag true changes nothing.
				if(mSubscribedToInfiniteGas==false && mIsPremium==false && DMApplication.isPremium())
                {
					DMApplication.setPremium(false);
					
					// Let's make subscription cancellation tracking
					Tracker appTracker = ((DMApplication) getApplication()).getTracker();
			        appTracker.send(new HitBuilders.EventBuilder()
			        .setCategory("purchase")
			        .setAction("subscription_cancel")
			        .setLabel(skuSubs + "")
			        .build());
					
					//Redirect to Home screen		
					Intent intent = new Intent(BillingActivity.this, MainActivity.class);
					// This activity is closed and MainActivity is relaunched so that the home
					// screen reflects the new premium state.
					finish();
					startActivity(intent);						
                }
				else if ((mSubscribedToInfiniteGas==true || mIsPremium==true) && !DMApplication.isPremium())
				{
					DMApplication.setPremium(true);
					
					//Redirect to Home screen		
					Intent intent = new Intent(BillingActivity.this, MainActivity.class);
					finish();
					startActivity(intent);
					
					// Track in-app subscription if exists
					if (mSubscribedToInfiniteGas) {
						// subscriptionRevenueTracking skips an order id it has already recorded,
						// so repeated inventory queries do not resend revenue.
						subscriptionRevenueTracking(infiniteGasPurchase);
					}
				}
				else if (mSubscribedToInfiniteGas && DMApplication.isPremium())
				{
					//Let's make monthly subscription revenue tracking
					subscriptionRevenueTracking(infiniteGasPurchase);
				}
				
				Log.d(TAG, "Initial inventory query finished; enabling main UI.");
			}
		}
	};

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		skuPremium = getResources().getString(R.string.billing_sku_premium);
		skuPremiumDiscount= getResources().getString(R.string.billing_sku_discountpremium);
		skuSubs = getResources().getString(R.string.billing_sku_subscription);
		
		prefs = getSharedPreferences("dm_preferences", MODE_PRIVATE);
		
		int addColonyOfferState = prefs.getInt("addcolony_offer_state", 0);
		int vungleOfferState = prefs.getInt("vungle_offer_state", 0);
		// Billing is set up only when TEST_PREMIUM_MODE is false and neither offer state is 1 or
		// 2; otherwise every branch is empty and mHelper stays null.
		if((addColonyOfferState == 1 || addColonyOfferState == 2) && MainActivity.TEST_PREMIUM_MODE == false) //AddColony test mode
		{
			
		}
		else if((vungleOfferState == 1 || vungleOfferState == 2) && MainActivity.TEST_PREMIUM_MODE == false) //Vungle test mode
		{
			
		}
		else if(MainActivity.TEST_PREMIUM_MODE == false) //Premium test mode
		{			

			// Create the helper, passing it our context and the public key to verify signatures with
			Log.d(TAG, "Creating IAB helper.");
			// If the constructor throws, mHelper stays null. Either way the preference writes
			// below still run.
			try {
				mHelper = new IabHelper(this, publicKey);
				// enable debug logging (for a production application, you should set this to false)
				mHelper.enableDebugLogging(true);
				// Start setup. This is asynchronous and the specified listener will be called
				// once setup completes.
				Log.d(TAG, "Starting setup.");
				mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					
					public void onIabSetupFinished(IabResult result) {
						Log.d(TAG, "Setup finished.");
						if (result.isSuccess()) {
							
							// IAB is fully set up. Now, let's get an inventory of stuff we own.
							Log.d(TAG, "Setup successful. Querying inventory.");
							// onDestroy may have nulled mHelper before this asynchronous callback
							// arrives.
							if (mHelper != null) mHelper.queryInventoryAsync(mGotInventoryListener);
						}												
						
					}
				});
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			
			SharedPreferences.Editor editor = prefs.edit();
			
			// Same mapping as in the inventory listener: option 2 gives PRODUCT_SHOW_SUBS,
			// anything else gives PRODUCT_SHOW_BUY_PREMIUM.
			if (Integer.parseInt(getResources().getString(R.string.billing_option)) == 1) {
				editor.putInt("upgrade_choices_mode", PRODUCT_SHOW_BUY_PREMIUM);
			} else if (Integer.parseInt(getResources().getString(R.string.billing_option)) == 2) {
				editor.putInt("upgrade_choices_mode", PRODUCT_SHOW_SUBS);
			} else {
				editor.putInt("upgrade_choices_mode", PRODUCT_SHOW_BUY_PREMIUM);
			}
			editor.commit();
		}
	}

	// User clicked the "Upgrade to Premium" button for premium product
	public void onUpgradeAppButtonClicked(View arg0) {
		Log.d(TAG, "Upgrade button clicked; launching purchase flow for upgrade.");
		
		String payload = "";
		MainActivity.isAdShowen = true;
		
		int premiumDiscountCounter = prefs.getInt("cancel_purchase_count", 0);
		// With a stored cancel count of 4 or more the discounted SKU is offered, and with 3 or
		// fewer the regular one. Only the regular branch also requires that no asynchronous helper
		// operation is running. Both branches require subscriptionsSupported, even though the
		// product is a one-time one.
		if (premiumDiscountCounter >= 4 && mHelper.subscriptionsSupported()) {
			// Launch the purchase UI flow
			mHelper.launchPurchaseFlow(this, skuPremiumDiscount, RC_REQUEST,
					mPurchaseFinishedListener, payload);
		} else if (mHelper.subscriptionsSupported() && !mHelper.mAsyncInProgress) {
			// Launch the purchase UI flow
			mHelper.launchPurchaseFlow(this, skuPremium, RC_REQUEST,
					mPurchaseFinishedListener, payload);
		} else {
			// Also reached below the threshold while an asynchronous operation is in progress.
			complain(getResources().getString(R.string.billing_not_supported));
		}
	}

	// User clicked the "Upgrade to Premium" button for subscription product
	public void onInfiniteGasButtonClicked(View arg0) {
		
		if (!mHelper.subscriptionsSupported()) {
			complain(getResources().getString(R.string.subscriptions_not_supported));
			return;
		}
		
		String payload = "";
		
		Log.d(TAG, "Launching purchase flow for infinite premium subscription.");
		// Uses the "subs" item type, with the same request code and listener as the premium flow.
		mHelper.launchPurchaseFlow(this, skuSubs, "subs", 
				RC_REQUEST, mPurchaseFinishedListener, payload);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		
		int addColonyOfferState = prefs.getInt("addcolony_offer_state", 0);
		int vungleOfferState = prefs.getInt("vungle_offer_state", 0);
		// The checks are independent, so super.onActivityResult runs once for each matching state,
		// and again below if the helper declines the result.
		if ((addColonyOfferState == 1 || addColonyOfferState == 2)) //AddColony enabled mode
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
		if((vungleOfferState == 1 || vungleOfferState == 2)) //Vungle enabled mode
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
		
		// Pass on the activity result to the helper for handling
    	try {
    		// In the offer modes onCreate left mHelper null, so this throws and the catch below
    		// swallows it.
    		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) 
    		{
    			// not handled, so handle it ourselves (here's where you'd
				// perform any handling of activity results not related to in-app
				// billing...
				super.onActivityResult(requestCode, resultCode, data);
			}
			else
			{
				// Remember the purchase time for banner timing
				SharedPreferences.Editor editor = prefs.edit();
				// The purchase time goes both to the static field and to the "show_sliding_banner"
				// preference.
				DMApplication.timeBuyPremiumDialog = new Date().getTime();
				editor.putLong("show_sliding_banner", new Date().getTime());
				editor.commit();
				
				// Set the ad logic flags
				MainActivity.isAdShowenNewLogic = true;	
				// Both flags are set only for results the helper handled.
				MainActivity.isInterruptionThirdLogic = true;
				
				Log.d(TAG, "onActivityResult handled by IABUtil.");				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.d(TAG, "Destroying helper.");
		if (mHelper != null) {
			// After dispose, mHelper is nulled so the setup callback's null check skips the
			// inventory query.
			mHelper.dispose();
		}
		mHelper = null;
	}

	
	
	/**
	 * Logs at error level and then shows the same text through alert.
	 */
	void complain(String message) {
        Log.e(TAG, "**** BillingActivity Error: " + message);
        alert(message);
    }

    void alert(String message) {
        // Needs a live activity window. The neutral OK button has no listener and only dismisses
        // the dialog.
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton(getResources().getString(R.string.ok), null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    static final String TAG = "BillingActivity";

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            if (result.isFailure()) {
            	// Failures with response code -1005 return without an alert; any other failure
            	// shows the generic purchase error.
            	if (result.getResponse() != -1005) { //Not user cancelled 
            		complain(getResources().getString(R.string.error_purchasing));
            	}
                
                return;
            }            

            Log.d(TAG, "Purchase successful.");

            // The regular and discounted SKUs share this path; only the analytics label differs.
            if (purchase.getSku().equals(skuPremium) || purchase.getSku().equals(skuPremiumDiscount)) {
            	// The user has purchased premium product
                Log.d(TAG, "Purchase is premium upgrade. Congratulating user.");
                alert(getResources().getString(R.string.thank_you_upgrading));
                mIsPremium = true;
             
                // Premium upgrade tracking
				if (purchase.getSku().equals(skuPremium)) {
	                Tracker appTracker = ((DMApplication) getApplication()).getTracker();
	    			appTracker.send(new HitBuilders.EventBuilder()
	    			.setCategory("purchase")
	    			.setAction("success")
	    			.setLabel(skuPremium + "_" + prefs.getString("purchase_source", ""))
	    			.build());
				} else {
					Tracker appTracker = ((DMApplication) getApplication()).getTracker();
	    			appTracker.send(new HitBuilders.EventBuilder()
	    			.setCategory("purchase")
	    			.setAction("success")
	    			.setLabel(skuPremiumDiscount + "_" + prefs.getString("purchase_source", ""))
	    			.build());
				}
				
                //Redirect to Home screen	
				onPurchaseCompleted(purchase.getSku().equals(skuPremium) ? skuPremium : skuPremiumDiscount);	
				// onPurchaseCompleted has already called finish and started MainActivity; this may
				// additionally open the store page for an app that is not installed.
				redirectAfterSubscription();
			} else if (purchase.getSku().equals(skuSubs)) {
	            // bought the infinite gas subscription
	            Log.d(TAG, "Infinite premium subscription purchased.");
	            // Subscriptions get their own thank-you text and, unlike one-time SKUs, revenue
	            // tracking keyed by order id.
	            alert(getResources().getString(R.string.thank_you_subscribing));
	            mSubscribedToInfiniteGas = true;
	            
                
	            //Monthly subscription tracking
	            Tracker appTracker = ((DMApplication) getApplication()).getTracker();
	            appTracker.send(new HitBuilders.EventBuilder()
	            .setCategory("purchase")
	            .setAction("success")
	            .setLabel(skuSubs + "_" + prefs.getString("purchase_source", ""))
	            .build());
	            
	            //Redirect to Home screen		            
                onPurchaseCompleted(skuSubs);				
        	    
           	 	// This stores the order id, so the next inventory query sees it as already
           	 	// tracked.
           	 	subscriptionRevenueTracking(purchase);
	            redirectAfterSubscription();
			}
        }
    };

    
	/**
	 * For non-subscription ids this sends a fixed-amount transaction and item to analytics. For
	 * every id it then sets premium, uploads a purchase event and restarts MainActivity.
	 * Subscription revenue is sent separately by subscriptionRevenueTracking.
	 */
	public void onPurchaseCompleted(String subscription_id)
	{
		Log.i(TAG, "onPurchaseCompleted = " + subscription_id);
		
		if (!subscription_id.equals(skuSubs)) {			
			try {
				// Tracking purchase revenue
				NumberFormat format = NumberFormat.getCurrencyInstance(Locale
						.getDefault());
				// The currency comes from the device's default locale, not from the purchase; for
				// example, a US locale yields "USD".
				Currency currency = format.getCurrency();

				// Get code
				String code = currency.getCurrencyCode();
				Log.i("Currency code:", code);

				// Send transaction data with the payment amount to Google
				// Analytics
				Tracker appTracker = ((DMApplication) getApplication())
						.getTracker();
				// The transaction id is a constant, so every one-time purchase reports the same
				// id.
				appTracker.send(new HitBuilders.TransactionBuilder()
						.setTransactionId("transaction_id_1")
						.setAffiliation("In-app Store").setRevenue(3.10)
						.setTax(0.00).setShipping(0.00).setCurrencyCode(code)
						.build());

				// Add an item to the transaction
				Tracker appTracker2 = ((DMApplication) getApplication())
						.getTracker();
				appTracker2.send(new HitBuilders.ItemBuilder()
						.setTransactionId("transaction_id_1")
						.setName("Premium").setSku("Product_SKU_1")
						.setCategory("Premium").setPrice(3.10).setQuantity(1)
						.setCurrencyCode(code).build());

			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		// Set user to the premium service
		DMApplication.setPremium(true);
		
		// This upload is made for every SKU, with fixed amount and currency arguments.
		FiksuTrackingManager.uploadPurchaseEvent(BillingActivity.this, "", 4.99, "USD");		        		        
        
        //Redirect to Home screen		
		Intent intent = new Intent(BillingActivity.this, MainActivity.class);
		// Runs last, so MainActivity starts after analytics and the premium flag are updated.
		finish();
		startActivity(intent);
	}
	
	public void subscriptionRevenueTracking(Purchase purchase) {		 
			
			Log.d(TAG, "subscriptionRevenueTracking");		
			
			try {
				
				// Deduplicates by order id. A matching stored id returns before anything is sent.
				// A new id is committed before sending, so a later failure still marks it as
				// tracked.
				String currentTransId = prefs.getString("subscription_transaction_id", "");
				
				if(currentTransId.equals(purchase.getOrderId())) {				
					return;				
				}	else {
					SharedPreferences.Editor shareEditor = prefs.edit();
					
					shareEditor.putString("subscription_transaction_id", purchase.getOrderId());	
					
					shareEditor.commit();
				}
				// Tracking purchase revenue
				NumberFormat format = NumberFormat.getCurrencyInstance(Locale
						.getDefault());
				Currency currency = format.getCurrency();
							

				// Get code
				String code = currency.getCurrencyCode();									
				
				String productName = "NA";
			    
		    	// An order id "ABC..2" splits into ["ABC","2"], giving "Month 2". "ABC.." splits
		    	// into just ["ABC"], since trailing empty strings are dropped, so the name stays
		    	// "NA". An id without ".." becomes "Free Trial".
		    	if (purchase.getOrderId().contains("..")) {
					String orderIdArray[] = purchase.getOrderId().split("\\.\\.");
		    		
		    		if (orderIdArray.length > 1) {
		    			productName = "Month " + orderIdArray[1];
					}
				} else {
					productName = "Free Trial";
				}
		    	 
		    	Log.d(TAG, "productName: " + productName);
		    	Log.d(TAG, "purchase.getOrderId(): " + purchase.getOrderId());
		    	Log.d(TAG, "purchase.getSku(): " + purchase.getSku());
		    	Log.d(TAG, "currencyCode: " + code);
				
				// Send transaction data with the payment amount to Google
				// Analytics
				Tracker appTracker = ((DMApplication) getApplication())
						.getTracker();
				// Uses the real order id as the transaction id, unlike the constant in
				// onPurchaseCompleted.
				appTracker.send(new HitBuilders.TransactionBuilder()
						.setTransactionId(purchase.getOrderId())
						.setAffiliation("In-app Store").setRevenue(3.10)
						.setTax(0.00).setShipping(0.00).setCurrencyCode(code)
						.build());

				// Add an item to the transaction
				Tracker appTracker2 = ((DMApplication) getApplication())
						.getTracker();
				appTracker2.send(new HitBuilders.ItemBuilder()
						.setTransactionId(purchase.getOrderId())
						.setName(productName).setSku(purchase.getSku())
						.setCategory("Premium").setPrice(3.10).setQuantity(1)
						.setCurrencyCode(code).build());

			} catch (Exception e1) {
				e1.printStackTrace();
			}							
	}
	
	public void redirectAfterSubscription() {
		try {
			// A null holder throws here, and the catch below absorbs it, so the redirect is
			// skipped.
			Container containerTM = ContainerHolderSingleton
					.getContainerHolder().getContainer();
			// A redirect happens only when the enabled key is exactly "YES" and the apps list is
			// non-empty.
			if (containerTM != null																
					&& containerTM.getString("REDIRECT_AFTER_SUBSCRIBE_ENABLED") != null
					&& containerTM.getString("REDIRECT_AFTER_SUBSCRIBE_ENABLED")
							.equals("YES") && containerTM.getString("REDIRECT_AFTER_SUBSCRIBE_APPS_LIST") != null && containerTM.getString("REDIRECT_AFTER_SUBSCRIBE_APPS_LIST").length() > 0) {	
					// Cleared before the search, so a stale package name does not survive when
					// every listed app is installed.
					MainActivity.packageNameToInstall = "";
					String appToInstall = "";				
					// The list is semicolon-separated. The first package not installed on the
					// device is chosen, so order sets priority; for example, "a;b;c" with only a
					// installed picks b.
					String appsArray[] = containerTM.getString(
							"REDIRECT_AFTER_SUBSCRIBE_APPS_LIST").split(";");
					
					for (int i = 0; i < appsArray.length; i++) {
						if (!MainActivity.appInstalled(BillingActivity.this, appsArray[i])) {
							appToInstall = appsArray[i];										
							break;
						}
					}
					
				Log.d(TAG, "appToInstall: " + appToInstall);
				// An empty result means every listed app is already installed, and the store is
				// not opened.
				if (appToInstall.length() > 0) {									
					MainActivity.packageNameToInstall = appToInstall;
					MainActivity.openMarketToInstallApp(BillingActivity.this, appToInstall);														
				}									
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
