/*
 * Hosts the app's two swipeable pages, a web browser and a download manager, and decides around
 * them when to show banners, interstitial ads, upgrade dialogs, a rating prompt, a one-time video
 * ad and rewarded-video premium trials. At creation it reads its settings from the
 * "dm_preferences" store, a remote tag-manager container and a server JSON call, and keeps them in
 * fields that later lifecycle callbacks consult. Each onResume rebuilds the banner and then runs
 * one of three interstitial strategies (101, 102 or 103) over counters and flags that the ad and
 * dialog callbacks update. Several flags are static, so they are shared with other classes and
 * outlive one instance, while preference keys carry state across launches and restarts.
 * Rewarded-video trials make the app premium, record a start time, and restart this activity so
 * that every view is rebuilt for the new mode.
 */
package com.zalnorio.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.zalnorio.DMApplication;
import com.zalnorio.R;
import com.zalnorio.utils.ContainerHolderSingleton;
import com.zalnorio.utils.OrientationManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.Container;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.liquidum.openxlib.lib.OpenXVideoInterstitialListener;
import com.liquidum.openxlib.lib.OpenXVideoVASTInterstitial;
import com.tansoframework.io.NetJSONTask;
import com.tansoframework.io.NetTask;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the screen, the activity is the listener for preference changes, device
 * orientation, browser full-screen, the rewarded-video SDK callbacks and the video-interstitial
 * callbacks, so all of those feed into the same shared fields.
 */
