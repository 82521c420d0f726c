/*
 * Robolectric tests of the purchase flow against the billing service that AppLaunch binds. The
 * static price and the premium dialog time are reset before each test and owned purchases are
 * cleared after it, so one test's values do not carry into the next. waitFor idles the main looper
 * while polling, since billing answers arrive as posted work. The tests cover a cancelled buy and
 * a forged purchase, premium taken back at start, IabHelper keeping a purchase signed with the
 * service's key, and an unbindable billing service.
 */
package com.zalnorio.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.PurchaseActivity;
import com.zalnorio.AppLaunch;
import com.zalnorio.DMApplication;
import com.zalnorio.R;
import com.zalnorio.billing.util.IabHelper;
import com.zalnorio.billing.util.Inventory;
import com.zalnorio.views.MainActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Runs the main looper until the condition holds (background work posts to it), or fails. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 2500 rounds of a 20 ms sleep, about 50 s, each followed by idling the looper; the
		// final assertTrue fails the test if the condition still does not hold.
		for (int i = 0; i < 2500 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	@Before
	public void freshStatics() {
		// The first test waits for this price to become "$4.99", so it has to start out null.
		MainActivity.paymentProductPrice = null;
		DMApplication.timeBuyPremiumDialog = 0;
	}

	@After
	public void nothingOwned() {
		InAppBillingService.clearOwnedPurchases();
	}

	private static void clickBuy(MainActivity activity) {
		// The buy button lives in the browser fragment's view.
		activity.getFragBrowser().getView().findViewById(R.id.buy_button).performClick();
	}

	@Test
	public void upgradeOpensPurchaseFlowEndingCancelledSilentlyAndForgedPurchaseIsRefused() throws Exception {
		MainActivity activity = AppLaunch.launch(null).get();
		// The price arriving shows the product query has finished, so the buy flow can start.
		waitFor(() -> "$4.99".equals(MainActivity.paymentProductPrice));

		clickBuy(activity);
		ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
		// Sending the recorded IntentSender starts the purchase screen, whose intent is read back
		// next.
		request.send();
		Intent buyScreen = shadowOf(app).getNextStartedActivity();
		assertEquals(PurchaseActivity.class.getName(), buyScreen.getComponent().getClassName());
		Activity buy = Robolectric.buildActivity(PurchaseActivity.class, buyScreen).create().get();
		// The PurchaseActivity is only created, never used, and its result goes back as the
		// purchase result; the asserts require no premium and no error dialog, so a cancelled
		// purchase passes silently.
		shadowOf(activity).callOnActivityResult(request.requestCode, shadowOf(buy).getResultCode(), shadowOf(buy).getResultIntent());
		assertFalse(DMApplication.isPremium());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// a buy screen answering with a purchase the Play Store did not sign
		clickBuy(activity);
		request = shadowOf(activity).getLastIntentSenderRequest();
		// A RESULT_OK answer with response code 0 and purchase data whose signature was not made
		// with the service's key.
		shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"premium\",\"orderId\":\"GPA.1\"}").putExtra("INAPP_DATA_SIGNATURE", "Zm9yZ2Vk"));
		assertFalse(DMApplication.isPremium());
		// The refused purchase leaves premium off and shows the error_purchasing dialog.
		assertEquals(app.getString(R.string.error_purchasing), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void premiumIsTakenBackAtStartWhenInventoryOnlyHoldsBadlySignedPurchase() throws Exception {
		// The service owns a premium purchase and premium starts switched on; launching is
		// expected to switch it off.
		InAppBillingService.giveOwnedPurchase("inapp", "premium");
		DMApplication.setPremium(true);
		MainActivity activity = AppLaunch.launch(null).get();
		waitFor(() -> !DMApplication.isPremium());
		// Taking premium back finishes the activity and starts MainActivity again.
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helperKeepsPurchasesSignedWithItsKey() throws Exception {
		InAppBillingService.giveOwnedPurchase("inapp", "premium");
		AppLaunch.bindServices();
		final Inventory[] found = new Inventory[1];
		// Built with the service's own signing key, so the purchase given above verifies and
		// appears in the inventory.
		final IabHelper helper = new IabHelper(app, InAppBillingService.signingKey());
		// The inventory is queried only once setup reports back; the result goes through an array
		// because a lambda can capture only effectively final locals.
		helper.startSetup(result -> helper.queryInventoryAsync((queried, inventory) -> found[0] = inventory));
		waitFor(() -> found[0] != null);
		assertEquals("premium", found[0].getPurchase("premium").getSku());
	}

	@Test
	public void withoutBillingServiceUpgradeSaysBillingIsUnavailable() throws Exception {
		// Binding for the billing action now fails, so the buy button reports
		// billing_not_supported.
		shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
		MainActivity activity = AppLaunch.launch(null).get();
		clickBuy(activity);
		assertEquals(app.getString(R.string.billing_not_supported), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
