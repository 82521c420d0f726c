/*
 * Binds three switches to boolean keys in dm_preferences, writing each with commit on click and
 * confirming with a toast. The passcode switch differs: turning it on first resets it to off, then
 * askNewPasscode chains two numeric password dialogs through askPasscode, and only a matching pair
 * stores passcodeLock with the passcode, checks the switch and marks the session logged in.
 * Turning it off removes both keys. onResume picks the passcode check activity from the stored
 * flag.
 */
package com.zalnorio.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zalnorio.R;
import com.zalnorio.utils.SessionActivity;
import com.zalnorio.utils.ToastUtils;

/**
 * Switches for portrait_lock, largeFilesOnWifi and passcodeLock in dm_preferences. Turning the
 * passcode lock on asks for a new passcode twice and keeps it; turning it off forgets it.
 */
public class SettingsActivity extends SessionActivity {

	private SharedPreferences prefs;
	/**
	 * Kept as a field so the confirmation callback can check it once the passcode is stored.
	 */
	private CompoundButton passcodeLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);

		prefs = getSharedPreferences("dm_preferences", Context.MODE_PRIVATE);

		final CompoundButton portraitLock = (CompoundButton) findViewById(R.id.portraitLock);
		// Starts from the stored value, false when the key is absent.
		portraitLock.setChecked(prefs.getBoolean("portrait_lock", false));
		portraitLock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CompoundButton toggles before calling its click listener, so isChecked() is
				// already the new state.
				prefs.edit().putBoolean("portrait_lock", portraitLock.isChecked()).commit();
				ToastUtils.displayShort(SettingsActivity.this, R.string.portrait_lock_successfully_updated);
			}
		});

		final CompoundButton largeFilesOnWifi = (CompoundButton) findViewById(R.id.largeFilesOnWifi);
		largeFilesOnWifi.setChecked(prefs.getBoolean("largeFilesOnWifi", false));
		largeFilesOnWifi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prefs.edit().putBoolean("largeFilesOnWifi", largeFilesOnWifi.isChecked()).commit();
				ToastUtils.displayShort(SettingsActivity.this, R.string.large_files_on_wifi_only_successfully_updated);
			}
		});

		passcodeLock = (CompoundButton) findViewById(R.id.passcodeLock);
		passcodeLock.setChecked(prefs.getBoolean("passcodeLock", false));
		passcodeLock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (passcodeLock.isChecked()) {
					// The switch turns on only once a new passcode is kept.
					passcodeLock.setChecked(false);
					askNewPasscode();
				} else {
					// The passcode is removed along with the flag, so no old passcode remains in
					// the preferences.
					prefs.edit().putBoolean("passcodeLock", false).remove("passcode").commit();
					ToastUtils.displayShort(SettingsActivity.this, R.string.passcode_lock_successfully_disabled);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		// Re-read on each resume, so changing the lock here changes the login check from the next
		// resume on.
		if (prefs.getBoolean("passcodeLock", false)) {
			setLoginActivity(new CheckPasscodeActivity());
		} else {
			setLoginActivity(null);
		}
		super.onResume();
	}

	private void askNewPasscode() {
		// The second dialog opens only from the first one's OK; cancelling either dialog stores
		// nothing and leaves the switch off.
		askPasscode(R.string.enter_passcode, new PasscodeListener() {
			@Override
			public void onPasscode(final String passcode) {
				askPasscode(R.string.confirm_passcode, new PasscodeListener() {
					@Override
					public void onPasscode(String confirmation) {
						// Example: "1234" then "1243" differ, so nothing is stored and the
						// conflict toast shows; the switch stays off because the click handler
						// already unchecked it.
						if (passcode.equals(confirmation)) {
							prefs.edit().putBoolean("passcodeLock", true).putString("passcode", passcode).commit();
							passcodeLock.setChecked(true);
							// The user has just given the passcode: this visit stays unlocked.
							setLoggedIn(true);
							ToastUtils.displayShort(SettingsActivity.this, R.string.passcode_lock_successfully_enabled);
						} else {
							ToastUtils.displayShort(SettingsActivity.this, R.string.conflictPasscodes);
						}
					}
				});
			}
		});
	}

	/**
	 * Receives the text of a passcode dialog when its OK is pressed.
	 */
	private interface PasscodeListener {
		void onPasscode(String passcode);
	}

	private void askPasscode(int titleId, final PasscodeListener listener) {
		final EditText entry = new EditText(this);
		// A numeric keyboard with the typed digits masked.
		entry.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		new AlertDialog.Builder(this).setTitle(titleId).setView(entry)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Passes the raw text as typed; the cancel button has no listener, so
						// cancelling calls nothing.
						listener.onPasscode(entry.getText().toString());
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
