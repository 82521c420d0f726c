/*
 * Shows the entries from History in a list of title and url rows. A tap opens the page in
 * MainActivity through a VIEW intent and finishes this activity. A clear button empties both
 * History and the adapter after a confirmation, and a close button just finishes. On each resume
 * the passcode check activity is chosen from the passcodeLock preference before the base class
 * resumes, and each pause sets two static flags on MainActivity.
 */
package com.zalnorio.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnorio.R;
import com.zalnorio.browser.History;
import com.zalnorio.utils.SessionFragmentActivity;

/**
 * The browser's history, newest first. Tapping a page opens it in the browser; the history can be
 * cleared after a confirmation.
 */
public class HistoryActivity extends SessionFragmentActivity {

	private History history;
	private ArrayAdapter<History.HistoryItem> adapter;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		// The same preferences file that SettingsActivity writes passcodeLock into.
		prefs = getSharedPreferences("dm_preferences", Context.MODE_PRIVATE);
		history = new History(this);

		// As in the bookmarks list, super.getView fills the title with toString() and the override
		// then replaces it with the title and fills the url.
		adapter = new ArrayAdapter<History.HistoryItem>(this, R.layout.history_item, R.id.history_item_title, history.getItems()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(R.id.history_item_title)).setText(getItem(position).getTitle());
				((TextView) row.findViewById(R.id.history_item_url)).setText(getItem(position).getUrl());
				return row;
			}
		};
		ListView list = (ListView) findViewById(R.id.history_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// MainActivity gets the VIEW intent in onNewIntent and loads the page.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.getItem(position).getUrl()), HistoryActivity.this, MainActivity.class);
				// CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on the stack and drops
				// whatever lies above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}
		});

		findViewById(R.id.history_clear_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(HistoryActivity.this).setMessage(R.string.history_clear_confirm_msg)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The store is cleared first, then the adapter, which empties the
								// shown list at once.
								history.clear();
								adapter.clear();
							}
						}).setNegativeButton(R.string.cancel, null).show();
			}
		});
		findViewById(R.id.history_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		// Read on every resume, not once in onCreate, so a lock switched in SettingsActivity
		// applies from the next resume; the login activity is set before super.onResume() runs.
		if (prefs.getBoolean("passcodeLock", false)) {
			setLoginActivity(new CheckPasscodeActivity());
		} else
			setLoginActivity(null);

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both flags are set on every pause, whether this activity is closing or only going to the
		// background.
		MainActivity.isAdShowenNewLogic = true;
		MainActivity.isInterruptionThirdLogic = true;
	}
}