public class MainActivity extends DPBBaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
		OrientationManager.OrientationChangeListener, FragmentBrowser.OnFullScreenListener, AdColonyAdAvailabilityListener, AdColonyAdListener, AdColonyV4VCListener, OpenXVideoInterstitialListener {

	public static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Page indexes of the pager; they are also the list positions the adapter uses, so the two
	 * must stay 0 and 1.
	 */
	public static final int WEB_BROWSER = 0;
	public static final int DOWNLOAD_MANAGER = 1;

	/**
	 * Strategy codes read from the "INTERSTITIALS_WHICH_LOGIC" container key; onResume,
	 * showInterstitial, showUpgradeDialog and the rating timer branch on them.
	 */
	public static final int INTERSTITIALS_WHICH_LOGIC_101 = 101;
	public static final int INTERSTITIALS_WHICH_LOGIC_102 = 102;
	public static final int INTERSTITIALS_WHICH_LOGIC_103 = 103;

	/**
	 * What strategy 102 does in onInterstitialFailedNewLogic when an interstitial fails to load;
	 * 203 takes no action there.
	 */
	public static final int INTERSTITIALS_NOT_AVAILABLE_LOGIC_SKIP = 201;
	public static final int INTERSTITIALS_NOT_AVAILABLE_LOGIC_SHOW_UPGRADE = 202;
	public static final int INTERSTITIALS_NOT_AVAILABLE_LOGIC_KEEP_TIMER = 203;

	// fragment tags for later use with the findFragmentByTag() method
	private String fFilesTag;
	/**
	 * Tags that getFragBrowser and getFragDownloads pass to findFragmentByTag; until a tag is set
	 * through its setter those lookups find nothing.
	 */
	private String fBrowserTag;
	private String fDownloadsTag;

	/**
	 * A web URL from a VIEW intent, handed once to the browser fragment by the adapter and then
	 * reset to empty.
	 */
	private String externalUrl = "";
	private Intent intent;

	private HomeFragmentPagerAdapter mPagerAdapter;
	private CustomViewPager pager;

	/**
	 * Whether the browser was already full screen when the device turned to landscape, so turning
	 * back to portrait does not undo a full screen the user chose.
	 */
	private boolean wasFullScreen;

	private int orientation;

	/**
	 * Static so the anonymous layout listener and onBackPressed can reach it; onBackPressed sets
	 * it back as content after a custom view.
	 */
	private static View activityRootView;

	/**
	 * Static keyboard-detection state; heightDiff and treshold are in pixels and keyboardShown is
	 * kept by showBottomBar.
	 */
	private static int heightDiff = 0;
	private static int treshold = 0;
	private static boolean keyboardShown = false;

	private SharedPreferences prefs;

	private OrientationManager orientationManager;

	/**
	 * Mirrors the "portrait_lock" preference.
	 */
	private boolean portraitLock = false;

	/**
	 * True while a web page's custom view replaces the whole content; callback is what
	 * onBackPressed must notify when it leaves that view.
	 */
	private boolean isCustomViewShown;

	private WebChromeClient.CustomViewCallback callback;

	private LinearLayout bannerView;

	private AdView adView;

	/**
	 * Banner layout for full-screen browsing, built lazily from bannerNormalLp the first time it
	 * is needed.
	 */
	private RelativeLayout.LayoutParams bannerFullScreenLp;

	private RelativeLayout.LayoutParams bannerNormalLp;

	/**
	 * Set once an interstitial has opened, closed or sent the user out of the app; under strategy
	 * 101 it stops any further interstitial for the life of the process.
	 */
	public static boolean isAdShowen;

	/**
	 * True while an interstitial or the upgrade dialog has recently been on screen; strategy 102
	 * and the rating timer skip their work while it is set.
	 */
	public static boolean isAdShowenNewLogic;

	/**
	 * Strategy 103 flag: set on the resume after the per-launch count is used up, so the next
	 * resume rolls the per-session dice.
	 */
	public boolean isAdShowenThirdLogic;

	private InterstitialAd interstitial;

	/**
	 * Static so showCleanerApp and showCastboxApp can set it; strategy 103 then skips one resume,
	 * the one when the user returns from the other app, and clears it.
	 */
	public static boolean isInterruptionThirdLogic;

	/**
	 * Values read from the container in onCreate; any key that is absent or empty keeps the
	 * default shown here, which is zero except for the strategy code.
	 */
	private int interstitialsWhichLogic;

	/**
	 * Percent weights for strategy 102, compared against a roll from 1 to 100 in onResume.
	 */
	private int interstitialsPercentNone;

	private int interstitialsPercentUpgrade;

	private int interstitialsPercentInterstitial;

	private int interstitialsNotAvailableLogic;

	/**
	 * In seconds; strategy 102 treats a resume as a new session only when more time than this has
	 * passed since the last ad decision.
	 */
	private int interstitialsIntervalNewSession;

	/**
	 * Strategy 103 interstitials still to show, one per resume, before the per-session roll
	 * begins; decremented in onResume and zeroed on a load failure.
	 */
	public int interstitialsApploadNumber;

	/**
	 * Percent weights for strategy 103's per-session roll.
	 */
	private int interstitialsSessionPercentNone;

	private int interstitialsSessionPercentUpgrade;

	private int interstitialsSessionPercentInterstitial;

	/**
	 * Interstitials still allowed in the current session under strategy 103; reset from
	 * interstitialsContainerSessionNumber, which keeps the container's original value.
	 */
	private int interstitialsSessionNumber;

	private int interstitialsContainerSessionNumber;

	/**
	 * Strategy 103 flag set when the session roll picked an interstitial, so later resumes in the
	 * same session may show another while the session count lasts.
	 */
	private boolean isAdSessionThirdLogic;

	/**
	 * Minimum gap in milliseconds between upgrade dialogs under strategy 101, taken from
	 * preferences and then from the server.
	 */
	private int intervaDuration;

	/**
	 * Guards the upgrade dialog from stacking and delays the rating dialog while it is open.
	 */
	private boolean isBuyDialogShown;

	/**
	 * When true, onCreate marks the app premium at every start.
	 */
	public static boolean TEST_PREMIUM_MODE = false;

	public static String gcmSenderId;

	private TextView openXSkipTextView;

	private OpenXVideoVASTInterstitial mVideoView;

	/**
	 * False while the video ad is counting down, which blocks the skip text and the back key from
	 * closing it.
	 */
	private boolean openXIsSkipAllowed;

	/**
	 * Static flag for a video ad being loaded or on screen; onStop, onBackPressed and onResume
	 * check it.
	 */
	public static boolean openXIsUsed;

	private CountDownTimer openXCountDownTimer;

	/**
	 * Price text shown on the payment-options button; the static field is written from outside
	 * this class, and when it is empty the dialog shows a generic label.
	 */
	public static String paymentProductPrice;

	public static final int BUY_PREMIUM_REQ_CODE = 21212;

	public static final int SUBSCRIBE_TO_PREMIUM_REQ_CODE = 31313;

	public static final int SHOW_PAYMENT_OPTIONS_DIALOG = 41414;

	/**
	 * Package the user was sent to install; pkgAddedReceiver compares installs against it and then
	 * clears it.
	 */
	public static String packageNameToInstall;

	/**
	 * Trial length in hours granted by the rewarded video, from the container; v4vc_ad is created
	 * only when that offer is enabled.
	 */
	int adColonyHours;
	private int adColonyFreeOfferDurationHours;
	private AdColonyV4VCAd v4vc_ad;
	/**
	 * Static flags set when the rewarded video is started from the payment dialog; while
	 * adColonyIsShowing is true onResume skips the interstitial strategies.
	 */
	public static boolean adColonyIsShowing;
	public static boolean adColonyIsButtonUsed;
	public static String adColonyShowInFilesView;
	public static String adColonyShowInDownloadsView;
	public static String adColonyShowInSettingsView;
	public static String adColonyShowFreeOffer;
	private boolean isAdColonyAvailable;
	boolean adColonyEnabled = false;
	
	/**
	 * Vungle is configured in onCreate only when the container enables it; vungleHours is its
	 * trial length.
	 */
	final VunglePub vunglePub = VunglePub.getInstance();
	int vungleHours;
	boolean vungleEnabled = false;
	/**
	 * Set the first time quit() starts loading the exit interstitial, so later back presses do not
	 * load a second one.
	 */
	boolean quitInterstitialEnabled = false;

	/**
	 * Kept for anonymous listeners that need a Context, such as showMessage and the second rating
	 * dialog.
	 */
	private final Context context = this;
	/**
	 * Sets up the screen, reads configuration, starts the server and ad SDKs and schedules the
	 * rating prompt; the order matters because later steps use the prefs, pager, bannerView and
	 * mVideoView assigned earlier.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(TEST_PREMIUM_MODE)DMApplication.setPremium(true);
		gcmSenderId = getResources().getString(R.string.gcm_senderId);
		
		Crittercism.initialize(getApplicationContext(), this.getResources().getString(R.string.crittercism_app_id));
		

		// The listener below keeps portraitLock in sync.
		prefs = getSharedPreferences("dm_preferences", MODE_PRIVATE);
		// Read before the pager exists so orientation handling has the stored value from the
		// start.
		portraitLock = prefs.getBoolean("portrait_lock", false);

		prefs.registerOnSharedPreferenceChangeListener(this);

		orientation = getResources().getConfiguration().orientation;
		
		// Gives the WebView favicon cache a private directory before the browser fragment is
		// created.
		WebIconDatabase.getInstance().open(getDir("icons", MODE_PRIVATE).getPath());
		setContentView(R.layout.main);
		bannerView = (LinearLayout) findViewById(R.id.bannerView);
		// The banner area is hidden for premium users; for others onResume fills it with a fresh
		// ad view.
		bannerView.setVisibility(DMApplication.isPremium() ? View.GONE : View.VISIBLE);

		pager = (CustomViewPager) super.findViewById(R.id.pager);
		mPagerAdapter = new HomeFragmentPagerAdapter(super.getSupportFragmentManager());

		// enable simultaneous fragments view
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(mPagerAdapter);

		activityRootView = findViewById(R.id.homeContainer);

		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(

				new ViewTreeObserver.OnGlobalLayoutListener() {

					// detect the soft keyboard by the height difference of the root view
					@Override
					public void onGlobalLayout() {
						// Example: with a density ratio of 2 the threshold is 300 px; a root of
						// 1920 px over a container of 1500 px gives 420, which opens the keyboard
						// layout, and a difference exactly equal to the threshold changes nothing.
						int rootViewHeight = activityRootView.getRootView().getHeight();
						heightDiff = rootViewHeight - activityRootView.getHeight();

						treshold = DMApplication.getIntScreenDensityRatio() * 150;
						
						if (heightDiff > treshold && !keyboardShown) {
							showBottomBar(false);

						} else if (heightDiff < treshold && keyboardShown) {
							showBottomBar(true);
						}
					}

				});

		// A VIEW intent with an http or https URL is stored for the browser page, which the
		// adapter creates after this point and hands the URL to.
		intent = getIntent();
		final String action = (intent != null) ? intent.getAction() : null;

		if (action != null && action.equalsIgnoreCase(Intent.ACTION_VIEW)) {
			final Uri data = intent.getData();

			if (data != null && isWebUrl(data)) {
				externalUrl = data.toString();
			}
		}

		// should we go to downloads manager?
		if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("show_downloads")) {
			// The "show_downloads" extra opens the downloads page; only the key's presence is
			// checked, not its value.
			pager.setCurrentItem(DOWNLOAD_MANAGER, false);
		} else {
			pager.setCurrentItem(WEB_BROWSER, false);
		}

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(final int position) {

				switch (position) {
				// Returning to the browser stops download refreshing, closes the keyboard and
				// keeps portrait; on API levels below Honeycomb swiping is turned off on this
				// page.
				case WEB_BROWSER:
					if (getFragDownloads() != null) {
						getFragDownloads().setRefreshable(false);
					}
					getFragBrowser().hideKeyboard();
					getFragBrowser().showRightGradient(false);
					orientationManager.setOrientationChangedListener(null);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						pager.setPagingEnabled(false);
					}
					break;
				// Opening downloads turns on refreshing and the browser's edge gradient, and
				// reports a "Downloads" screen view.
				case DOWNLOAD_MANAGER:
					getFragDownloads().setRefreshable(true);
					getFragBrowser().showRightGradient(true);
					// Get tracker.
					final Tracker t = ((DMApplication) getApplication()).getTracker();

					// Set screen name.
					t.setScreenName("Downloads");

					// Send a screen view.
					t.send(new HitBuilders.AppViewBuilder().build());

					orientationManager.setOrientationChangedListener(null);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						pager.setPagingEnabled(true);
					}

					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(final int state) {
				switch (state) {
				// Starting a drag hides the gradient, which the downloads page turns back on once
				// it is selected.
				case ViewPager.SCROLL_STATE_DRAGGING:
					getFragBrowser().showRightGradient(false);
					break;
				}
				
			}

			@Override
			public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
				
			}

		});
		// Saves the banner's layout from the XML so onFullScreen can go back to it.
		bannerNormalLp = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();

		// Created after the pager listener even though that listener uses it, which is fine
		// because page callbacks only run after onCreate returns.
		orientationManager = new OrientationManager(this);

		notifyFromIntent(intent);

		// Default of 2000 ms until the server answers; a value saved from an earlier answer is
		// used first.
		intervaDuration = prefs.getInt("show_sliding_banner_or_dialog_interval_duration", 1000 * 2);

		// Asks the server for the upgrade dialog timing; a reply without an "ad" object or
		// "duration" is only logged and keeps the current value, and a network failure is ignored.
		final NetJSONTask task = new NetJSONTask(new NetTask.OnProcessListener() {

			@Override
			public void onSuccess(final Object response) {
				final JSONObject responseJson = (JSONObject) response;
				try {
					final JSONObject adJson = responseJson.getJSONObject("ad");

					// the duration comes in seconds, it is kept in milliseconds
					intervaDuration = adJson.getInt("duration") * 1000;
					final SharedPreferences.Editor editor = prefs.edit();

					editor.putInt("show_sliding_banner_or_dialog_interval_duration", intervaDuration);
					editor.commit();
				} catch (final JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(final Throwable e) {

			}
		});
		task.execute(new HttpGet(getResources().getString(R.string.server_api_url) + "/dpb/banner_params?id=android_dialog_upgrade_aggressive"));

		openXSkipTextView = (TextView) findViewById(R.id.textViewOpenX);
		mVideoView = (OpenXVideoVASTInterstitial) findViewById(R.id.videoViewOpenX);
		openXIsSkipAllowed = true;
		openXIsUsed = false;
		// For non-premium users the video view is made 1 by 1 pixel at the top, visible so it can
		// load, and state 1 asks onResume to load the video ad; premium users get state 2, meaning
		// no video.
		if (!DMApplication.isPremium()) {
			final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			layoutParams.height = 1;
			layoutParams.width = 1;
			layoutParams.setMargins(0, 0, 0, 0);
			mVideoView.setLayoutParams(layoutParams);
			mVideoView.setVisibility(View.VISIBLE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("show_openx_video", 1);
			editor.commit();
			// The skip text ends the video only after the countdown allows it, restoring portrait,
			// the pager and the banner and storing state 2.
			openXSkipTextView.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					if (openXIsSkipAllowed) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						mVideoView.setVisibility(View.INVISIBLE);
						openXSkipTextView.setVisibility(View.INVISIBLE);
						pager.setVisibility(View.VISIBLE);
						bannerView.setVisibility(View.VISIBLE);
						openXIsSkipAllowed = true;
						openXIsUsed = false;
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("show_openx_video", 2);
						editor.commit();
					}
				}
			});
		} else {
			mVideoView.setVisibility(View.GONE);
			openXSkipTextView.setVisibility(View.GONE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("show_openx_video", 2);
			editor.commit();
		}
		// Strategy 101 is the default if the container is missing, fails or has no strategy value.
		interstitialsWhichLogic = INTERSTITIALS_WHICH_LOGIC_101;
		isAdShowen = false;
		
		// Each key is read only when non-empty; a value that is not a number throws inside
		// parseInt, the catch logs it, and every key after it keeps its default.
		try {
			final Container container = ContainerHolderSingleton.getContainerHolder().getContainer();
			if (container != null) {
				Log.i("TAG MANAGER", "TAG MANAGER container not null");
				if (container.getString("INTERSTITIALS_WHICH_LOGIC").length() > 0) {
					interstitialsWhichLogic = Integer.parseInt(container.getString("INTERSTITIALS_WHICH_LOGIC"));
				}
				if (container.getString("INTERSTITIALS_PERCENT_NONE").length() > 0) {
					interstitialsPercentNone = Integer.parseInt(container.getString("INTERSTITIALS_PERCENT_NONE"));
				}
				if (container.getString("INTERSTITIALS_PERCENT_UPGRADE").length() > 0) {
					interstitialsPercentUpgrade = Integer.parseInt(container.getString("INTERSTITIALS_PERCENT_UPGRADE"));
				}
				if (container.getString("INTERSTITIALS_PERCENT_INTERSTITIAL").length() > 0) {
					interstitialsPercentInterstitial = Integer.parseInt(container.getString("INTERSTITIALS_PERCENT_INTERSTITIAL"));
				}
				if (container.getString("INTERSTITIALS_NOT_AVAILABLE_LOGIC").length() > 0) {
					interstitialsNotAvailableLogic = Integer.parseInt(container.getString("INTERSTITIALS_NOT_AVAILABLE_LOGIC"));
				}
				if (container.getString("INTERSTITIALS_INTERVAL_TO_CONSIDER_NEW_SESSION").length() > 0) {
					interstitialsIntervalNewSession = Integer.parseInt(container.getString("INTERSTITIALS_INTERVAL_TO_CONSIDER_NEW_SESSION"));
				}
				if (container.getString("THIRD_LOGIC_APPLOAD_CONSECUTIVE_INTERSTITIALS").length() > 0) {
					interstitialsApploadNumber = Integer.parseInt(container.getString("THIRD_LOGIC_APPLOAD_CONSECUTIVE_INTERSTITIALS"));
				}
				if (container.getString("THIRD_LOGIC_SESSION_PERCENT_NONE").length() > 0) {
					interstitialsSessionPercentNone = Integer.parseInt(container.getString("THIRD_LOGIC_SESSION_PERCENT_NONE"));
				}
				if (container.getString("THIRD_LOGIC_SESSION_PERCENT_UPGRADE").length() > 0) {
					interstitialsSessionPercentUpgrade = Integer.parseInt(container.getString("THIRD_LOGIC_SESSION_PERCENT_UPGRADE"));
				}
				if (container.getString("THIRD_LOGIC_SESSION_PERCENT_INTERSTITIALS").length() > 0) {
					interstitialsSessionPercentInterstitial = Integer.parseInt(container.getString("THIRD_LOGIC_SESSION_PERCENT_INTERSTITIALS"));
				}
				if (container.getString("THIRD_LOGIC_SESSION_CONSECUTIVE_INTERSTITIALS").length() > 0) {
					interstitialsSessionNumber = Integer.parseInt(container.getString("THIRD_LOGIC_SESSION_CONSECUTIVE_INTERSTITIALS"));
					// Keeps the container's value so the session count can be refilled after it
					// runs down.
					interstitialsContainerSessionNumber = interstitialsSessionNumber;
				}
				if (container.getString("PAYMENT_ADCOLONY_ENABLED").length() > 0) {
					if(container.getString("PAYMENT_ADCOLONY_ENABLED").equals("YES"))
						adColonyEnabled = true;
				}
				if (container.getString("PAYMENT_ADCOLONY_DURATION_HOURS").length() > 0) {
					adColonyHours = Integer.parseInt(container.getString("PAYMENT_ADCOLONY_DURATION_HOURS"));
				}
				if (container.getString("PAYMENT_VUNGLE_ENABLED").length() > 0) {
					if(container.getString("PAYMENT_VUNGLE_ENABLED").equals("YES"))
						vungleEnabled = true;
				}
				if (container.getString("PAYMENT_VUNGLE_DURATION_HOURS").length() > 0) {
					vungleHours = Integer.parseInt(container.getString("PAYMENT_VUNGLE_DURATION_HOURS"));
				}

			} else {

				Log.i("TAG MANAGER", "TAG MANAGER container Null");
				interstitialsWhichLogic = INTERSTITIALS_WHICH_LOGIC_101;
				isAdShowen = false;
			}
			// Zero can only come from the container, and is treated as strategy 101.
			if (interstitialsWhichLogic == 0) {
				Log.i("TAG MANAGER", "TAG MANAGER interstitialsWhichLogic == 0");
				interstitialsWhichLogic = INTERSTITIALS_WHICH_LOGIC_101;
				isAdShowen = false;
			}
			if (interstitialsWhichLogic == INTERSTITIALS_WHICH_LOGIC_101) {
				isAdShowen = false;
			}
			Log.i("TAG MANAGER", "TAG MANAGER interstitialsWhichLogic:" + interstitialsWhichLogic);

		} catch (final Exception e) {
			e.printStackTrace();
		}
		
		// The ad SDKs are configured and the launch counted only for non-premium users; the
		// v4vc_ad check keeps AdColony from being configured twice on the same instance.
		if(!DMApplication.isPremium()){
			if(adColonyEnabled && v4vc_ad==null)
			{
				AdColony.configure(this, "version:" + getPackageName() + ",store:google", this.getResources().getString(R.string.adcolony_app_id), this.getResources().getString(R.string.adcolony_v4vc_zone_id));
				// On phones the activity is held in portrait once AdColony is set up.
				if (!AdColony.isTablet()) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				AdColony.addV4VCListener(this);
				AdColony.addAdAvailabilityListener(this);
				v4vc_ad = new AdColonyV4VCAd(this.getResources().getString(R.string.adcolony_v4vc_zone_id)).withListener(this);
			}

			if(vungleEnabled)
			{
				vunglePub.init(this, getPackageName());
				
				vunglePub.getGlobalAdConfig().setIncentivized(true);
				vunglePub.setEventListener(vungleListener);
			}

			// A null savedInstanceState means a fresh start rather than a rotation or restore, so
			// only real launches raise the count.
			if (savedInstanceState == null) {
				final SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("number_of_lunches", (prefs.getInt("number_of_lunches", 0) + 1));
				editor.commit();
			}
		}
		
		// From the fourth counted launch, until the user rates or reports an issue, the rating
		// dialog is offered after 60 seconds unless an upgrade dialog or ad is on screen then.
		if (!DMApplication.isPremium() && (prefs.getInt("number_of_lunches", 0) >= 4) && prefs.getBoolean("rating_dialog_flag", false) == false) {

			new CountDownTimer(60000, 1000) {
				@Override
				public void onTick(final long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					if (interstitialsWhichLogic == INTERSTITIALS_WHICH_LOGIC_101) {
						if (isBuyDialogShown == false) {
							showRatingDialog();
						}
					} else if (interstitialsWhichLogic == INTERSTITIALS_WHICH_LOGIC_102) {
						if (isAdShowenNewLogic == false && isBuyDialogShown == false) {
							showRatingDialog();
						}
					} else if (interstitialsWhichLogic == INTERSTITIALS_WHICH_LOGIC_103) {
						if (isAdShowenNewLogic == false && isBuyDialogShown == false) {
							showRatingDialog();
						}
					}
				}
			}.start();
		}
		// The Home screen view carries campaign parameters from the intent's URI when the intent
		// has both an action and data.
		final Tracker t = ((DMApplication) getApplication()).getTracker();
		t.setScreenName("Home");

		// Send a screen view.
		if (intent != null) {
			final String action1 = intent.getAction();
			if (action1 != null) {
				final Uri data = intent.getData();
				if (data != null) {
					t.send(new HitBuilders.AppViewBuilder().setCampaignParamsFromUrl(intent.getData().toString()).build());
				} else {
					t.send(new HitBuilders.AppViewBuilder().build());
				}
			} else {
				t.send(new HitBuilders.AppViewBuilder().build());
			}
		} else {
			t.send(new HitBuilders.AppViewBuilder().build());
		}

		// Watches package installs for the whole life of the activity; onDestroy unregisters it.
		final IntentFilter addedFilter = new IntentFilter();
		
		addedFilter.addAction("android.intent.action.PACKAGE_ADDED");
		addedFilter.addDataScheme("package");

		registerReceiver(pkgAddedReceiver, addedFilter);
		
	}

	/**
	 * Shows the two-step rating prompt: "yes" opens a star-rating dialog that leads to the store
	 * page, "issue" opens an email chooser, and either of those sets "rating_dialog_flag" so the
	 * prompt never returns. Each choice is reported as an analytics event, and any exception while
	 * building it is only logged.
	 */
	public void showRatingDialog() {
		if (!isFinishing()) {

			try {
				final Tracker tracker = ((DMApplication) getApplication()).getTracker();
				tracker.send(new HitBuilders.EventBuilder().setCategory("app").setAction("rating_dialog").setLabel("show").build());
				final AlertDialog.Builder ratingDialogBuilder = new AlertDialog.Builder(this);
				final View view = LayoutInflater.from(this).inflate(R.layout.dialog_rating_enjoying, null);
				ratingDialogBuilder.setView(view);
				// set before create, so the first dialog tracks its cancel too
				ratingDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(final DialogInterface dialog) {
						final Tracker tracker = ((DMApplication) getApplication()).getTracker();
						tracker.send(new HitBuilders.EventBuilder().setCategory("app").setAction("rating_dialog").setLabel("cancel_rating_dialog").build());
						
					}
				});

				final AlertDialog ratingDialog = ratingDialogBuilder.create();

				TextView titleDialog = (TextView) view.findViewById(R.id.rating_title);
				titleDialog.setText(getResources().getString(R.string.rating_enjoying) + " " + getResources().getString(R.string.app_name) + "?");

				view.findViewById(R.id.option1).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {

						final Tracker tracker = ((DMApplication) getApplication()).getTracker();
						tracker.send(new HitBuilders.EventBuilder().setCategory("app").setAction("rating_dialog").setLabel("rating_stars").build());
						// The builder already holds the listeners of the first dialog, so the
						// second dialog is built from it with only its view swapped.
						ratingDialog.dismiss();

						final View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_rating_enjoying_yes, null);

						ratingDialogBuilder.setView(viewDialog);

						final AlertDialog enjoyingDialog = ratingDialogBuilder.create();

						viewDialog.findViewById(R.id.option1).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								final Tracker tracker = ((DMApplication) getApplication()).getTracker();
								tracker.send(new HitBuilders.EventBuilder().setCategory("app").setAction("rating_dialog").setLabel("give_stars").build());

								// Only the store path and the issue path set the flag; cancelling
								// either dialog leaves the prompt eligible for later launches.
								final SharedPreferences.Editor editor = prefs.edit();

								editor.putBoolean("rating_dialog_flag", true);
								editor.commit();

								final Intent intent = new Intent(Intent.ACTION_VIEW);
								final String urlMarket = "market://details?id=" + getPackageName();
								intent.setData(Uri.parse(urlMarket));
								// Start the Intent
								startActivity(intent);

								enjoyingDialog.dismiss();
							}

						});

						viewDialog.findViewById(R.id.option_cancel).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								final Tracker tracker = ((DMApplication) getApplication()).getTracker();
								tracker.send(new HitBuilders.EventBuilder().setCategory("app").setAction("rating_dialog").setLabel("cancel_stars").build());
								enjoyingDialog.dismiss();
							}
						});

						enjoyingDialog.show();

					}
				});

				view.findViewById(R.id.option2).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {

						final Tracker tracker = ((DMApplication) getApplication()).getTracker();
						tracker.send(new HitBuilders.EventBuilder().setCategory("app").setAction("rating_dialog").setLabel("rating_issue").build());
						ratingDialog.dismiss();
						final SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("rating_dialog_flag", true);
						editor.commit();

						final String emailHeaderText = "mailto:" +
									getResources().getString(R.string.feedback_email) + 
									"?subject=" + 
									getResources().getString(R.string.rating_feedback) +
									"&body=";

						final Intent emailIntent = new Intent(Intent.ACTION_VIEW);
						final Uri data = Uri.parse(emailHeaderText);
						emailIntent.setData(data);
						startActivity(Intent.createChooser(emailIntent, MainActivity.this.getResources().getString(R.string.send_mail_with)));
					}
				});

				view.findViewById(R.id.option_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						final Tracker tracker = ((DMApplication) getApplication()).getTracker();
						tracker.send(new HitBuilders.EventBuilder().setCategory("app").setAction("rating_dialog").setLabel("cancel_rating_dialog").build());
						ratingDialog.dismiss();
					}
				});

				ratingDialog.show();

			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the whole content with the page's full-screen view; onBackPressed calls callback
	 * and then puts activityRootView back.
	 */
	public void onShowCustomView(final View view, final WebChromeClient.CustomViewCallback callback) {
		this.callback = callback;
		isCustomViewShown = true;
		setContentView(view);
	}

	public void onHideCustomView() {

	}

	/**
	 * Shows a push-style message when the intent carries both a notification title and a message;
	 * otherwise nothing happens.
	 */
	private void notifyFromIntent(final Intent intent) {

		if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("notification_message") && intent.getExtras().containsKey("notification_title")) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(intent.getExtras().getString("notification_title"));
			builder.setMessage(intent.getExtras().getString("notification_message"));
			builder.setPositiveButton(R.string.ok, null);
			final AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * Both branches keep portrait; the lock only decides whether orientation changes are still
	 * delivered to onOrientationChanged.
	 */
	public void registerOrientationChange() {

		if (!portraitLock) {
			orientationManager.setOrientationChangedListener(this);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			orientationManager.setOrientationChangedListener(null);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("MainActivity onStart");
		// Chooses whether the passcode screen guards the app on each start, from the
		// "passcodeLock" preference.
		if (prefs.getBoolean("passcodeLock", false)) {
			setLoginActivity(new CheckPasscodeActivity());
		} else {
			setLoginActivity(null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		System.out.println("MainActivity onPause");
		// Sensor updates stop here and onResume enables them again; the ad SDKs are paused in
		// step.
		orientationManager.disable();
		mPagerAdapter.notifyDataSetChanged();
		if (adView != null) {
			adView.pause();
		}
		if(vunglePub != null){
			vunglePub.onPause();
		}
		AdColony.pause();
		
	}

	/**
	 * The receiver must be unregistered before the activity goes away, since onCreate registered
	 * it.
	 */
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		
		unregisterReceiver(pkgAddedReceiver);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// A "dpband" URI sends the user straight into the upgrade purchase flow; the path is
		// trimmed of slashes but not used further.
		if (intent.getData() != null && intent.getData().getScheme() != null && intent.getData().getScheme().equalsIgnoreCase("dpband")) {
			String productId = intent.getData().getPath();
			if (productId != null) {
				productId = productId.replace("/", "");
			}
			upgradeButttonClicked();
		} else {
			final String action = intent.getAction();
			if (action != null && action.equalsIgnoreCase(Intent.ACTION_VIEW)) {
				final Uri data = intent.getData();
				// A web URL opened while the activity is already running loads in the existing
				// browser, if that fragment and its web view exist.
				if (data != null && isWebUrl(data) && getFragBrowser()!=null && getFragBrowser().getBrowser()!=null) {
					getFragBrowser().getBrowser().loadUrl(data.toString());
				}
			}
		}
		notifyFromIntent(intent);

	}

	/**
	 * Loads a new interstitial and shows it once loaded, when no ad has been seen yet or strategy
	 * 102 or 103 is active, and only while no login activity is set or the user is logged in. Load
	 * failures go to onInterstitialFailedNewLogic.
	 */
	public void showInterstitial() {
		if (((isAdShowen == false || interstitialsWhichLogic == INTERSTITIALS_WHICH_LOGIC_102 || interstitialsWhichLogic == INTERSTITIALS_WHICH_LOGIC_103) && loginActivity != null && isLoggedIn) || ((isAdShowen == false || interstitialsWhichLogic == INTERSTITIALS_WHICH_LOGIC_102 || interstitialsWhichLogic == INTERSTITIALS_WHICH_LOGIC_103) && loginActivity == null)) {
			System.out.println("MainActivity showInterstitial");

			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getString(R.string.admob_interstial_unit_id));

			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				@Override
				public void onAdFailedToLoad(final int errorCode) {
					isAdShowen = false;
					onInterstitialFailedNewLogic();
				}

				@Override
				public void onAdClosed() {
					// For strategy 103 the close ends the per-launch series once its count reaches
					// zero, and once both counts are zero the session count is refilled so a later
					// session may show ads again.
					isAdShowenNewLogic = true;
					isAdShowen = true;
					if (interstitialsWhichLogic == INTERSTITIALS_WHICH_LOGIC_103) {

						if (MainActivity.this.interstitialsApploadNumber == 0) {
							isAdShowenThirdLogic = false;
						}
						if (MainActivity.this.interstitialsSessionNumber == 0 && MainActivity.this.interstitialsApploadNumber == 0) {
							MainActivity.this.interstitialsSessionNumber = MainActivity.this.interstitialsContainerSessionNumber;
							isAdSessionThirdLogic = false;
						}
					}
				}

				@Override
				public void onAdLeftApplication() {
					isAdShowenNewLogic = true;
					isAdShowen = true;
				}

				@Override
				public void onAdOpened() {
					// Opening the ad clears lock, a field this class does not declare, in addition
					// to marking the ad as shown.
					lock = false;
					isAdShowenNewLogic = true;
					isAdShowen = true;
				}
			});

			AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.adMobTestDeviceID)).build();
			interstitial.loadAd(adRequest);

		}
	}

	/**
	 * Offers the premium upgrade or subscription, depending on "upgrade_choices_mode", unless a
	 * dialog is already up or the user is premium. Under strategy 101 it also needs a saved start
	 * time and a gap longer than intervaDuration; strategies 102 and 103 skip the time check.
	 */
	public void showUpgradeDialog() {

		// Zero means not yet loaded in this process; a missing preference gives -1, which fails
		// the time check, so strategy 101 shows no dialog until the time is set.
		if (DMApplication.timeBuyPremiumDialog == 0) {
			DMApplication.timeBuyPremiumDialog = prefs.getLong("show_sliding_banner", -1);
		}
		final long now = new Date().getTime();
		System.out.println("calc) intervaDuration=" + intervaDuration);
		System.out.println("calc) delta=" + (now - DMApplication.timeBuyPremiumDialog));
		if (!isBuyDialogShown
				&& !DMApplication.isPremium() && ((DMApplication.timeBuyPremiumDialog > 0 && (now - DMApplication.timeBuyPremiumDialog) > intervaDuration) || interstitialsWhichLogic == INTERSTITIALS_WHICH_LOGIC_102 || interstitialsWhichLogic == INTERSTITIALS_WHICH_LOGIC_103)) {
			System.out.println("MainActivity showUpgradeDialog");
			final SharedPreferences.Editor editorGA = prefs.edit();
			// Records where a later purchase started, for analytics.
			editorGA.putString("purchase_source", "dialog");
			editorGA.commit();
			isBuyDialogShown = true;
			isAdShowenNewLogic = true;

			final int mode = prefs.getInt("upgrade_choices_mode", 800);
			final int lastMode = prefs.getInt("last_upgrade_choices_mode", 800);
			String productType = "";
			switch (mode) {
			case 800:// Regular dialog
				productType = this.getString(R.string.product_type_upgrade);
				final Tracker upgradeTracker = ((DMApplication) getApplication()).getTracker();
				upgradeTracker.send(new HitBuilders.EventBuilder().setCategory("ads").setAction("go_premium_dialog").setLabel("show").build());
				break;
			case 801:
				productType = this.getString(R.string.product_type_subscribe);
				final Tracker subscriptionTracker = ((DMApplication) getApplication()).getTracker();
				subscriptionTracker.send(new HitBuilders.EventBuilder().setCategory("ads").setAction("go_subscription_dialog").setLabel("show").build());
				break;
			// Mode 802 alternates between runs: after 800 it offers the subscription and stores
			// 801, after 801 the upgrade and stores 800; any other stored value gives the upgrade
			// and stores nothing.
			case 802:// Alternate dialog
				switch (lastMode) {
				case 800:
					productType = this.getString(R.string.product_type_subscribe);
					final SharedPreferences.Editor editor2 = prefs.edit();
					editor2.putInt("last_upgrade_choices_mode", 801);
					editor2.commit();
					break;
				case 801:
					productType = this.getString(R.string.product_type_upgrade);
					final SharedPreferences.Editor editor2a = prefs.edit();
					editor2a.putInt("last_upgrade_choices_mode", 800);
					editor2a.commit();
					break;
				default:
					productType = this.getString(R.string.product_type_upgrade);
					break;
				}
				break;
			default:
				productType = this.getString(R.string.product_type_upgrade);
				break;
			}
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);

			final String unlockText = getString(R.string.unlock_the_premium_version_today);

			builder.setTitle(productType + getString(R.string.home_today)).setMessage(unlockText + "\n" + "\n" + "-" + getString(R.string.home_no_ads) + "\n-" + getString(R.string.home_unlimited_downloads) + "\n-" + getString(R.string.home_better_performance) + "\n-" + getString(R.string.home_stunning_glossy_skin) + "\n").setPositiveButton(productType + getString(R.string.home_now), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					// Clicks in modes 800 and 801 are tracked and open the payment options.
					switch (mode) {
					case 800:
						final Tracker upgradeTracker = ((DMApplication) MainActivity.this.getApplication()).getTracker();
						upgradeTracker.send(new HitBuilders.EventBuilder().setCategory("ads").setAction("go_premium_dialog").setLabel("click").build());
						showPaymentOptionsDialog();
						break;
					case 801:
						final Tracker subscriptionTracker = ((DMApplication) MainActivity.this.getApplication()).getTracker();
						subscriptionTracker.send(new HitBuilders.EventBuilder().setCategory("ads").setAction("go_subscription_dialog").setLabel("click").build());
						showPaymentOptionsDialog();
						break;
					}
					// Under strategy 102 the flags are cleared at once so the next resume can
					// decide again.
					if (MainActivity.this.interstitialsWhichLogic == INTERSTITIALS_WHICH_LOGIC_102) {
						isBuyDialogShown = false;
						isAdShowenNewLogic = false;
					}
				}
			}).setNegativeButton(this.getResources().getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					switch (mode) {
					case 800:
						final Tracker upgradeTracker = ((DMApplication) MainActivity.this.getApplication()).getTracker();
						upgradeTracker.send(new HitBuilders.EventBuilder().setCategory("ads").setAction("go_premium_dialog").setLabel("no_thanks").build());
						break;
					case 801:
						final Tracker subscriptionTracker = ((DMApplication) MainActivity.this.getApplication()).getTracker();
						subscriptionTracker.send(new HitBuilders.EventBuilder().setCategory("ads").setAction("go_subscription_dialog").setLabel("no_thanks").build());
						break;
					}
					// Declining or cancelling always clears both flags, so this dialog and the ads
					// may come back on later resumes.
					isBuyDialogShown = false;
					isAdShowenNewLogic = false;
					
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(final DialogInterface dialog) {
					switch (mode) {
					case 800:
						final Tracker upgradeTracker = ((DMApplication) MainActivity.this.getApplication()).getTracker();
						upgradeTracker.send(new HitBuilders.EventBuilder().setCategory("ads").setAction("go_premium_dialog").setLabel("cancel").build());
						break;
					case 801:
						final Tracker subscriptionTracker = ((DMApplication) MainActivity.this.getApplication()).getTracker();
						subscriptionTracker.send(new HitBuilders.EventBuilder().setCategory("ads").setAction("go_subscription_dialog").setLabel("cancel").build());
						break;
					}
					isBuyDialogShown = false;
					isAdShowenNewLogic = false;
				}
			}).create().show();
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(final DialogInterface dialog) {
					isBuyDialogShown = false;
					isAdShowenNewLogic = false;
				}
			});
		}
	}

	/**
	 * Each resume rebuilds the banner, then runs either the video ad or one interstitial strategy,
	 * and then advances the rewarded-trial state of AdColony and of Vungle. Premium users get no
	 * banner and skip the ad logic.
	 */
	@Override
	public void onResume() {
		super.onResume();
		orientationManager.enable();
		
		if (vunglePub != null){
			vunglePub.onResume();
		}
		
		AdColony.resume(this);
		if (DMApplication.isPremium()) {
			bannerView.removeAllViews();
		} else {
			// A new banner view replaces the previous one, destroyed, on every resume of a
			// non-premium session.
			if (adView != null) {
				adView.destroy();
			}
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(getResources().getString(R.string.admob_banner_unit_id));
			bannerView.removeAllViews();
			bannerView.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.adMobTestDeviceID)).build();
			adView.loadAd(adRequest);

			// Video state 1 loads and starts the video ad, state 2 runs the interstitial
			// strategies while no rewarded video is playing, and state 3, left by onStop, does
			// neither.
			final int showOpenxVideo = prefs.getInt("show_openx_video", 2);
			if (showOpenxVideo == 1) {
				if (loginActivity == null || (loginActivity != null && isLoggedIn)) {
					openXIsUsed = true;
					mVideoView.LoadInterstitial(Integer.parseInt(getResources().getString(R.string.openx_zoneId)), false, this);
					mVideoView.start();
				}
			} else if (showOpenxVideo == 2 && adColonyIsShowing == false) {
				// Strategy 101 tries the upgrade dialog and an interstitial on every resume; their
				// own flags decide what appears.
				if (interstitialsWhichLogic == INTERSTITIALS_WHICH_LOGIC_101) {
					showUpgradeDialog();
					showInterstitial();
				} else if (interstitialsWhichLogic == INTERSTITIALS_WHICH_LOGIC_102) {
					// First-time marker: -1 on the first resume is set to 0 with no ad, the next
					// resume shows one interstitial and sets 1, and from then on the session rules
					// apply.
					final int adFirstTime = prefs.getInt("interstitials_first_time", -1);
					if (adFirstTime > 0) {
						final long lastTime = prefs.getLong("interstitials_displayed_time", 0);
						final long now = new Date().getTime();
						// Example: with a 300 s interval and the last decision 400 s ago, a roll
						// is made; with percents none 20 and upgrade 30, a roll of 1 to 19 shows
						// nothing, 20 to 50 the upgrade dialog, and 51 to 100 an interstitial.
						if (isAdShowenNewLogic == false && (now - lastTime) > (interstitialsIntervalNewSession * 1000)) {
							final int random = (int) Math.ceil(Math.random() * 100);
							if (random < interstitialsPercentNone) {

							} else if (random >= interstitialsPercentNone && random <= (interstitialsPercentNone + interstitialsPercentUpgrade)) {
								showUpgradeDialog();

							} else {
								showInterstitial();
							}

							// The time is saved for every roll, including one that showed nothing,
							// so the interval starts again.
							final SharedPreferences.Editor editor = prefs.edit();
							editor.putLong("interstitials_displayed_time", (new Date().getTime()));
							editor.commit();
						}
					} else if (adFirstTime == 0) {
						// first session: show an interstitial
						showInterstitial();
						final SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("interstitials_first_time", 1);
						editor.putLong("interstitials_displayed_time", (new Date().getTime()));
						editor.commit();
					} else {
						final SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("interstitials_first_time", 0);
						editor.commit();
					}
					// Together these clear isAdShowenNewLogic whenever no buy dialog is open, so
					// it only holds back this branch until the next resume.
					if (isAdShowen == true && isAdShowenNewLogic == true && isBuyDialogShown == false) {
						isAdShowenNewLogic = false;
					}
					if (isAdShowen == false && isAdShowenNewLogic == true && isBuyDialogShown == false) {
						isAdShowenNewLogic = false;
					}
				} else if (interstitialsWhichLogic == INTERSTITIALS_WHICH_LOGIC_103) {
					// Strategy 103 runs only after the first-time marker has been set under
					// strategy 102; it shows one interstitial per resume until the per-launch
					// count is used up, then rolls once per session.
					if (isInterruptionThirdLogic == false) {
						final int adFirstTime = prefs.getInt("interstitials_first_time", -1);
						if (adFirstTime > 0) {
							if (interstitialsApploadNumber > 0) {
								interstitialsApploadNumber--;
								isAdShowenThirdLogic = false;
								showInterstitial();
							} else {
								// The per-session roll happens on every other resume after the
								// series, since isAdShowenThirdLogic is set on one resume and read
								// on the next.
								if (isAdShowenThirdLogic == true) {
									isAdSessionThirdLogic = false;
									final int random = (int) Math.ceil(Math.random() * 100);
									// Same banding as strategy 102 but with the session percents,
									// and an interstitial only while the session count and the
									// per-launch count allow it.
									if (random < interstitialsSessionPercentNone) {

									} else if (random >= interstitialsSessionPercentNone && random <= (interstitialsSessionPercentNone + interstitialsSessionPercentUpgrade)) {
										showUpgradeDialog();
									} else {
										if (interstitialsSessionNumber > 0) {
											if (interstitialsApploadNumber == 0) {
												isAdSessionThirdLogic = true;
												interstitialsSessionNumber--;
												showInterstitial();
											}
										}
									}
								} else {
									// On the in-between resume, a session that already picked
									// interstitials shows another one while its count lasts.
									isAdShowenThirdLogic = true;
									if (isAdSessionThirdLogic == true) {
										if (interstitialsSessionNumber > 0) {
											if (interstitialsApploadNumber == 0) {
												interstitialsSessionNumber--;
												showInterstitial();
											}
										}
									}
								}
							}
						}
					} else {
						// The resume that ends a visit to the helper app shows nothing and rearms
						// the strategy.
						isInterruptionThirdLogic = false;
					}
				}
			}
		}
		
		// Trial state machine: 1 (just rewarded) shows a confirmation and moves to 2; 2 waits out
		// the trial; 3 (expired) shows a notice and goes back to 0.
		if (adColonyEnabled == true) {
			int addColonyState = prefs.getInt("addcolony_offer_state", 0);
			Log.d("AdColony", "addcolony_offer_state " + addColonyState);
			if (addColonyState == 1) {
				adColonyIsShowing = false;
				showMessage(getString(R.string.adcolony_unlock_confirmation, adColonyHours));
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("addcolony_offer_state", 2);
				editor.commit();
			} else if (addColonyState == 2) {
				long trialTime = prefs.getLong("addcolony_trial_time", 0);
				long now = new Date().getTime();
				// Example: a 24-hour trial ends once more than 86,400,000 ms have passed since
				// "addcolony_trial_time".
				if ((now - trialTime) > (3600000 * adColonyHours)) {
					if (DMApplication.isPremium()) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("addcolony_offer_state", 3);
						editor.commit();

						// Premium is removed and the activity restarted so the banner and ads
						// return; the notice then shows on the next resume in state 3.
						DMApplication.setPremium(false);

						final Intent intent = new Intent(this, MainActivity.class);
						finish();
						// restart the activity
						startActivity(intent);
					}
				}
			} else if (addColonyState == 3) {
				adColonyIsShowing = false;
				showMessage(getString(R.string.ad_unlock_expired));
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("addcolony_offer_state", 0);
				editor.commit();
			}
		}
		
		// Same trial state machine as above, kept under its own keys for the Vungle reward.
		if (vungleEnabled == true) {
			int vungleState = prefs.getInt("vungle_offer_state", 0);
			Log.d("Vungle", "vungle_offer_state " + vungleState);
			
			if (vungleState == 1) {
				showMessage(getString(R.string.ad_unlock_confirmation, vungleHours));
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("vungle_offer_state", 2);
				editor.commit();
			} else if (vungleState == 2) {
				long trialTime = prefs.getLong("vungle_trial_time", 0);
				long now = new Date().getTime();
				
				if ((now - trialTime) > (3600000 * vungleHours)) {
					if (DMApplication.isPremium()) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("vungle_offer_state", 3);
						editor.commit();

						DMApplication.setPremium(false);

						final Intent intent = new Intent(this, MainActivity.class);
						finish();
						// restart the activity
						startActivity(intent);
					}
				}
			} else if (vungleState == 3) {
				showMessage(getString(R.string.ad_unlock_expired));
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("vungle_offer_state", 0);
				editor.commit();
			}
		}
	}

	@Override
	protected void onStop() {
		// A video ad stopped mid-way is paused, its countdown dropped and the skip label shown,
		// and state 3 makes onVideoInterstitialPrepared resume it without locking skip again.
		if (openXIsUsed) {
			try {
				mVideoView.pause();
				if(openXCountDownTimer !=null)
				{
					openXCountDownTimer.cancel();
				}
				openXSkipTextView.setTextSize(30);
				openXSkipTextView.setText(getResources().getString(R.string.openx_skip_title_button));

			} catch (Exception e) {
				e.printStackTrace();
			}
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("show_openx_video", 3);
			editor.commit();
		}
		super.onStop();
	}

	public String getfFilesTag() {
		return fFilesTag;
	}

	public void setfFilesTag(final String fFilesTag) {
		this.fFilesTag = fFilesTag;
	}

	public String getfBrowserTag() {
		return fBrowserTag;
	}

	public void setfBrowserTag(final String fBrowserTag) {
		this.fBrowserTag = fBrowserTag;
	}

	public String getfDownloadsTag() {
		return fDownloadsTag;
	}

	public void setfDownloadsTag(final String fDownloadsTag) {
		this.fDownloadsTag = fDownloadsTag;
	}

	/**
	 * Both lookups return null when no fragment carries the stored tag, and several callers here
	 * use the result without checking.
	 */
	public FragmentBrowser getFragBrowser() {
		return (FragmentBrowser) getSupportFragmentManager().findFragmentByTag(fBrowserTag);
	}

	public FragmentDownloads getFragDownloads() {
		return (FragmentDownloads) getSupportFragmentManager().findFragmentByTag(fDownloadsTag);
	}

	public CustomViewPager getViewPager() {
		return pager;
	}

	/**
	 * Pager adapter for the two fixed pages; the class list only sets the count, and getItem
	 * builds each fragment by name.
	 */
	public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
		private List<Class> fragments = new ArrayList<Class>();

		public HomeFragmentPagerAdapter(final FragmentManager fm) {
			super(fm);

			fragments.add(WEB_BROWSER, FragmentBrowser.class);
			fragments.add(DOWNLOAD_MANAGER, FragmentDownloads.class);
		}

		@Override
		public Fragment getItem(final int position) {
			Fragment fragment = null;
			switch (position) {
			case WEB_BROWSER:
				fragment = Fragment.instantiate(MainActivity.this, FragmentBrowser.class.getName());
				// The pending URL goes to a newly created browser fragment only once, then is
				// cleared so a recreated fragment does not load it again.
				if (externalUrl != "") {
					final Bundle args = new Bundle();
					args.putString("url", externalUrl);
					fragment.setArguments(args);
					externalUrl = "";
				}
				break;
			case DOWNLOAD_MANAGER:
				// The downloads page gets the launching intent's extras, such as "show_downloads",
				// as its arguments.
				fragment = Fragment.instantiate(MainActivity.this, FragmentDownloads.class.getName(), getIntent().getExtras());
				break;
			default:
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public float getPageWidth(final int position) {
			// The downloads page is 90% wide, so part of the browser stays visible beside it.
			return position == DOWNLOAD_MANAGER ? 0.9f : 1f;
		}

	}

	void enqueueUrl(final String url, final String contentType) {
		getFragDownloads().enqueueUrl(url, contentType);
	}

	void enqueueUrl(final String url, final String name, final String contentType) {
		getFragDownloads().enqueueUrl(url, name, contentType);
	}

	/**
	 * Leaves browser full screen and brings the banner back for non-premium users before switching
	 * to downloads.
	 */
	void goToDownloadManager() {
		if (getFragBrowser().isFullScreen()) {
			getFragBrowser().goNormalMode();
		}

		if (!DMApplication.isPremium() && adView.getVisibility() == View.GONE) {
			showAds(true);
		}

		if (getFragBrowser().isFullScreen()) {
			getFragBrowser().goNormalMode();
		}
		pager.setCurrentItem(DOWNLOAD_MANAGER);
	}

	public void goToBrowser() {
		getFragBrowser().showRightGradient(false);
		pager.setCurrentItem(WEB_BROWSER);
	}

	/**
	 * Removes managed dialogs with ids 2, 1 and 0.
	 */
	void removeDialogs() {
		removeDialog(2);
		removeDialog(1);
		removeDialog(0);
	}

	/**
	 * Back is handled in priority order: a video ad (closed only when skip is allowed), a page's
	 * custom view, browser history then quit, and finally downloads back to the browser.
	 */
	@Override
	public void onBackPressed() {

		if (openXIsUsed) {
			if (openXIsSkipAllowed) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mVideoView.setVisibility(View.INVISIBLE);
				openXSkipTextView.setVisibility(View.INVISIBLE);
				pager.setVisibility(View.VISIBLE);
				bannerView.setVisibility(View.VISIBLE);
				final SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("show_openx_video", 2);
				editor.commit();
				openXIsUsed = false;
			}
		} else {
			removeDialogs();
			if (isCustomViewShown) {
				if (callback != null) {
					try {
						// The callback belongs to the web engine; a NullPointerException from it
						// is logged so that the content is still restored.
						callback.onCustomViewHidden();
					} catch (final NullPointerException e) {
						Log.e("callback.onCustomViewHidden", "NullPointerException");
					}
				}
				isCustomViewShown = false;
				callback = null;
				setContentView(activityRootView);
			} else if (pager.getCurrentItem() == WEB_BROWSER) {
				if (!getFragBrowser().onBackPressed()) {
					quit();
				}
			} else if (pager.getCurrentItem() == DOWNLOAD_MANAGER) {
				pager.setCurrentItem(WEB_BROWSER);
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Asks before closing; OK finishes the activity and Cancel only clears the managed dialogs,
	 * with both choices tracked.
	 */
	public void showQuitDialog() {
		final LayoutInflater inflater = LayoutInflater.from(this);
		final View confirmDeleteLayout = inflater.inflate(R.layout.dialog_confirm_delete, null);
		final String message = getResources().getString(R.string.quit_app_desc);
		final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.quit_app_title)).setMessage(message).setIcon(android.R.drawable.ic_dialog_alert).setView(confirmDeleteLayout).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int whichButton) {
				final Tracker tracker = ((DMApplication) getApplication()).getTracker();
				tracker.send(new HitBuilders.EventBuilder().setCategory("app").setAction("close_application").setLabel("yes").build());
				finish();
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int whichButton) {
				final Tracker tracker = ((DMApplication) getApplication()).getTracker();
				tracker.send(new HitBuilders.EventBuilder().setCategory("app").setAction("close_application").setLabel("no").build());
				removeDialogs();
			}
		}).create();
		
		dialog.show();
	}

	
	/**
	 * Premium users and non-premium users without the container's "QUIT_APP_INTERSTITIAL_ENABLED"
	 * set to "YES" get the quit dialog. Otherwise an exit interstitial is loaded once, and the
	 * activity finishes when it closes or fails to load.
	 */
	public void quit() {
		if (!DMApplication.isPremium()) {
			boolean quitFlag = false;
			try {
				final Container container = ContainerHolderSingleton.getContainerHolder().getContainer();
				if (container != null) {
					if(container.getString("QUIT_APP_INTERSTITIAL_ENABLED") != null && container.getString("QUIT_APP_INTERSTITIAL_ENABLED").equals("YES")) {
						
						if(!quitInterstitialEnabled){
							
							quitInterstitialEnabled = true;
							String unitId = getString(R.string.admob_interstial_unit_id);
									
							// The exit ad unit id overrides the normal one only when it is not
							// empty.
							if(getString(R.string.admob_interstial_unit_id_exit_app)!=null && getString(R.string.admob_interstial_unit_id_exit_app).length() >0 ){
								Log.i("MainActivity", "Exit app unitid: "+getString(R.string.admob_interstial_unit_id_exit_app) );
								unitId = getString(R.string.admob_interstial_unit_id_exit_app);
							}
							final InterstitialAd interstitial = new InterstitialAd(this);
							Log.i("MainActivity", "unitId: "+unitId );
							interstitial.setAdUnitId(unitId);
					
							interstitial.setAdListener(new AdListener() {
								@Override
								public void onAdLoaded() {
									if (interstitial.isLoaded()) {
										Log.i("MainActivity", "onAdLoaded");
										interstitial.show();
									}
								}
					
								@Override
								public void onAdFailedToLoad(final int errorCode) {
									Log.i("MainActivity", "onAdFailedToLoad");
									finish();
								}
					
								@Override
								public void onAdClosed() {
									Log.i("MainActivity", "onAdClosed");
									finish();
								}
					
								@Override
								public void onAdLeftApplication() {
									Log.i("MainActivity", "onAdLeftApplication");
					
								}
					
								@Override
								public void onAdOpened() {
									Log.i("MainActivity", "onAdOpened");
								}
							});
							final AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.adMobTestDeviceID)).build();
							interstitial.loadAd(adRequest);
						}
					} else {
						showQuitDialog();
					}
				} else {
					showQuitDialog();
				}
				// Reached only if nothing above threw; on an exception the flag stays false and
				// the quit dialog is shown instead.
				quitFlag = true;
			} catch (final Exception e) {
				e.printStackTrace();
			}
			if (!quitFlag) {
				showQuitDialog();
			}
		} else {
			showQuitDialog();
		}
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	/**
	 * Hides the banner, removes the ad view and leaves browser full screen once the user becomes
	 * premium.
	 */
	public void switchToPremium() {
		showAds(false);
		bannerView.removeAllViews();
		getFragBrowser().goNormalMode();
	}

	public void showAds(final boolean show) {
		bannerView.setVisibility(show ? View.VISIBLE : View.GONE);
		if (adView != null) {
			adView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * In full screen the banner is pinned to the bottom with no margins; otherwise it uses its
	 * layout from the XML.
	 */
	@Override
	public void onFullScreen(final boolean fullScreen) {
		if (!DMApplication.isPremium()) {

			if (fullScreen) {
				if (bannerFullScreenLp == null) {
					bannerFullScreenLp = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) bannerNormalLp);
					bannerFullScreenLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					bannerFullScreenLp.setMargins(0, 0, 0, 0);
				}
				bannerView.setLayoutParams(bannerFullScreenLp);
			} else {
				bannerView.setLayoutParams(bannerNormalLp);
			}
		}
	}

	@SuppressLint("NewApi")
	public void showBottomBar(final boolean show) {

		// show == false means the keyboard is open. The banner is pinned to the bottom and the
		// browser area is laid out below buy_layout. show == true restores normal mode only when
		// the browser is not full screen, and otherwise leaves keyboardShown set.
		if (!show) {
			// Built anew each time, so these params replace the ones from onFullScreen until
			// goNormalMode restores the normal layout.
			final RelativeLayout.LayoutParams bannerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			bannerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			findViewById(R.id.bannerView).setLayoutParams(bannerLp); // move the position of the banner
			findViewById(R.id.bannerView).setVisibility(View.VISIBLE);
			final RelativeLayout.LayoutParams browserLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			browserLp.addRule(RelativeLayout.BELOW, R.id.buy_layout);
			findViewById(R.id.web_browser_layout).setLayoutParams(browserLp);// shrink the main container while the keyboard is shown
			keyboardShown = true;

		} else {
			if (!getFragBrowser().isFullScreen()) {
				getFragBrowser().goNormalMode();
				keyboardShown = false;
			}
		}
	}

	/**
	 * Holds the last orientation reported by the sensor listener, or the one at creation.
	 */
	public int getOrientation() {
		return orientation;
	}

	/**
	 * While a video ad is pending (state 1) the screen is kept in landscape; otherwise landscape
	 * enters browser full screen and portrait leaves it unless it was full screen before turning.
	 */
	@Override
	public void onOrientationChanged(final int newOrientation) {
		if (getFragBrowser() != null) {
			final int showOpenxVideo = prefs.getInt("show_openx_video", 2);
			if (showOpenxVideo == 1) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				orientation = newOrientation;
				if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
					// Unspecified lets the sensor choose the orientation again after the turn back
					// to portrait.
					MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					if (!wasFullScreen) {
						getFragBrowser().goNormalMode();
					}
				} else if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
					wasFullScreen = getFragBrowser().isFullScreen();
					if (!getFragBrowser().isFullScreen()) {
						getFragBrowser().goFullScreenMode();
					}
				}
			}
		}
	}

	/**
	 * Runs for every change in the preference file, but only "portrait_lock" updates state.
	 */
	@Override
	public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
		if ("portrait_lock".equals(key)) {
			portraitLock = prefs.getBoolean("portrait_lock", false);
			registerOrientationChange();
		}
		System.out.println("portraitLock=" + portraitLock);
	}

	public void upgradeButttonClicked() {

		onUpgradeAppButtonClicked(null);
	}

	public void subscribeButttonClicked() {

		onInfiniteGasButtonClicked(null);
	}

	/**
	 * Reacts to an interstitial that failed to load. Strategy 102 follows
	 * interstitialsNotAvailableLogic; strategy 103 offers the upgrade instead, ends the per-launch
	 * series and refills the session count.
	 */
	public void onInterstitialFailedNewLogic() {
		if (interstitialsWhichLogic == INTERSTITIALS_WHICH_LOGIC_102) {
			if (interstitialsNotAvailableLogic == INTERSTITIALS_NOT_AVAILABLE_LOGIC_SKIP) {
				isAdShowenNewLogic = false;
				// Skip marks the ad as shown, so this launch gets no further interstitial attempts
				// that depend on isAdShowen.
				isAdShowen = true;
			} else if (interstitialsNotAvailableLogic == INTERSTITIALS_NOT_AVAILABLE_LOGIC_SHOW_UPGRADE) {
				if (isFinishing()) {

				} else {
					showUpgradeDialog();
				}
			} else if (interstitialsNotAvailableLogic == INTERSTITIALS_NOT_AVAILABLE_LOGIC_KEEP_TIMER) {

			}
		} else if (interstitialsWhichLogic == INTERSTITIALS_WHICH_LOGIC_103) {
			if (isFinishing()) {

			} else {
				showUpgradeDialog();
			}
			interstitialsApploadNumber = 0;

			isAdShowenThirdLogic = true;

			interstitialsSessionNumber = interstitialsContainerSessionNumber;

		}
	}

	/**
	 * When the package the user was sent to install appears, the name is cleared so it matches
	 * only once, and either container flag set to "YES" brings this activity back to the front.
	 */
	final BroadcastReceiver pkgAddedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context ctx, final Intent intent) {
			final String dataString = intent.getDataString();

			if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && dataString != null) {
				if (packageNameToInstall != null && packageNameToInstall.length() > 0 && dataString.contains(packageNameToInstall)) {
					packageNameToInstall = "";

					try {
						final Container container = ContainerHolderSingleton.getContainerHolder().getContainer();
						if (container != null) {
							if(container.getString("REDIRECT_AFTER_SUBSCRIBE_ENABLED") != null && container.getString("REDIRECT_AFTER_SUBSCRIBE_ENABLED").equals("YES") ) {
								final Intent homeIntent = new Intent(ctx, MainActivity.class);
								startActivity(homeIntent);
							}else{
								if(container.getString("CLEANER_REDIRECT_AFTER_INSTALL") != null && container.getString("CLEANER_REDIRECT_AFTER_INSTALL").equals("YES") ) {
									final Intent homeIntent = new Intent(ctx, MainActivity.class);
									startActivity(homeIntent);
								}
							}
						}
					} catch (final Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
	};

	/**
	 * Only http and https links count as web URLs; other schemes and a missing scheme are
	 * rejected.
	 */
	private static boolean isWebUrl(final Uri uri) {
		final String scheme = uri.getScheme();
		return scheme != null && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
	}

	private void showMessage(String message) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.ok, null);
		
		builder.show();
	}

	/**
	 * A successful reward starts the trial: the time and state 1 are saved, premium is set, and
	 * the activity restarts so onResume shows the confirmation.
	 */
	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
		if (reward.success()) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("addcolony_trial_time", new Date().getTime());
			editor.putInt("addcolony_offer_state", 1);
			editor.commit();
			DMApplication.setPremium(true);

			final Intent intent = new Intent(this, MainActivity.class);
			finish();
			// restart the activity
			startActivity(intent);
		} else {
			showMessage(getResources().getString(R.string.adcolony_video_error));
		}
	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {
		Log.d("AdColony", "onAdColonyAdStarted");
	}

	/**
	 * If a video was watched but more views are still needed for the reward, the payment options
	 * are shown again on the UI thread.
	 */
	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
		Log.d("AdColony", "onAdColonyAdAttemptFinished");
		if (ad.shown() && v4vc_ad != null && v4vc_ad.getRemainingViewsUntilReward() > 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						showPaymentOptionsDialog();
					} catch (Exception e) {
						Log.e("AdColony", "upgradeButttonClicked() failed", e);
					}
				}
			});
		}
	}

	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) {
		Log.d("AdColony", "available " + available);
		// Read by the payment dialog before it starts a video.
		isAdColonyAvailable = available;
	}
	
	private final EventListener vungleListener = new EventListener(){

		@Override
		public void onVideoView(boolean isCompletedView, int watchedMillis,
				int videoDurationMillis) {
			// Only a fully watched video grants the trial, and it runs on the UI thread because
			// the callback may arrive on another thread.
			if(isCompletedView){
				Log.e(MainActivity.TAG, "vungleListener isCompletedView onVideoView");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						vungleBecomePremium();
					}
				});
			}else{
				Log.e(MainActivity.TAG, "vungleListener NO COMPLETED onVideoView");
			}
		}

		@Override
		public void onAdStart() {
			Log.e(MainActivity.TAG, "vungleListener onAdStart");
		}

		@Override
		public void onAdEnd() {
			Log.e(MainActivity.TAG, "vungleListener onAdEnd");
		}

		@Override
		public void onCachedAdAvailable() {
			Log.e(MainActivity.TAG, "vungleListener onCachedAdAvailable");
		}

		@Override
		public void onAdUnavailable(String arg0) {
			Log.e(MainActivity.TAG, "vungleListener onAdUnavailable");
		}
	};

	/**
	 * Same trial start as the AdColony reward, stored under the Vungle keys.
	 */
	public void vungleBecomePremium() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("vungle_trial_time", new Date().getTime());
		editor.putInt("vungle_offer_state", 1);
		editor.commit();
		DMApplication.setPremium(true);
		final Intent intent = new Intent(this, MainActivity.class);
		finish();
		// restart the activity
		startActivity(intent);
	}
	
	/**
	 * A finished video restores the normal screen and sets state 2, so later resumes run the
	 * interstitial strategies.
	 */
	@Override
	public void onVideoInterstitialCompletion() {
		Log.i("OPENX", "onVideoInterstitialCompletion");
		openXIsSkipAllowed = true;
		openXIsUsed = false;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mVideoView.setVisibility(View.INVISIBLE);
		openXSkipTextView.setVisibility(View.INVISIBLE);
		pager.setVisibility(View.VISIBLE);
		bannerView.setVisibility(View.VISIBLE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("show_openx_video", 2);
		editor.commit();
	}

	@Override
	public boolean onVideoInterstitialFailure(int arg0, int arg1) {
		Log.i("OPENX", "onVideoInterstitialFailure");
		openXIsSkipAllowed = true;
		openXIsUsed = false;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mVideoView.setVisibility(View.INVISIBLE);
		openXSkipTextView.setVisibility(View.INVISIBLE);
		pager.setVisibility(View.VISIBLE);
		bannerView.setVisibility(View.VISIBLE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("show_openx_video", 2);
		editor.commit();
		// Runs the resume logic again directly so that, with state now 2, the screen can fall back
		// to an interstitial or upgrade dialog at once.
		onResume();
		return true;
	}

	/**
	 * State 3 means the video was stopped earlier, so it restarts with skip allowed; otherwise it
	 * goes full screen in landscape, hides the app and blocks skip until the countdown ends.
	 */
	@Override
	public void onVideoInterstitialPrepared() {
		Log.i("OPENX", "onVideoInterstitialPrepared");
		if (prefs.getInt("show_openx_video", 2) == 3) {
			mVideoView.start();
			openXSkipTextView.setTextSize(30);
			openXSkipTextView.setText(getResources().getString(R.string.openx_skip_title_button));
			openXIsSkipAllowed = true;
		} else {
			mVideoView.logImpression();
			mVideoView.setMediaController(null);
			openXIsUsed = true;
			openXIsSkipAllowed = false;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			pager.setVisibility(View.INVISIBLE);
			bannerView.setVisibility(View.INVISIBLE);
			mVideoView.setVisibility(View.VISIBLE);
			openXSkipTextView.setVisibility(View.VISIBLE);
			final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			layoutParams.setMargins(0, 0, 0, 0);
			mVideoView.setLayoutParams(layoutParams);
			if (mVideoView.videoInfo.durationBeforeSkip > 0) {
				// Example: a 5 second skip delay gives a 5000 ms timer ticking each second,
				// showing 4, 3, 2, 1 and sometimes 0 before skip is allowed.
				openXCountDownTimer = new CountDownTimer(mVideoView.videoInfo.durationBeforeSkip * 1000, 1000) {

					public void onTick(long millisUntilFinished) {
						openXSkipTextView.setText(getResources().getString(R.string.openx_skip_counter_message) + " " + (millisUntilFinished / 1000) + " " + getResources().getString(R.string.openx_skip_seconds));
					}

					public void onFinish() {
						openXSkipTextView.setTextSize(30);
						openXSkipTextView.setText(getResources().getString(R.string.openx_skip_title_button));
						openXIsSkipAllowed = true;
					}
				}.start();
			} else {
				openXSkipTextView.setTextSize(30);
				openXSkipTextView.setText(getResources().getString(R.string.openx_skip_title_button));
				openXIsSkipAllowed = true;
			}
		}
	}

	@Override
	public boolean onVideoInterstitialTouch(View arg0, MotionEvent arg1) {
		Log.i("OPENX", "onVideoInterstitialTouch");
		// A click with a click-through URL opens it in a browser, fires tracking, and closes the
		// video; without such a URL nothing is done.
		if (mVideoView.vastData.getClickThroughUrl() != null && mVideoView.vastData.getClickThroughUrl().length() > 0) {

			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mVideoView.vastData.getClickThroughUrl()));
			startActivity(browserIntent);
			// Click tracking is sent only when the first tracking URL is non-empty, off the main
			// thread, where Android refuses network requests. Each request's failure is logged and
			// ignored, so the video is still dismissed.
			if(mVideoView.vastData.getClickTrackingUrl().size() >0 && mVideoView.vastData.getClickTrackingUrl().get(0) != null && mVideoView.vastData.getClickTrackingUrl().get(0).length() >0)
			{
				final String trackingUrl = mVideoView.vastData.getClickTrackingUrl().get(0);
				final String clickUrl = mVideoView.videoInfo.clickUrl;
				new Thread(new Runnable() {
					public void run() {
						try {
							HttpClient httpclient = new DefaultHttpClient();
							HttpGet httpget = new HttpGet(trackingUrl);
							httpclient.execute(httpget);
							httpclient.getConnectionManager().shutdown();
						} catch (Exception e) {
							Log.w("OpenX Send TrackingUrl() ",e);
						}

						try {
							HttpClient httpclient = new DefaultHttpClient();
							HttpGet httpget = new HttpGet(clickUrl);
							httpclient.execute(httpget);
							httpclient.getConnectionManager().shutdown();
						} catch (Exception e) {
							Log.w("OpenX Send TrackingUrl() ",e);
						}
					}
				}).start();
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("show_openx_video", 2);
			editor.commit();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mVideoView.setVisibility(View.INVISIBLE);
			openXSkipTextView.setVisibility(View.INVISIBLE);
			pager.setVisibility(View.VISIBLE);
			bannerView.setVisibility(View.VISIBLE);
			openXIsSkipAllowed = true;
			openXIsUsed = false;
			return false;
		} else {
			return true;
		}

	}
	
	/**
	 * With neither reward SDK enabled, the purchase flow starts at once according to
	 * "upgrade_choices_mode". Otherwise a dialog offers a video trial (AdColony first if both are
	 * on) next to the purchase button.
	 */
	public void showPaymentOptionsDialog() {
		int numberOfVideos = 1;
		String optionPaymentText = "";

		if (adColonyEnabled || vungleEnabled){
			
			if (adColonyEnabled) {
				// Example: with 2 views left the promo text asks for 2 videos for the trial hours;
				// with none left it says an ad is not ready.
				numberOfVideos = v4vc_ad.getRemainingViewsUntilReward(); 
				if(numberOfVideos > 0)
					optionPaymentText = getResources().getString(R.string.payment_promo_video, adColonyHours, numberOfVideos);
				else
					optionPaymentText = getResources().getString(R.string.ad_not_ready);
			}
			else if (vungleEnabled) {
				optionPaymentText = getResources().getString(R.string.payment_promo_video, vungleHours, (numberOfVideos));
			}
			
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_payment_options);

			TextView promoTextView = (TextView) dialog.findViewById(R.id.promo_option_textView);
			promoTextView.setText(Html.fromHtml(optionPaymentText));

			TextView googleProductTextView = (TextView) dialog.findViewById(R.id.google_wallet_option);

			// Mode 801 shows the price per month; modes 800 and 802 show the plain price, and any
			// other mode leaves the layout's text.
			int mode = prefs.getInt("upgrade_choices_mode", 800);
			switch (mode) {
			case 800:
				if (paymentProductPrice != null && paymentProductPrice.length() > 0) {
					googleProductTextView.setText(paymentProductPrice);
				} else {
					googleProductTextView.setText(getString(R.string.payment_go));
				}
				break;
			case 801:
				if (MainActivity.paymentProductPrice != null && MainActivity.paymentProductPrice.length() > 0) {
					googleProductTextView.setText(MainActivity.paymentProductPrice + "/" + getString(R.string.payment_month));
				} else {
					googleProductTextView.setText(getString(R.string.payment_go));
				}
				break;
			case 802:
				if (MainActivity.paymentProductPrice != null && MainActivity.paymentProductPrice.length() > 0) {
					googleProductTextView.setText(MainActivity.paymentProductPrice);
				} else {
					googleProductTextView.setText(getString(R.string.payment_go));
				}
				break;
			}

			// The promo button starts a video only when one is ready, and the dialog is dismissed
			// either way.
			dialog.findViewById(R.id.promo_option).setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					if (adColonyEnabled) {
						if (isAdColonyAvailable && v4vc_ad.getRemainingViewsUntilReward() > 0) {
							v4vc_ad.show();
							adColonyIsShowing = true;
							adColonyIsButtonUsed = true;
							Tracker t = ((DMApplication)getApplication()).getTracker();
							t.send(new HitBuilders.EventBuilder().setCategory("ads").setAction("adcolony").setLabel("click").build());
						} else {
							showMessage(getResources().getString(R.string.ad_not_ready));
						}
					} else if(vungleEnabled) {
						try{
							if(vunglePub.isCachedAdAvailable()){
								vunglePub.playAd();
								Tracker t = ((DMApplication)getApplication()).getTracker();
								t.send(new HitBuilders.EventBuilder().setCategory("ads").setAction("vungle").setLabel("click").build());
							}
							else{
								showMessage(getResources().getString(R.string.ad_not_ready));
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					dialog.dismiss();
				}
			});

			dialog.findViewById(R.id.google_wallet_option).setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					final int mode = prefs.getInt("upgrade_choices_mode", 800);
					switch (mode) {
					case 800:
						MainActivity.this.upgradeButttonClicked();
						break;
					case 801:
						MainActivity.this.subscribeButttonClicked();
						break;
					case 802:
						MainActivity.this.upgradeButttonClicked();
						break;
					}
				}
			});

			dialog.show();
		}
		else {
			final int mode = prefs.getInt("upgrade_choices_mode", 800);
			switch (mode) {
			case 800:
				upgradeButttonClicked();
				break;
			case 801:
				subscribeButttonClicked();
				break;
			case 802:
				upgradeButttonClicked();
				break;
			}
		}
	}
	/**
	 * The package counts as installed when the package manager finds its info; a
	 * NameNotFoundException means it is not.
	 */
	public static boolean appInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
	/**
	 * Sets both flags so the return from the other app shows no ad, then launches a fixed package
	 * or opens its store page with a referrer built from this package and the source; before going
	 * to the store it sets packageNameToInstall for pkgAddedReceiver.
	 */
	public static void showCleanerApp(Context context, String source) {
		isAdShowenNewLogic = true;
		isInterruptionThirdLogic = true;
		if (MainActivity.appInstalled(context,"com.liquidum.thecleaner")){
			Intent i = context.getPackageManager().getLaunchIntentForPackage( "com.liquidum.thecleaner" );
			i.putExtra("from", context.getPackageName()+"/"+source);
			context.startActivity(i);
		}
		else{
			MainActivity.packageNameToInstall = "com.liquidum.thecleaner";
			String strUrl = "market://details?id=com.liquidum.thecleaner&referrer=utm_source%3D"+context.getPackageName()+"%26utm_medium%3D"+source;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(strUrl));
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens the file in a fixed package when installed, or its store page; NEW_TASK lets a
	 * non-activity context start either intent.
	 */
	public static void showCastboxApp(Context context, String filePath, String fileType) {
		Log.i("Castbox Method", "" + filePath);
		
		isAdShowenNewLogic = true;
		isInterruptionThirdLogic = true;
		
		if (MainActivity.appInstalled(context,"com.liquidum.castbox")){
			Intent intent = context.getPackageManager().getLaunchIntentForPackage( "com.liquidum.castbox" );
			intent.setDataAndType(Uri.parse(filePath), fileType);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}else{
			String strUrl = "market://details?id=com.liquidum.castbox&referrer=utm_source%3D"+context.getPackageName();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(strUrl));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens the store page only when the package is missing; nothing happens if it is installed.
	 */
	public static void openMarketToInstallApp(Context context, String packageName) {
		if (!MainActivity.appInstalled(context, packageName)) {
			String strUrl = "market://details?id=" + packageName + "&referrer=utm_source%3D" + context.getPackageName();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(strUrl));
			context.startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("MainActivity onActivityResult", ""+resultCode);
		
		// The result code, not the request code, chooses this path, so any child activity
		// returning SHOW_PAYMENT_OPTIONS_DIALOG reopens the payment choices.
		if (resultCode == SHOW_PAYMENT_OPTIONS_DIALOG) {
			showPaymentOptionsDialog();
		}
		else
			super.onActivityResult(requestCode, resultCode, data);
	}
}
