// Stand-in for the ad SDK's Log helper: writes through android.util.Log.
package com.adsdk.sdk;

public class Log {

	public static void i(String tag, String message) {
		android.util.Log.i(tag, message);
	}
}
