// Stand-in for the AdColony SDK's AdColony: no ad is ever served, so no zone ever becomes available.
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {

	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
	}

	public static boolean isTablet() {
		return false;
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
	}

	public static void pause() {
	}

	public static void resume(Activity activity) {
	}
}
