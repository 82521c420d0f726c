/*
 * Stand-in for the Play Store's buy screen, opened by InAppBillingService's buy intent. Nothing is
 * paid here: the screen closes at once as if the user backed out, with RESULT_CANCELED and the
 * billing response USER_CANCELED (1).
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		finish();
	}
}
