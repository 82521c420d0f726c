/*
 * Drives whole app launches against a shared tag-manager container whose string values pick ad,
 * rating, quit and upsell behaviour. It then checks the dialogs, preferences and started
 * activities that result. Every test starts as a free user: the setup resets static ad flags and
 * the premium-dialog timer, marks push registration as done and stores a last version code. Tests
 * put values into the container, launch through AppLaunch, and read the outcome from
 * ShadowAlertDialog, the "dm_preferences" file or the application's started-activity queue.
 */
package com.zalnorio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.tagmanager.Container;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;
import com.zalnorio.AppLaunch;
import com.zalnorio.DMApplication;
import com.zalnorio.R;
import com.zalnorio.utils.ContainerHolderSingleton;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same preferences file the app uses, so tests can seed counters and read back the flags
	 * the app sets.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences("dm_preferences", 0);
	/**
	 * Taken from the singleton holder, so values put into it are what the app sees on its next
	 * launch.
	 */
	private Container container;

	@Before
	public void freeUserAndDefaultContainer() {
		// These are statics, so they are reset here to keep one test's ad state from reaching the
		// next.
		DMApplication.timeBuyPremiumDialog = 0;
		MainActivity.isAdShowen = false;
		MainActivity.isAdShowenNewLogic = false;
		MainActivity.isInterruptionThirdLogic = false;
		container = ContainerHolderSingleton.getContainerHolder().getContainer();
		// registered for push messages already, so later launches do not ask the server
		GCMRegistrar.setRegisteredOnServer(app, true);
		prefs.edit().putInt("LAST_VERSION_CODE", 1).commit();
	}

	/**
	 * Returns the message of the most recent alert dialog, or null when none has been shown.
	 */
	private CharSequence latestAlert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage();
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void logic102FailedInterstitialFollowsNotAvailableLogic() {
		// Logic 102 falls back to logic 202 when its interstitial fails; after the launch the
		// pager must be visible again.
		container.put("INTERSTITIALS_WHICH_LOGIC", "102");
		container.put("INTERSTITIALS_NOT_AVAILABLE_LOGIC", "202");
		// The counter is reset before each launch so both launches start from the same count.
		prefs.edit().putInt("interstitials_first_time", 0).commit();
		MainActivity activity = AppLaunch.launch(null).get();
		// the OpenX video failed to load: the screen is back and the resume logic ran again
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pager).getVisibility());
		assertEquals(2, prefs.getInt("show_openx_video", 0));
		// its first interstitial failed to load: 202 offers the upgrade instead
		AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.product_type_upgrade) + app.getString(R.string.home_today), shadowOf(upgrade).getTitle().toString());

		// With 201 instead, the failed interstitial raises no new dialog: the latest alert is
		// still the first launch's upgrade dialog, and the shown-ad flag is set.
		container.put("INTERSTITIALS_NOT_AVAILABLE_LOGIC", "201");
		prefs.edit().putInt("interstitials_first_time", 0).commit();
		AppLaunch.launch(null);
		assertSame(upgrade, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(MainActivity.isAdShowen);
	}

	@Test
	public void ratingDialogComesOnFourthLaunchAndLeadsToStoreRating() {
		// Seeded at 2 so that, as the test name says, the second launch below is the fourth.
		prefs.edit().putInt("number_of_lunches", 2).commit();
		AppLaunch.launch(null);
		// Advances the main looper past 61 seconds, so any delayed rating dialog would be showing
		// by now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		AppLaunch.launch(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.rating_enjoying) + " " + app.getString(R.string.app_name) + "?",
				((TextView) rating.findViewById(R.id.rating_title)).getText().toString());
		rating.findViewById(R.id.option1).performClick();
		// The first option of the rating dialog opens a second dialog; its first option sets the
		// flag and opens this package's store page.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.option1).performClick();
		assertTrue(prefs.getBoolean("rating_dialog_flag", false));
		assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
	}

	@Test
	public void backOnBrowserQuitsThroughDialogOrFailedExitInterstitial() {
		MainActivity activity = AppLaunch.launch(null).get();
		activity.onBackPressed();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.quit_app_title), shadowOf(quit).getTitle().toString());
		// Confirming quit finishes the activity only once the main looper has run the queued work.
		quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		// With the exit interstitial on, Back does not finish at once; the finish comes when
		// queued work runs, after the interstitial fails to load.
		container.put("QUIT_APP_INTERSTITIAL_ENABLED", "YES");
		activity = AppLaunch.launch(null).get();
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void vungleVideoGrantsTimedTrialThatExpires() throws Exception {
		container.put("PAYMENT_VUNGLE_ENABLED", "YES");
		container.put("PAYMENT_VUNGLE_DURATION_HOURS", "24");
		MainActivity activity = AppLaunch.launch(null).get();
		// the Files screen's buy button: back home, the payment options open
		FilesActivity files = Robolectric.buildActivity(FilesActivity.class).setup().get();
		files.findViewById(R.id.buy_button).performClick();
		// Hands the Files screen's result code to the main activity under request code 41414,
		// which is what opens the payment options.
		shadowOf(activity).callOnActivityResult(41414, shadowOf(files).getResultCode(), null);
		Dialog options = ShadowDialog.getLatestDialog();
		// The promo text is formatted from the 24 hours in the container and a count of 1.
		assertEquals(app.getString(R.string.payment_promo_video, 24, 1), ((TextView) options.findViewById(R.id.promo_option_textView)).getText().toString());
		options.findViewById(R.id.promo_option).performClick();
		// No ad is loaded, so choosing the video option only shows the not-ready alert.
		assertEquals(app.getString(R.string.ad_not_ready), latestAlert());

		// The SDK keeps its listener private; reflection reaches it so the test can report a fully
		// watched 30000 ms video.
		Field listener = VunglePub.class.getDeclaredField("eventListener");
		listener.setAccessible(true);
		((EventListener) listener.get(VunglePub.getInstance())).onVideoView(true, 30000, 30000);
		assertTrue(DMApplication.isPremium());
		// The activity the app started after the reward is relaunched, and it must hide the banner
		// and confirm the 24-hour unlock.
		ActivityController<MainActivity> controller = AppLaunch.launch(nextStarted());
		assertEquals(View.GONE, controller.get().findViewById(R.id.bannerView).getVisibility());
		assertEquals(app.getString(R.string.ad_unlock_confirmation, 24), latestAlert());

		// Backdates the trial start by 25 hours, one past the 24-hour duration, so the next resume
		// must end premium.
		prefs.edit().putLong("vungle_trial_time", new Date().getTime() - 25 * 3600000L).commit();
		controller.pause().resume();
		assertFalse(DMApplication.isPremium());
		AppLaunch.launch(nextStarted());
		assertEquals(app.getString(R.string.ad_unlock_expired), latestAlert());
	}

	@Test
	public void cleanerInstallBringsUserBackHome() {
		container.put("CLEANER_REDIRECT_AFTER_INSTALL", "YES");
		MainActivity activity = AppLaunch.launch(null).get();
		// Offering the cleaner app from the browser opens its store page first.
		MainActivity.showCleanerApp(activity, "browser");
		assertEquals("market", nextStarted().getData().getScheme());
		// The package-added broadcast for the offered app must start the main screen again once
		// the looper runs.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.liquidum.thecleaner")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
