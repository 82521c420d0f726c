package com.zalnorio.viewers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.zalnorio.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Plays the audio player's list with one MediaPlayer. Started and bound by AudioPlayerActivity and
 * PlaylistActivity; the last listener set hears about progress and changes. At a song's end it
 * follows the repeat and shuffle modes that AudioPlayerActivity keeps in dm_preferences.
 */
public class AudioPlayerService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener {

	/** Sent by VideoPlayerActivity when a video starts. */
	public static final String PAUSE_ACTION = "com.zalnorio.pauseaudioplayer";
	/** The notification's stop button. */
	public static final String STOP_ACTION = "com.zalnorio.stopaudioplayer";
	private static final String CHANNEL_ID = "audio_player";
	private static final int NOTIFICATION_ID = 1221;

	public interface OnAudioValuesChangeListener {
		/** About once a second while playing, except while the user drags the position. */
		void onAudioProgressListener(int playProgressPercent, int currentTimePositionMillisecond);

		void onAudioFileChangeListener(Song song);

		/** The last song ended and nothing follows (repeat mode 0). */
		void onFinishPlaying();

		void onPlaying();

		/** The user stopped the service from its notification. */
		void onServiceStop();
	}

	public class AudioPlayerBinder extends Binder {
		public AudioPlayerService getService() {
			return AudioPlayerService.this;
		}
	}

	private final IBinder binder = new AudioPlayerBinder();
	private final Handler handler = new Handler();
	private final Random random = new Random();

	private MediaPlayer mediaPlayer;
	private List<Song> songs = new ArrayList<Song>();
	private int current = -1;
	/** Indexes played since init or since the list last wrapped round (for shuffle). */
	private final Set<Integer> played = new HashSet<Integer>();
	private boolean prepared;
	private boolean paused = true;
	private boolean editingPosition;
	private boolean remoteSong;
	private String collectionName;
	private OnAudioValuesChangeListener listener;

