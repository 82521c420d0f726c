/*
 * Hosts a FragmentFiles in the shared layout, reusing the instance the fragment manager restores
 * after recreation, with the same passcode choice on resume and MainActivity flags on pause as the
 * other screens. The fragment can also end this screen with a request for payment options.
 */
package com.zalnorio.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.crittercism.app.Crittercism;
import com.zalnorio.R;
import com.zalnorio.utils.SessionFragmentActivity;

public class FilesActivity extends SessionFragmentActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Crittercism.initialize(getApplicationContext(), getResources().getString(R.string.crittercism_app_id));

		setContentView(R.layout.activity_file_manager);
		// a recreated activity gets its fragment back from the saved state
		fragmentFiles = (FragmentFiles) getSupportFragmentManager().findFragmentById(R.id.main);
		if (fragmentFiles == null) {
			fragmentFiles = new FragmentFiles();

			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.main, fragmentFiles);
			transaction.commit();
		}

		prefs = getSharedPreferences("dm_preferences", Context.MODE_PRIVATE);

	}

	private FragmentFiles fragmentFiles;

	private SharedPreferences prefs;

	@Override
	protected void onResume() {
		// The "passcodeLock" preference picks the login activity before super.onResume() runs.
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
	public void onPause() {
		super.onPause();
		MainActivity.isAdShowenNewLogic = true;
		MainActivity.isInterruptionThirdLogic = true;
	}

	public void onBackPressed() {
		// The activity handles back only when the fragment returns false.
		if (!fragmentFiles.onBackPressed()) {
			super.onBackPressed();
		}
	}

	public void showPaymentOptionsDialog() {
		MainActivity.isAdShowenNewLogic = true;
		MainActivity.isInterruptionThirdLogic = true;
		
		// After setting the two flags, this screen ends with SHOW_PAYMENT_OPTIONS_DIALOG as its
		// result code, for the activity that started it to act on.
		setResult(MainActivity.SHOW_PAYMENT_OPTIONS_DIALOG);
		finish();
		
	}
}
