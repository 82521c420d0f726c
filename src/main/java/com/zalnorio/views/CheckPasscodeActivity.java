package com.zalnorio.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnorio.R;
import com.zalnorio.utils.SessionActivity;

/**
 * Asks for the passcode. The right one starts the session and returns to the screen that asked; a
 * wrong one shows incorrectPasscode and asks again. Back leaves the app, not the lock.
 */
public class CheckPasscodeActivity extends SessionActivity {

	private SharedPreferences prefs;
	private EditText passcodeEntry;
	private TextView error;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_passcode_activity);

		prefs = getSharedPreferences("dm_preferences", Context.MODE_PRIVATE);
		passcodeEntry = (EditText) findViewById(R.id.editText1);
		error = (TextView) findViewById(R.id.error);

		passcodeEntry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					checkPasscode();
					return true;
				}
				return false;
			}
		});
	}

	private void checkPasscode() {
		if (passcodeEntry.getText().toString().equals(prefs.getString("passcode", ""))) {
			setLoggedIn(true);
			finish();
		} else {
			error.setText(R.string.incorrectPasscode);
			error.setVisibility(View.VISIBLE);
			passcodeEntry.setText("");
		}
	}

	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
	}
}