	private final BroadcastReceiver pauseReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			pause();
		}
	};

	private final Runnable progressReporter = new Runnable() {
		@Override
		public void run() {
			if (listener != null && prepared && !paused && !editingPosition) {
				int position = getCurrentPlayingTimePosition();
				listener.onAudioProgressListener(
						(int) ((float) position / getCurrentPlayingSongDuration() * 100), position);
			}
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(pauseReceiver, new IntentFilter(PAUSE_ACTION));
		handler.postDelayed(progressReporter, 1000);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && STOP_ACTION.equals(intent.getAction())) {
			pause();
			stopForgroundNotification();
			if (listener != null) {
				listener.onServiceStop();
			}
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(progressReporter);
		unregisterReceiver(pauseReceiver);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	public void init(List<Song> songs) {
		this.songs = songs;
		played.clear();
		current = -1;
	}

	/** Plays the song at index of the list, marking it as the one playing. */
	public void play(int index) {
		for (Song song : songs) {
			song.setPlaying(false);
		}
		current = index;
		played.add(index);
		Song song = songs.get(index);
		song.setPlaying(true);

		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		prepared = false;
		paused = false;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		try {
			mediaPlayer.setDataSource(song.getFullPath());
			// A remote song is streamed from its URL, so it is not waited for here.
			if (remoteSong) {
				mediaPlayer.prepareAsync();
			} else {
				mediaPlayer.prepare();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Tells the listener of the new song, which also reaches a listener set right after play. */
	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		if (listener != null) {
			listener.onAudioFileChangeListener(songs.get(current));
		}
		// A pause while a stream was still preparing keeps it from starting.
		if (!paused) {
			mp.start();
			if (listener != null) {
				listener.onPlaying();
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		int repeatMode = getSharedPreferences("dm_preferences", Context.MODE_PRIVATE).getInt(
				"audioplayer_repeat_mode_prefrences_name", 0);
		// 2 repeats the song, 1 goes round the list again, 0 stops after the last one.
		int next = repeatMode == 2 ? current : nextIndex(repeatMode == 1);
		if (next >= 0) {
			play(next);
		} else {
			paused = true;
			if (listener != null) {
				listener.onFinishPlaying();
			}
		}
	}

	/**
	 * The song after the current one: the next in the list, or in shuffle mode a random one not yet
	 * played in this round. When the round is over: -1, or with wrap the first of a new round.
	 */
	private int nextIndex(boolean wrap) {
		boolean shuffle = getSharedPreferences("dm_preferences", Context.MODE_PRIVATE).getBoolean(
				"shuffle_mode_prefrences_name", false);
		if (shuffle) {
			List<Integer> left = new ArrayList<Integer>();
			for (int i = 0; i < songs.size(); i++) {
				if (!played.contains(i)) {
					left.add(i);
				}
			}
			if (!left.isEmpty()) {
				return left.get(random.nextInt(left.size()));
			}
		} else if (current + 1 < songs.size()) {
			return current + 1;
		}
		if (!wrap) {
			return -1;
		}
		played.clear();
		return shuffle ? random.nextInt(songs.size()) : 0;
	}

	public void next() {
		play(nextIndex(true));
	}

	public void previous() {
		play(current > 0 ? current - 1 : songs.size() - 1);
	}

	public void pause() {
		if (mediaPlayer != null && prepared) {
			mediaPlayer.pause();
		}
		paused = true;
	}

	public void resume() {
		paused = false;
		if (mediaPlayer != null && prepared) {
			mediaPlayer.start();
		}
	}

	public boolean isPaused() {
		return paused;
	}

	public List<Song> getSongs() {
		return songs;
	}

	/** The song marked as playing, or null before anything was played. */
	public Song getCurrentPlayingSong() {
		for (Song song : songs) {
			if (song.isPlaying()) {
				return song;
			}
		}
		return null;
	}

	public int getCurrentPlayingTimePosition() {
		return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	public int getCurrentPlayingSongDuration() {
		return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
	}

	/** Seeks to percent (0 to 100) of the song. */
	public void setPlayingProgress(int percent) {
		if (mediaPlayer != null && prepared) {
			mediaPlayer.seekTo((int) ((float) getCurrentPlayingSongDuration() * percent / 100));
		}
	}

	public void startEditingPlayingPosition() {
		editingPosition = true;
	}

	public void stopEditingPlayingPosition() {
		editingPosition = false;
	}

	public void setCollectionName(String collectionName) {
		this.collectionName = collectionName;
	}

	public String getCollectionName() {
		return collectionName;
	}

	public void setRemoteSong(boolean remoteSong) {
		this.remoteSong = remoteSong;
	}

	public void setOnAudioProgressListener(OnAudioValuesChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Keeps the service in the foreground with a notification of the song: tapping it reopens the
	 * player, its stop button stops the service.
	 */
	public void startForgroundNotification() {
		Song song = getCurrentPlayingSong();
		String title = song.getTitle() != null ? song.getTitle() : getString(R.string.unknown);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
					.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
							getString(R.string.downloader_audioplayer),
							NotificationManager.IMPORTANCE_LOW));
		}
		Intent open = new Intent(this, AudioPlayerActivity.class);
		open.putExtra("from_remoteview", true);
		Intent stop = new Intent(this, AudioPlayerService.class).setAction(STOP_ACTION);

		RemoteViews views = new RemoteViews(getPackageName(), R.layout.custom_notification);
		views.setTextViewText(R.id.notification_song_title, title);
		views.setTextViewText(R.id.notification_song_collection, collectionName);
		views.setOnClickPendingIntent(R.id.notification_stop, PendingIntent.getService(this, 0, stop,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title)
				.setContentText(collectionName)
				.setCustomContentView(views)
				.setOngoing(true)
				.setContentIntent(PendingIntent.getActivity(this, 0, open,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		startForeground(NOTIFICATION_ID, builder.build());
	}

	public void stopForgroundNotification() {
		stopForeground(true);
	}
}
