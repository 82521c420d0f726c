// Stand-in for the Crittercism SDK (crash reports): initialize does nothing; no report is sent.
package com.crittercism.app;

import android.content.Context;

public class Crittercism {

	public static void initialize(Context context, String appId) {
	}
}
