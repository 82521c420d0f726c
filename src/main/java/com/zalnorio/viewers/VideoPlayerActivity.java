/*
 * Plays one video on a SurfaceView, from a local file or a remote URL picked out of the launching
 * intent's extras, with play, pause, seek bar and top and bottom bars that fade in on a tap and
 * fade out after a delay. A new MediaPlayer is built each time the surface is created, and once it
 * reports ready it restores lastPosition or saved state, then starts VideoProgressThread. That
 * thread posts a percentage to handler every second, which moves the seek bar and time label on
 * the main thread. Each WaitThread sleeps, then asks waitHandler to fade the controls, which it
 * does only while playing and not seeking. onPause records the position, ends the progress loop
 * and, for non-premium users, counts pauses toward an interstitial ad.
 */
package com.zalnorio.viewers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.adsdk.sdk.Log;
import com.crittercism.app.Crittercism;
import com.zalnorio.DMApplication;
import com.zalnorio.R;
import com.zalnorio.download.DownloadingFile;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.utils.ContainerHolderSingleton;
import com.zalnorio.utils.SessionActivity;
import com.zalnorio.views.CheckPasscodeActivity;
import com.zalnorio.views.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.Container;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;

@SuppressLint("SimpleDateFormat")
public class VideoPlayerActivity extends SessionActivity {

	private SurfaceView surfaceView;
	private MediaPlayer mediaPlayer;
	/**
	 * isPrepared gates play() and pause(). isEditingSeekBar is true while the user drags, which
	 * makes onProgressChanged seek and stops handler and waitHandler from touching the controls.
	 */
	private boolean isPrepared, isEditingSeekBar;
	private TextView currentPositionTimeTextView, durationTextView;
	private SeekBar seekBar;
	private View playImageButton, pauseImageButton, bottomBarRelativeLayout,
			topBarRelativeLayout;
	/**
	 * Length in milliseconds, set once the player is prepared; used as the divisor for every
	 * percentage of progress.
	 */
	private int duration;
	private Animation fadeInAnimation, fadeOutAnimation;

	/**
	 * -1 means no position was recorded; pause() and onPause() set it so that a player rebuilt
	 * after the surface returns seeks back there.
	 */
	private int lastPosition = -1;
	/**
	 * Starts true so a fresh launch plays at once; it is replaced by the saved value when the
	 * activity is recreated.
	 */
	private boolean isPlaying = true;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
	/**
	 * Its paused flag is also read by WaitThread, so after onPause no fade-out is requested.
	 */
	private VideoProgressThread videoProgressThread = new VideoProgressThread();
	private Intent intent;
	private ImageView castbox;
	private InterstitialAd interstitial;
	private SharedPreferences prefs;
	
	static final String TAG = "SurfaceViewVideoViewActivity";

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Crittercism.initialize(getApplicationContext(), getResources().getString(R.string.crittercism_app_id));
		
		// Landscape is forced only on the device whose Build.DEVICE matches this name.
		if ("cdma_shadow".equals(Build.DEVICE)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		// Holds the passcode flag read in onResume and the pause counter for interstitials.
		prefs = getSharedPreferences("dm_preferences", Context.MODE_PRIVATE);

		setContentView(R.layout.video_player_activity);
		intent = getIntent();
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		surfaceView.setKeepScreenOn(true);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		currentPositionTimeTextView = (TextView) findViewById(R.id.currentPositionTimeTextView);
		durationTextView = (TextView) findViewById(R.id.durationTextView);
		bottomBarRelativeLayout = findViewById(R.id.bottomBarRelativeLayout);
		topBarRelativeLayout = findViewById(R.id.topBarRelativeLayout);
		playImageButton = findViewById(R.id.playImageButton);
		pauseImageButton = findViewById(R.id.pauseImageButton);
		final TextView videoName = (TextView) findViewById(R.id.videoName);

		seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);

