/*
 * Application subclass that holds process-wide state in static fields. onCreate records the
 * instance and the display metrics, so the static getters and the premium methods only give real
 * values after it has run. It also hands the Tag Manager default container to
 * ContainerHolderSingleton. It creates the analytics tracker and the shared InvertedIndex on first
 * request and reuses them afterwards.
 */
package com.zalnorio;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.TagManager;
import com.zalnorio.utils.ContainerHolderSingleton;
import com.zalnorio.utils.InvertedIndex;

public class DMApplication extends Application {

	private static final String PREFERENCES = "dm_preferences";
	private static final String PREMIUM_KEY = "is_premium";

	// Height of the ad banner and of the bottom menu, in dp.
	private static final int AD_HEIGHT_DP = 50;
	private static final int BOTTOM_MENU_HEIGHT_DP = 48;

	// When the buy-premium dialog was last shown (ms); 0 until MainActivity reads it from the preferences.
	public static long timeBuyPremiumDialog = 0;

	/**
	 * Set in onCreate. isPremium and setPremium dereference it, so they need the application to be
	 * created first.
	 */
	private static DMApplication instance;
	private static int screenWidth;
	private static int screenHeight;
	private static int screenDensity;
	/**
	 * Scale from dp to pixels, for example 2.0 on a 320 dpi screen.
	 */
	private static float densityRatio;

	private Tracker tracker;
	private InvertedIndex fileManagerIndex;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be assigned before anything reads the premium flag through the static methods.
		instance = this;

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		screenDensity = metrics.densityDpi;
		densityRatio = metrics.density;

		// The container comes only from the default bundled in the raw resource, not from the
		// network.
		ContainerHolderSingleton.setContainerHolder(TagManager.getInstance(this).loadContainerDefaultOnly(getString(R.string.gtm_containerId), R.raw.gtm_default_container));
	}

	public static boolean isPremium() {
		// A flag that was never written reads as false.
		return instance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(PREMIUM_KEY, false);
	}

	public static void setPremium(boolean premium) {
		// commit writes synchronously on the calling thread.
		instance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PREMIUM_KEY, premium).commit();
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static int getScreenDensity() {
		return screenDensity;
	}

	public static int getIntScreenDensityRatio() {
		// Truncates the scale: 1.5 gives 1 and 2.625 gives 2.
		return (int) densityRatio;
	}

	public static int getAdMargin() {
		// Rounds dp to pixels: at 1.5, 50 * 1.5 + 0.5 = 75.5, which gives 75; at 2.625, 131.25 +
		// 0.5 = 131.75, which gives 131.
		return (int) (AD_HEIGHT_DP * densityRatio + 0.5f);
	}

	public static int getBottomMenuMargin() {
		// Same rounding: 48 * 1.5 + 0.5 = 72.5, which gives 72; 48 * 2.625 + 0.5 = 126.5, which
		// gives 126.
		return (int) (BOTTOM_MENU_HEIGHT_DP * densityRatio + 0.5f);
	}

	public static void showKeyboard(View view, boolean show) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		} else {
			// Hiding works through the view's window token, so the view must be attached to a
			// window; flags 0.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public Tracker getTracker() {
		// Made on first call and reused, so every caller shares one tracker.
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
		}
		return tracker;
	}

	public InvertedIndex getFileManagerIndex() {
		// One index per application, shared by every caller and kept for the life of the process.
		if (fileManagerIndex == null) {
			fileManagerIndex = new InvertedIndex();
		}
		return fileManagerIndex;
	}
}
