/*
 * Shows the bookmarks screen by hosting one FragmentBookmarks in the shared file-manager layout
 * and records a "Bookmarks" screen view with the app's analytics tracker. On each resume it tells
 * the session base class whether a passcode is required, and on pause it sets two static flags on
 * MainActivity.
 */
package com.zalnorio.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.crittercism.app.Crittercism;
import com.zalnorio.DMApplication;
import com.zalnorio.R;
import com.zalnorio.utils.SessionFragmentActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class BookmarksActivity extends SessionFragmentActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Crittercism.initialize(getApplicationContext(), getResources().getString(R.string.crittercism_app_id));

		setContentView(R.layout.activity_file_manager);

		fragmentBookmarks = new FragmentBookmarks();

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.main, fragmentBookmarks);
		transaction.commit();

		// The same "dm_preferences" file the other screens read; onResume depends on this field
		// being set here.
		prefs = getSharedPreferences("dm_preferences", Context.MODE_PRIVATE);

		Tracker tracker = ((DMApplication) getApplication()).getTracker();
		tracker.setScreenName("Bookmarks");
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}

	private FragmentBookmarks fragmentBookmarks;

	private SharedPreferences prefs;

	@Override
	protected void onResume() {
		// With "passcodeLock" on, a CheckPasscodeActivity is handed to the base class, otherwise
		// null; the choice is made before super.onResume() runs and is read again on every resume.
		if (prefs.getBoolean("passcodeLock", false)) {
			setLoginActivity(new CheckPasscodeActivity());
		} else
			setLoginActivity(null);

		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MainActivity.isAdShowenNewLogic = true;
		MainActivity.isInterruptionThirdLogic = true;
	}
	
	
}
