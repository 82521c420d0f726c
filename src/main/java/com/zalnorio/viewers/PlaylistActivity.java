/*
 * Lists the songs held by the audio player service and returns the tapped position to its caller.
 * The service is started and bound in onStart and unbound in onStop. The title, the adapter, the
 * row click handler and the audio callbacks are set up only once the connection arrives. The
 * callbacks redraw the rows when the song changes or playback ends, which moves the playing
 * marker. Back, the back button and showPlayer all finish without setting a result.
 */
package com.zalnorio.viewers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.zalnorio.DMApplication;
import com.zalnorio.R;
import com.zalnorio.utils.SessionActivity;
import com.zalnorio.views.CheckPasscodeActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class PlaylistActivity extends SessionActivity implements AudioPlayerService.OnAudioValuesChangeListener {

	private SharedPreferences prefs;

	private ListView playlist;
	private SongsAdapter songsAdapter;

	private List<Song> files = new ArrayList<Song>();

	/**
	 * Static, so the reference outlives a single instance of this screen.
	 */
	private static AudioPlayerService mService;

	/**
	 * True from onServiceConnected until onStop or a disconnect, and guards unbindService.
	 */
	private boolean mBound = false;

	private TextView collectionNameTextView;

	@Override
	public void onBackPressed() {

		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Bind to the audio player service
		Intent intent = new Intent(this, AudioPlayerService.class);
		// Starting before binding lets the service run on after onStop unbinds.
		startService(intent);
		bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unbind from the service
		if (mBound) {
			unbindService(mConnection);
			mBound = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playlist_activity);
		Crittercism.initialize(getApplicationContext(), getResources()
				.getString(R.string.crittercism_app_id));

		prefs = getSharedPreferences("dm_preferences", Context.MODE_PRIVATE);

		playlist = (ListView) findViewById(R.id.playlist);
		collectionNameTextView = (TextView) findViewById(R.id.collectionNametextView);

		// Rows fade in while sliding down from one row height above. With the 100 ms set and a
		// delay of 0.5, each row starts 50 ms after the previous one.
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f
				);
		animation.setDuration(100);
		set.addAnimation(animation);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		playlist.setLayoutAnimation(controller);

		Tracker t = ((DMApplication) getApplication()).getTracker();
		t.setScreenName("Audio play list");
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	protected void onResume() {
		// The passcode screen is re-read from preferences on each resume, before super.onResume.
		if (prefs.getBoolean("passcodeLock", false)) {
			setLoginActivity(new CheckPasscodeActivity());
		} else {
			setLoginActivity(null);
		}

		super.onResume();
	}

	public void back(View v) {
		onBackPressed();
	}

	/** Defines callbacks for service binding, passed to bindService() */
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			System.out.println("onServiceConnected");
			// Bound to the audio player service, cast the IBinder and get
			// the service instance
			AudioPlayerService.AudioPlayerBinder binder = (AudioPlayerService.AudioPlayerBinder) service;
			mService = binder.getService();
			mBound = true;

			collectionNameTextView.setText(mService.getCollectionName());

			// Replaces the empty starting list with whatever getSongs returns; the adapter below
			// is built over that list.
			files = mService.getSongs();

			songsAdapter = new SongsAdapter(PlaylistActivity.this,
					R.layout.audio_playlist_item, files);

			// Registered here, after songsAdapter exists, because the callbacks below call
			// notifyDataSetChanged on it.
			mService.setOnAudioProgressListener(PlaylistActivity.this);
			playlist.setAdapter(songsAdapter);

			playlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Hands the tapped index back under "current" with RESULT_OK, then closes.
					Intent intent = new Intent();
					intent.putExtra("current", position);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			mBound = false;
			System.out.println("onServiceDisconnected");

		}
	};

	@Override
	public void onAudioProgressListener(int percent, int currentTimeMillisecond) {

	}

	@Override
	public void onAudioFileChangeListener(Song song) {
		// Redraws the rows so the playing marker follows the new song.
		songsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFinishPlaying() {
		songsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPlaying() {

	}

	@Override
	public void onServiceStop() {

	}

	public void showPlayer(View view) {
		onBackPressed();
	}

}
