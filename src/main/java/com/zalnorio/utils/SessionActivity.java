package com.zalnorio.utils;

import android.app.Activity;

/** Base of the app's Activity screens; shares its session with SessionFragmentActivity. */
public class SessionActivity extends Activity {

	protected Activity loginActivity;

	public void setLoginActivity(Activity loginActivity) {
		this.loginActivity = loginActivity;
	}

	/** Starts or ends the session shared by all of the app's screens. */
	protected static void setLoggedIn(boolean loggedIn) {
		SessionFragmentActivity.isLoggedIn = loggedIn;
	}

	@Override
	protected void onStart() {
		super.onStart();
		SessionFragmentActivity.startedScreens++;
	}

	@Override
	protected void onResume() {
		super.onResume();
		SessionFragmentActivity.checkSession(this, loginActivity);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SessionFragmentActivity.screenStopped();
	}
}
