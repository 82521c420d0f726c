package com.zalnorio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.vending.billing.InAppBillingService;
import com.zalnorio.download.DownloadService;
import com.zalnorio.viewers.AudioPlayerService;
import com.zalnorio.views.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Android host's part for tests and the start: binds the app's own services to the intents
 * that the app binds them with, gives the device's media store, then launches MainActivity as the
 * launcher does.
 */
public final class AppLaunch {

	private AppLaunch() {
	}

	/** The device's media store, as a device gives it to the app: it keeps the rows it takes. */
	public static class MediaStoreProvider extends ContentProvider {
		public static final List<ContentValues> rows = new ArrayList<ContentValues>();
		private long lastId;

		public boolean onCreate() {
			rows.clear();
			return true;
		}

		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			return ContentUris.withAppendedId(uri, ++lastId);
		}

		/** Takes out the rows of the file that the "_data=?" selection names. */
		public int delete(Uri uri, String s, String[] a) {
			int count = 0;
			for (Iterator<ContentValues> i = rows.iterator(); i.hasNext();) {
				if (i.next().getAsString(MediaStore.MediaColumns.DATA).equals(a[0])) {
					i.remove();
					count++;
				}
			}
			return count;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	public static void bindServices() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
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
