/*
 * Starts a local AppServer on port 18080 for each test and launches MainActivity against it. The
 * tests check how the app registers its push id and how it picks up the banner interval. The
 * GCMRegistrar stub makes an id at once and keeps it, along with the registered-on-server flag, in
 * SharedPreferences, so the tests read those directly. BillingTest.waitFor holds a test until a
 * condition becomes true.
 */
package com.zalnorio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gcm.GCMRegistrar;
import com.zalnorio.AppLaunch;
import com.zalnorio.DMApplication;
import com.zalnorio.R;
import com.zalnorio.billing.BillingTest;
import com.zalnorio.gcm.ServerUtilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private AppServer server;

	private void startServer(String appPassword) throws Exception {
		// The server accepts the app id from resources together with the given password; one test
		// passes a wrong password.
		server = new AppServer(app.getString(R.string.server_api_appId), appPassword);
		server.start(18080);
	}

	@After
	public void stopServer() {
		// Stopped after each test so the next one can bind the same port.
		server.stop();
	}

	@Test
	public void secondLaunchRegistersDeviceAndUnregisterDropsIt() throws Exception {
		startServer(app.getString(R.string.server_api_appPassword));
		AppLaunch.launch(null); // asks the push service for an id
		String regId = GCMRegistrar.getRegistrationId(app);
		// After the first launch only an id exists; the server has no registrations yet.
		assertTrue(server.registrations.isEmpty());

		AppLaunch.launch(null);
		// The second launch sends the id; the wait ends when the stub's on-server flag turns true.
		BillingTest.waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
		// Exactly one registration, holding the id obtained at the first launch.
		assertEquals(Arrays.asList(regId), new ArrayList<String>(server.registrations.values()));

		// Both the server entry and the flag are already gone when unregister returns.
		ServerUtilities.unregister(app, regId);
		assertTrue(server.registrations.isEmpty());
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void wrongAppPasswordLeavesDeviceUnregistered() throws Exception {
		startServer("not-the-app-password");
		AppLaunch.launch(null);
		AppLaunch.launch(null);
		// With the password refused the id is cleared, so the wait is for an empty id ("" from the
		// stub) rather than for the flag.
		BillingTest.waitFor(() -> GCMRegistrar.getRegistrationId(app).isEmpty());
		assertTrue(server.registrations.isEmpty());
	}

	@Test
	public void bannerParamsDurationDecidesWhenUpgradeDialogMayShow() throws Exception {
		startServer(app.getString(R.string.server_api_appPassword));
		server.bannerDurationSeconds = 30;
		// last shown a minute ago, with an hour to wait as known so far
		final SharedPreferences prefs = app.getSharedPreferences("dm_preferences", 0);
		// Intervals are in milliseconds: 3600000 is one hour, and the last showing was 60000 ms
		// ago, so by the old interval it is not yet time.
		prefs.edit().putInt("show_sliding_banner_or_dialog_interval_duration", 3600000).putLong("show_sliding_banner", new Date().getTime() - 60000).commit();
		DMApplication.timeBuyPremiumDialog = 0;

		ActivityController<MainActivity> controller = AppLaunch.launch(null);
		// The server's 30 seconds is stored as 30000 ms. A minute since the last showing now
		// exceeds it.
		BillingTest.waitFor(() -> prefs.getInt("show_sliding_banner_or_dialog_interval_duration", 0) == 30000);
		// The pause and resume let the app check again with the new interval; the dialog title is
		// product_type_upgrade followed by home_today.
		controller.pause().resume();
		assertEquals(app.getString(R.string.product_type_upgrade) + app.getString(R.string.home_today),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
