package com.zalnorio.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's FragmentActivity screens. With a login activity set and nobody logged in, a
 * screen that resumes starts the login activity. The session state is shared with SessionActivity,
 * so moving between the app's own screens does not ask again; it ends when the app goes to the
 * background, unless lock = false marks that trip out (the share chooser, an ad).
 */
public class SessionFragmentActivity extends FragmentActivity {

	// The passcode was given since the app last came to the foreground.
	protected static boolean isLoggedIn = false;
	// Set to false just before a trip out of the app that must not end the session.
	protected static boolean lock = true;
	// The app's own screens started and not yet stopped; 0 means the app is in the background.
	static int startedScreens = 0;

	protected Activity loginActivity;

	public void setLoginActivity(Activity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	protected void onStart() {
		super.onStart();
		startedScreens++;
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkSession(this, loginActivity);
	}

	@Override
	protected void onStop() {
		super.onStop();
		screenStopped();
	}

	static void checkSession(Activity screen, Activity loginActivity) {
		// Back in one of the app's screens: a trip out marked with lock = false is over.
		lock = true;
		if (loginActivity != null && !isLoggedIn) {
			screen.startActivity(new Intent(screen, loginActivity.getClass()));
		}
	}

	static void screenStopped() {
		startedScreens--;
		if (startedScreens == 0 && lock) {
			isLoggedIn = false;
		}
	}
}
