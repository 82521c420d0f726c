package com.zalnorio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.zalnorio.download.DownloadService;
import com.zalnorio.viewers.AudioPlayerService;
import com.zalnorio.views.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The Android host's part for tests and the start: binds the app's own services to the intents
 * that the app binds them with, then launches MainActivity as the launcher does.
 */
public final class AppLaunch {

	private AppLaunch() {
	}

	public static void bindServices() {
		Application app = RuntimeEnvironment.getApplication();
		bind(app, DownloadService.class);
		bind(app, AudioPlayerService.class);
		// the Play Store's billing service, as on a device with the Play Store: its stand-in
		Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(billing,
				new ComponentName("com.android.vending", InAppBillingService.class.getName()),
				Robolectric.buildService(InAppBillingService.class, billing).create().get().onBind(billing));
	}

	private static void bind(Application app, Class<? extends Service> service) {
		Intent intent = new Intent(app, service);
		Service instance = Robolectric.buildService(service, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, service), instance.onBind(intent));
	}

	/** Binds the services and starts MainActivity from the launcher, or with the given intent. */
	public static ActivityController<MainActivity> launch(Intent intent) {
		bindServices();
		if (intent == null) {
			intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}
}