		SurfaceHolder holder = surfaceView.getHolder();
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		// A first size until the video's own size is known, e.g. a 1080x1920 portrait display
		// gives setFixedSize(1920, 610), since 1080 / 1.77 is about 610.17.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			holder.setFixedSize(width, height);
			surfaceView.setLayoutParams(new LinearLayout.LayoutParams(
					width, height));
		} else {
			holder.setFixedSize(height, (int) (width / 1.77));
			surfaceView.setLayoutParams(new LinearLayout.LayoutParams(
					height, (int) (width / 1.77)));
		}

		holder.addCallback(new SurfaceHolder.Callback() {

			// The surface is gone, so the player is released here and a new one is built in
			// surfaceCreated when the surface comes back.
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				mediaPlayer.release();
			}

			@Override
			public void surfaceCreated(final SurfaceHolder holder) {
				// The first matching extra wins: file, then downloadingFile, then videoPath with
				// videoName, then remoteUrl. If none matches, videoPath stays null, new File(null)
				// throws, and the catch below prints it with no player prepared.
				String videoPath = null;
				if (intent != null && intent.getExtras() != null
						&& intent.getExtras().containsKey("file")) {
					FFile file = (FFile) intent.getExtras().get("file");
					videoPath = file.getFullPath();
					videoName.setText(file.getName());
				} else if (intent != null && intent.getExtras() != null
						&& intent.getExtras().containsKey("downloadingFile")) {
					DownloadingFile file = (DownloadingFile) intent.getExtras()
							.get("downloadingFile");
					videoPath = file.getUrl();
					videoName.setText(file.getName());
				} else if (intent != null && intent.getExtras() != null
						&& intent.getExtras().containsKey("videoPath")
						&& intent.getExtras().containsKey("videoName")) {
					videoPath = intent.getExtras().getString("videoPath");
					videoName.setText(intent.getExtras().getString("videoName"));
				} else if (intent != null && intent.getExtras() != null
						&& intent.getExtras().containsKey("remoteUrl")) {
					videoPath = intent.getExtras().getString("remoteUrl");
					videoName.setText("");
				}
				try {
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setDisplay(holder);
					// A remote URL is handed over as a string; a local path is opened and passed
					// as a descriptor covering offset 0 to the file's length, and the descriptor
					// can be closed once setDataSource returns.
					if (intent != null && intent.getExtras() != null
							&& intent.getExtras().containsKey("remoteUrl")) {
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mediaPlayer.setDataSource(videoPath);
					} else {
						File mediafile = new File(videoPath);
						FileInputStream fin = new FileInputStream(mediafile);
						mediaPlayer.setDataSource(fin.getFD(), 0, mediafile.length());
						fin.close();
					}
					mediaPlayer.prepare();
					mediaPlayer
							.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

								@Override
								public void onPrepared(MediaPlayer mp) {
									// Order matters: lastPosition is sought first, then any
									// saved-state position overrides it, and the saved isPlaying
									// decides between starting and showing the paused controls.
									isPrepared = true;
									duration = mediaPlayer.getDuration();
									setSurfaceViewLayoutParams();
									durationTextView
											.setText(formatTime(duration));
									if (lastPosition != -1) {
										mediaPlayer.seekTo(lastPosition);
									}
									if (savedInstanceState != null
											&& savedInstanceState.containsKey("currentPosition")
											&& savedInstanceState.containsKey("isPlaying")) {
										isPlaying = savedInstanceState.getBoolean("isPlaying");
										mediaPlayer
												.seekTo(savedInstanceState
														.getInt("currentPosition"));
										currentPositionTimeTextView
												.setText(formatTime(savedInstanceState
														.getInt("currentPosition")));
									}
									if (isPlaying) {
										mediaPlayer.start();
									} else {
										pauseImageButton.setVisibility(View.GONE);
										playImageButton.setVisibility(View.VISIBLE);
										topBarRelativeLayout.setVisibility(View.VISIBLE);
										bottomBarRelativeLayout.setVisibility(View.VISIBLE);
									}
									// A Thread can be started only once, so a later prepare
									// starts a new one where the last has ended after a pause.
									if (!videoProgressThread.isAlive()) {
										try {
											videoProgressThread = new VideoProgressThread();
											videoProgressThread.start();
										} catch (Exception e) {
										}
									}
								}
							});
					mediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mp) {
									// The activity closes itself when the video ends.
									finish();
								}

							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}

		});

		fadeOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.fade_out_anim);
		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			// Disabling the pause button and seek bar keeps them from taking input while they fade
			// away.
			@Override
			public void onAnimationStart(Animation animation) {
				pauseImageButton.setClickable(false);
				seekBar.setEnabled(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// With the bars hidden, the surface becomes clickable so the next tap brings them
				// back.
				pauseImageButton.setVisibility(View.GONE);
				topBarRelativeLayout.setVisibility(View.GONE);
				bottomBarRelativeLayout.setVisibility(View.GONE);
				surfaceView.setClickable(true);
				surfaceView.setEnabled(true);
			}
		});

		// Fades the controls out 1.5 seconds after launch if the video is playing by then.
		new WaitThread(1500).start();

		fadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.fade_in_anim);
		fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Makes the bars visible first so the fade-in animation has something to show.
				pauseImageButton.setVisibility(View.VISIBLE);
				topBarRelativeLayout.setVisibility(View.VISIBLE);
				bottomBarRelativeLayout.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// With the controls usable again, the surface stops taking clicks so taps reach
				// the buttons.
				pauseImageButton.setClickable(true);
				seekBar.setEnabled(true);
				surfaceView.setClickable(false);
				surfaceView.setEnabled(false);
			}
		});
		
		surfaceView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Returning false leaves the event unconsumed, so the click listener below still
				// fires.
				return false;
			}
		});

		surfaceView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the controls, then schedules a fade-out in two seconds; the surface stays
				// unclickable until that fade-out ends.
				pauseImageButton.startAnimation(fadeInAnimation);
				topBarRelativeLayout.startAnimation(fadeInAnimation);
				bottomBarRelativeLayout.startAnimation(fadeInAnimation);
				new WaitThread(2000).start();
				v.setClickable(false);
			}
		});

		// Asks any receiver of this action to pause its audio so it does not play over the video.
		Intent pauseIntent = new Intent(
				"com.zalnorio.pauseaudioplayer");
		sendBroadcast(pauseIntent);
		
		castbox = (ImageView) findViewById(R.id.castbox_icon);
		castbox.setVisibility(View.GONE);
		
		castbox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same source order as surfaceCreated but without remoteUrl, so a remote video
				// passes an empty path.
				String videoPath = "";
				if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("file")) {
					FFile file = (FFile)intent.getExtras().get("file");
					videoPath = file.getFullPath();
				} else if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("downloadingFile")) {
					DownloadingFile file = (DownloadingFile)intent.getExtras().get("downloadingFile");
					videoPath = file.getUrl();
				} else if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("videoPath") && intent.getExtras().containsKey("videoName")) {
					videoPath = intent.getExtras().getString("videoPath");
				}
				
				Tracker t = ((DMApplication) getApplication()).getTracker();
				t.send(new HitBuilders.EventBuilder()
				   .setCategory("videoplayer")
				   .setAction("castbox_app")
				   .setLabel("click")
				   .build());
				
				MainActivity.showCastboxApp(getApplicationContext(), videoPath, "video");
				
				
			}
		});
		
		// Non-premium users see the icon when the container value is exactly "YES"; premium users
		// also need that package installed. An impression event is sent whenever the icon is
		// shown.
		if (!DMApplication.isPremium()) {
			try {
				Container c = ContainerHolderSingleton.getContainerHolder()
						.getContainer();
				if (c != null) {
						if (c.getString("CASTBOX_ENABLED").length() > 0 && c.getString("CASTBOX_ENABLED").equals("YES")) {
							castbox.setVisibility(View.VISIBLE);
							
							Tracker t = ((DMApplication) getApplication()).getTracker();
							t.send(new HitBuilders.EventBuilder()
							   .setCategory("videoplayer")
							   .setAction("castbox_impressions")
							   .setLabel("click")
							   .build());
						}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else {
			try {
				Container c = ContainerHolderSingleton.getContainerHolder()
						.getContainer();
				if (c != null) {
					if (c.getString("CASTBOX_ENABLED").length() > 0 && c.getString("CASTBOX_ENABLED").equals("YES")
							&& MainActivity.appInstalled(getApplicationContext(), "com.liquidum.castbox")) {
						castbox.setVisibility(View.VISIBLE);
						
						Tracker t = ((DMApplication) getApplication()).getTracker();
						t.send(new HitBuilders.EventBuilder()
						   .setCategory("videoplayer")
						   .setAction("castbox_impressions")
						   .setLabel("click")
						   .build());
					}
						
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Get tracker.
		Tracker t = ((DMApplication) getApplication()).getTracker();

		// Set screen name.
		t.setScreenName("Video player");
		
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		// Once the user lets go, the controls fade out a second later if the video is playing.
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			isEditingSeekBar = false;
			new WaitThread(1000).start();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Stops any running fade and shows the bars with the button matching the player's
			// state, so the user sees what they drag.
			isEditingSeekBar = true;
			pauseImageButton.clearAnimation();
			topBarRelativeLayout.clearAnimation();
			bottomBarRelativeLayout.clearAnimation();
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					playImageButton.setVisibility(View.GONE);
					pauseImageButton.setVisibility(View.VISIBLE);
				} else {
					pauseImageButton.setVisibility(View.GONE);
					playImageButton.setVisibility(View.VISIBLE);
				}
				topBarRelativeLayout.setVisibility(View.VISIBLE);
				bottomBarRelativeLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Only drags move the player, so updates set by handler do not seek.
			if (isEditingSeekBar) {
				try {
					// Progress is treated as a percentage, e.g. duration 200000 ms and progress 25
					// seek to 50000 ms.
					mediaPlayer.seekTo((int) (duration * progress / 100.0));
					currentPositionTimeTextView.setText(formatTime(mediaPlayer.getCurrentPosition()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Runs on the main thread; msg.arg1 is the percentage computed in VideoProgressThread. Updates
	 * are skipped while the user drags or the player is not playing.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (mediaPlayer != null && !isEditingSeekBar && mediaPlayer.isPlaying()) {
					currentPositionTimeTextView.setText(formatTime(mediaPlayer.getCurrentPosition()));
					seekBar.setProgress(msg.arg1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Hours appear only when nonzero and wrap at 24. Example: 3725000 ms gives 5 s, 2 min, 1 h,
	 * built as "2:05", then "02:05", then "01:02:05".
	 */
	public String formatTime(int duration) {
		int seconds = (duration / 1000) % 60;
		int minutes = (duration / 60000) % 60;
		int hours = (duration / 3600000) % 24;

		String formatted;
		if (String.valueOf(seconds).length() == 1) {
			formatted = minutes + ":0" + seconds;
		} else {
			formatted = minutes + ":" + seconds;
		}

		if (String.valueOf(minutes).length() == 1) {
			formatted = "0" + formatted;
		}

		if (hours > 0) {
			if (String.valueOf(hours).length() == 1) {
				formatted = "0" + hours + ":" + formatted;
			} else {
				formatted = hours + ":" + formatted;
			}
		}

		return formatted;
	}

	public void intercept(View view) {
		System.out.println("refresh");
	}

	/**
	 * Once paused is set the loop ends and the thread cannot be restarted, so a new instance is
	 * started once the next player is prepared.
	 */
	class VideoProgressThread extends Thread {

		boolean paused = false;

		@Override
		public void run() {
			super.run();
			while (!paused) {
				try {
					sleep(1000);
					if (!paused) {
						Message message = handler.obtainMessage();
						// E.g. position 45000 ms of duration 180000 ms gives 0.25 * 100 = 25.
						message.arg1 = (int) (((float) mediaPlayer
								.getCurrentPosition() / duration) * 100);
						handler.sendMessage(message);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	// Waits the given time, then asks waitHandler to fade out the controls.
	class WaitThread extends Thread {

		private int waitTime;

		public WaitThread(int waitTime) {
			this.waitTime = waitTime;
		}

		@Override
		public void run() {
			super.run();
			try {
				sleep(waitTime);
				// A paused progress loop means the activity is paused, so no fade is requested.
				if (!videoProgressThread.paused) {
					waitHandler.sendEmptyMessage(12);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The message's what value is not read; a paused video keeps its controls on screen because
	 * fading needs isPlaying() and no active drag.
	 */
	private final Handler waitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (mediaPlayer.isPlaying() && !isEditingSeekBar) {
					pauseImageButton.startAnimation(fadeOutAnimation);
					topBarRelativeLayout.startAnimation(fadeOutAnimation);
					bottomBarRelativeLayout.startAnimation(fadeOutAnimation);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onPause() {
		try {
			// Saved so the player rebuilt in surfaceCreated can seek back to this point.
			lastPosition = mediaPlayer.getCurrentPosition();
		} catch (Exception e) {
		}

		// Ends the progress loop; onResume clears the flag and a new thread is started once the
		// player is prepared again.
		videoProgressThread.paused = true;
		
		// Each pause by a non-premium user adds one to the counter. With the container's
		// interstitial value "YES" and a threshold of e.g. "3", pauses one and two show nothing,
		// and the third brings the count to 3, resets it to 0 and requests an ad.
		if (!DMApplication.isPremium()) {	

			boolean adFlag = false;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("videoplayer_interstitials_videos",
					(prefs.getInt("videoplayer_interstitials_videos", 0) + 1));
			editor.commit();

			

			try {	
				Container containerTM = ContainerHolderSingleton.getContainerHolder()
						.getContainer();
				if (containerTM != null) {
					if (containerTM.getString("VIDEOPLAYER_INTERSTITIALS_ENABLED") != null
							&& containerTM.getString("VIDEOPLAYER_INTERSTITIALS_ENABLED").equals(
									"YES")) {
						if (containerTM.getString("VIDEOPLAYER_INTERSTITIALS_VIDEOS") != null 
								&& containerTM.getString("VIDEOPLAYER_INTERSTITIALS_VIDEOS").length() > 0) {
							if (prefs.getInt("videoplayer_interstitials_videos", 0) >= Integer.parseInt(containerTM
									.getString("VIDEOPLAYER_INTERSTITIALS_VIDEOS"))) {
								Log.i("VideoPlayerActivity", "prefs.getInt(PreferencesConstants.VIDEOPLAYER_INTERSTITIALS_VIDEOS, 0): "+prefs.getInt("videoplayer_interstitials_videos", 0));
								editor.putInt(
										"videoplayer_interstitials_videos",  
										0);
								editor.commit();
								
								MainActivity.isAdShowenNewLogic = true;
								MainActivity.isInterruptionThirdLogic = true;
								showInterstitial();
							} else {
								MainActivity.isAdShowenNewLogic = true;
								MainActivity.isInterruptionThirdLogic = true;
							}
						} else {
							MainActivity.isAdShowenNewLogic = true;
							MainActivity.isInterruptionThirdLogic = true;
						}

					} else {
						
						MainActivity.isAdShowenNewLogic = true;
						MainActivity.isInterruptionThirdLogic = true;
					}
				} else {
					MainActivity.isAdShowenNewLogic = true;
					MainActivity.isInterruptionThirdLogic = true;
				}
				// Reached only if nothing above threw; if parsing the threshold fails, adFlag
				// stays false and the block below still sets both flags, so every path sets them.
				adFlag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (!adFlag) {
				MainActivity.isAdShowenNewLogic = true;
				MainActivity.isInterruptionThirdLogic = true;
			}
		} else {
			MainActivity.isAdShowenNewLogic = true;
			MainActivity.isInterruptionThirdLogic = true;
		}

		super.onPause();
	}

	/**
	 * Builds a new ad each call; it is shown only after it loads, and both MainActivity flags are
	 * set again when it is closed.
	 */
	public void showInterstitial() {
		System.out.println("showInterstitial");
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_interstial_unit_id));
		
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

			@Override
			public void onAdClosed() {
				MainActivity.isAdShowenNewLogic = true;
				MainActivity.isInterruptionThirdLogic = true;
			}

			@Override
			public void onAdLeftApplication() {
				
			}

			@Override
			public void onAdOpened() {
				
			}
		});

		// Initiate a request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.adMobTestDeviceID)).build();
		
		interstitial.loadAd(adRequest);
	}

	@Override
	public void onResume() {
		// SessionActivity is handed the passcode screen only while the passcode lock preference is
		// on.
		if (prefs.getBoolean("passcodeLock", false)) {
			setLoginActivity(new CheckPasscodeActivity());
		} else {
			setLoginActivity(null);
		}

		// Clears the flag on the current thread object so WaitThread may request fades again.
		videoProgressThread.paused = false;

		super.onResume();
	}

	public void play(View view) {
		// Ignored until the player reports ready. The controls are shown, then a WaitThread fades
		// them out 100 ms later.
		if (mediaPlayer != null && isPrepared) {
			mediaPlayer.start();
			isPlaying = true;
			pauseImageButton.clearAnimation();
			topBarRelativeLayout.clearAnimation();
			bottomBarRelativeLayout.clearAnimation();
			playImageButton.setVisibility(View.GONE);
			pauseImageButton.setVisibility(View.VISIBLE);
			topBarRelativeLayout.setVisibility(View.VISIBLE);
			bottomBarRelativeLayout.setVisibility(View.VISIBLE);
			new WaitThread(100).start();
		}
	}

	public void pause(View view) {
		// The controls stay visible because waitHandler only fades them while playing;
		// lastPosition is kept for a rebuilt player.
		if (mediaPlayer != null && isPrepared) {
			mediaPlayer.pause();
			try {
				lastPosition = mediaPlayer.getCurrentPosition();
			} catch (Exception e) {
			}
			isPlaying = false;
			pauseImageButton.clearAnimation();
			topBarRelativeLayout.clearAnimation();
			bottomBarRelativeLayout.clearAnimation();
			pauseImageButton.setVisibility(View.GONE);
			playImageButton.setVisibility(View.VISIBLE);
			topBarRelativeLayout.setVisibility(View.VISIBLE);
			bottomBarRelativeLayout.setVisibility(View.VISIBLE);
		}
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back once the player is prepared. If the player throws, e.g. after release, the
		// keys are left out and no restore happens.
		try {
			outState.putInt("currentPosition", mediaPlayer.getCurrentPosition());
			outState.putBoolean("isPlaying", isPlaying);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Sizes the surface from the video's own size, with the screen's sides swapped to match
	 * orientation; a zero video side leaves the layout as it was.
	 */
	private void setSurfaceViewLayoutParams() {
		int reqWidth;
		int reqHeight;
		int videoWidth = 0, videoHeight = 0;
		
		if (mediaPlayer != null) {
			try {
				videoWidth = mediaPlayer.getVideoWidth();
				videoHeight = mediaPlayer.getVideoHeight();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}

			if (!(videoWidth == 0 || videoHeight == 0)) {
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					reqWidth = DMApplication.getScreenWidth();
					reqHeight = DMApplication.getScreenHeight();
				} else {
					reqWidth = DMApplication.getScreenHeight();
					reqHeight = DMApplication.getScreenWidth();
				}

				LinearLayout.LayoutParams lp;
				// A video that fits is scaled up along its longer side, e.g. 640x360 in 1920x1080
				// scales by 3 to 1920x1080.
				if (videoHeight <= reqHeight && videoWidth <= reqWidth) {
					if (videoHeight < reqHeight || videoWidth < reqWidth) {
						float scale;
						if (videoHeight > videoWidth) {
							scale = (float) reqHeight / (float) videoHeight;
						} else {
							scale = (float) reqWidth / (float) videoWidth;
						}
						lp = new LinearLayout.LayoutParams((int) (videoWidth*scale), (int) (videoHeight*scale));
					} else {
						lp = new LinearLayout.LayoutParams(videoWidth, videoHeight);
					}
				} else {
					// A larger video is scaled down, by height when the screen is wider than tall,
					// e.g. 3840x2160 in 1920x1080 divides by 2 to 1920x1080.
					float scale;
					if (reqWidth > reqHeight) {
						scale = (float) videoHeight / (float) reqHeight;
					} else {
						scale = (float) videoWidth / (float) reqWidth;
					}
					lp = new LinearLayout.LayoutParams((int) (videoWidth / scale), (int) (videoHeight / scale));
				}

				surfaceView.setLayoutParams(lp);
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-sizes the surface for the new orientation when the activity handles the change
		// itself.
		setSurfaceViewLayoutParams();
	}

}
