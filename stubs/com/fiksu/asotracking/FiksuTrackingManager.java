// Stand-in for the Fiksu SDK's FiksuTrackingManager (install and purchase tracking): nothing is uploaded.
package com.fiksu.asotracking;

import android.content.Context;

public class FiksuTrackingManager {

	public static void uploadPurchaseEvent(Context context, String username, double price, String currency) {
	}
}
