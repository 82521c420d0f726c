/*
 * Base for activities built on BillingActivity: at creation it updates launch counters in
 * "dm_preferences", then makes sure the device is registered for push messages with the app's GCM
 * sender id and with the app's own server.
 */
package com.zalnorio.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;

import com.zalnorio.R;
import com.zalnorio.billing.util.BillingActivity;
import com.zalnorio.gcm.ServerUtilities;
import com.google.android.gcm.GCMRegistrar;

public abstract class DPBBaseActivity extends BillingActivity {
	public static final int MAX_DOWNLOADS_BEFORE_ADDS = 1;

	public static final int MAX_SESSION_BEFORE_ADDS = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		prefs = getSharedPreferences("dm_preferences", Context.MODE_PRIVATE);
		int sessionCount = prefs.getInt("SESSION_COUNT_PREFS_NAME", 0);
		int downloadsCount = prefs.getInt("DOWNLOADS_COUNT_PREFS_NAME", 0);
		// Counters are only checked on a fresh launch, not on recreation from saved state.
		// Example: session 0 and downloads 0 go to the else branch, which stores a session count
		// of 1; session 1 and downloads 1 set "SHOW_ADDS_PREFS_NAME" to true.
		if (savedInstanceState==null)
		{
			if (sessionCount >= MAX_SESSION_BEFORE_ADDS && downloadsCount >= MAX_DOWNLOADS_BEFORE_ADDS) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("SHOW_ADDS_PREFS_NAME", true);
			editor.commit();
			} else {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("SESSION_COUNT_PREFS_NAME", 1);
				editor.commit();
			}
		}

		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		final String regId = GCMRegistrar.getRegistrationId(this);
		int verCode = 0;
		// If the package lookup fails, both codes stay 0 and the version test below is false.
		int lastVerCode = 0;
		try {
			verCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			lastVerCode = prefs.getInt("LAST_VERSION_CODE", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (regId.equals("")) {
			GCMRegistrar.register(this, getResources().getString(R.string.gcm_senderId));
		} else if (!GCMRegistrar.isRegisteredOnServer(this) || verCode > lastVerCode) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("LAST_VERSION_CODE", verCode);
			edit.commit();
			mRegisterTask = new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					// Runs off the main thread; a failed server registration also unregisters the
					// device from GCM.
					boolean registered = ServerUtilities.register(DPBBaseActivity.this, regId);
					if (!registered) {
						GCMRegistrar.unregister(DPBBaseActivity.this);
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					mRegisterTask = null;
				}

			};
			mRegisterTask.execute(null, null, null);
		}
	}

	private AsyncTask<Void, Void, Void> mRegisterTask;

	private SharedPreferences prefs;
}
