/*
 * Runs the audio player against a service created by hand and bound through the shadow
 * application, so the activity and the test share one AudioPlayerService. setUp registers three
 * ten-second songs with the shadow metadata retriever and media player, then files them in a store
 * folder. Each test opens the second song the way a user would, from the file manager. Play time
 * moves forward only when the paused main looper is advanced by set amounts. The "dm_preferences"
 * file shows what the repeat and shuffle buttons store.
 */
package com.zalnorio.viewers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnorio.AppLaunch;
import com.zalnorio.AppLaunch.MediaStoreProvider;
import com.zalnorio.R;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.FFileType;
import com.zalnorio.views.FileManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

	private Application app;
	private AudioPlayerService service;
	private FFile folder;
	private SharedPreferences prefs;

	/** Makes a folder of the file store holding the given files of one type. */
	static FFile folder(FFileType type, String dir, String... names) {
		FFile.Manager.getInstance(RuntimeEnvironment.getApplication());
		FFile folder = new FFile(null, "Mix", null, false, null, null, type).create();
		for (String name : names) {
			new FFile(folder.getId(), name, dir + name, true, null, null, type).create();
		}
		return folder;
	}

	/** Opens the folder in the file manager, taps its row at position and returns what starts. */
	static Intent openFromFileManager(FFile folder, int position) {
		// The folder goes in as the "file" extra; clicking a row only records the started intent,
		// which the caller launches.
		Activity manager = Robolectric.buildActivity(FileManagerActivity.class,
				new Intent().putExtra("file", folder)).setup().get();
		((ListView) manager.findViewById(R.id.list_folders)).performItemClick(null, position, 0);
		return shadowOf(manager).getNextStartedActivity();
	}

	static void idle(long millis) {
		// Playback time and posted UI updates advance with this clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, AudioPlayerService.class);
		// The same instance is returned for any bind to this intent, so the activity's binding
		// reaches the service the test inspects.
		service = Robolectric.buildService(AudioPlayerService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, AudioPlayerService.class), service.onBind(intent));
		for (int i = 1; i <= 3; i++) {
			String path = "/sdcard/song" + i + ".mp3";
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, "Song " + i);
			// The duration is 10000 ms in both the metadata and the player's media info, so a song
			// ends after ten seconds of idle time.
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
		}
		folder = folder(FFileType.AUDIO, "/sdcard/", "song1.mp3", "song2.mp3", "song3.mp3");
		prefs = app.getSharedPreferences("dm_preferences", Context.MODE_PRIVATE);
	}

	private static void endSong() {
		// Ten seconds plus 50 ms passes the end of a song and lets the completion handling run.
		idle(10050);
	}

	private ActivityController<AudioPlayerActivity> openSecondSong() {
		ActivityController<AudioPlayerActivity> player = Robolectric.buildActivity(AudioPlayerActivity.class,
				openFromFileManager(folder, 1)).setup();
		idle(0);
		return player;
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void playsTheOpenedSongAndMovesAlongTheList() {
		AudioPlayerActivity player = openSecondSong().get();
		assertEquals("Song 2", text(player, R.id.songName));
		assertEquals("Mix", text(player, R.id.collectionNametextView));
		// 10000 ms is shown as "00:10".
		assertEquals("00:10", text(player, R.id.duration));
		idle(2000);
		assertFalse(service.isPaused());
		assertTrue(((SeekBar) player.findViewById(R.id.seekBar)).getProgress() > 0);

		player.findViewById(R.id.next).performClick();
		idle(0);
		assertEquals("Song 3", text(player, R.id.songName));
		// Two previous clicks from Song 3 go back to Song 1, and the service agrees.
		player.findViewById(R.id.previous).performClick();
		player.findViewById(R.id.previous).performClick();
		idle(0);
		assertEquals("Song 1", text(player, R.id.songName));
		assertEquals("Song 1", service.getCurrentPlayingSong().getTitle());

		player.findViewById(R.id.pause).performClick();
		assertTrue(service.isPaused());
		assertEquals(View.VISIBLE, player.findViewById(R.id.play).getVisibility());
	}

	@Test
	public void repeatAndShuffleButtonsAreKeptAndFollowedAtASongsEnd() {
		AudioPlayerActivity player = openSecondSong().get();
		View repeat = player.findViewById(R.id.repeatModeButton);
		int[] icons = {R.drawable.audioplayer_trackmode_repeat_active,
				R.drawable.audioplayer_trackmode_repeatone_active, R.drawable.audioplayer_trackmode_repeat};
		// Each click steps the stored mode 1, 2, 0 (mode % 3) and swaps the icon; the third click
		// returns to mode 0 with the inactive icon.
		for (int mode = 1; mode <= 3; mode++) {
			repeat.performClick();
			assertEquals(mode % 3, prefs.getInt("audioplayer_repeat_mode_prefrences_name", -1));
			assertEquals(icons[mode - 1], shadowOf(((ImageView) repeat).getDrawable())
					.getCreatedFromResId());
		}
		// mode 0: the list plays on and stops after the last song
		endSong();
		assertEquals("Song 3", text(player, R.id.songName));
		// At the end of Song 3 in mode 0, playback stops and the play button comes back.
		endSong();
		assertTrue(service.isPaused());
		assertEquals(View.VISIBLE, player.findViewById(R.id.play).getVisibility());

		// mode 1 goes round to the first song, mode 2 repeats the song
		repeat.performClick();
		// Play restarts after the stop; in mode 1 the end of Song 3 wraps to Song 1.
		player.findViewById(R.id.play).performClick();
		endSong();
		assertEquals("Song 1", text(player, R.id.songName));
		repeat.performClick();
		// In mode 2 the end of Song 1 starts Song 1 again instead of pausing.
		endSong();
		assertEquals("Song 1", service.getCurrentPlayingSong().getTitle());
		assertFalse(service.isPaused());

		// shuffle with mode 0: each song once, in some order, then it stops
		repeat.performClick();
		player.findViewById(R.id.shuffleModeButton).performClick();
		assertTrue(prefs.getBoolean("shuffle_mode_prefrences_name", false));
		// init and play(0) restart the list so the shuffled order starts fresh; three songs need
		// two endings to all be heard.
		service.init(service.getSongs());
		service.play(0);
		Set<String> heard = new HashSet<String>();
		heard.add(service.getCurrentPlayingSong().getTitle());
		for (int i = 0; i < 2; i++) {
			endSong();
			heard.add(service.getCurrentPlayingSong().getTitle());
		}
		// Three distinct titles: no song was repeated before the list ran out.
		assertEquals(3, heard.size());
		endSong();
		assertTrue(service.isPaused());
	}

	@Test
	public void playlistMarksTheSongPlayingAndPlaysTheOneTapped() {
		// a fourth song of over an hour, listed in a zone half an hour off UTC
		String path = "/sdcard/song4.mp3";
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, "Song 4");
		// 3725000 ms = 3725 s = 1 h 2 min 5 s, shown as "1:02:05" in both the playlist and the
		// player whatever the default zone.
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3725000, 0));
		new FFile(folder.getId(), "song4.mp3", path, true, null, null, FFileType.AUDIO).create();
		TimeZone zone = TimeZone.getDefault();
		// The previous default is restored in finally so other tests keep their zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			ActivityController<AudioPlayerActivity> controller = openSecondSong();
			AudioPlayerActivity player = controller.get();
			player.showPplaylist(null);
			// The intent is only peeked, so it can be passed back with the result.
			Intent toList = shadowOf(player).peekNextStartedActivity();
			// The player is stopped while the playlist is in front, as on a real switch of
			// screens.
			controller.pause().stop();
			PlaylistActivity playlist = Robolectric.buildActivity(PlaylistActivity.class, toList).setup().get();
			idle(0);
			ListView rows = (ListView) playlist.findViewById(R.id.playlist);
			// Only row 1, the song playing, shows its current marker.
			assertEquals(View.GONE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.current).getVisibility());
			assertEquals(View.VISIBLE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.current).getVisibility());
			TextView duration = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.duration);
			assertEquals("00:10", duration.getText().toString());
			duration = (TextView) rows.getAdapter().getView(3, null, rows).findViewById(R.id.duration);
			assertEquals("1:02:05", duration.getText().toString());

			// Tapping row 3 finishes the playlist with a result; the player restarts, receives
			// that result and then resumes, the order a real return follows.
			rows.performItemClick(null, 3, 0);
			assertTrue(playlist.isFinishing());
			controller.restart();
			shadowOf(player).receiveResult(toList, shadowOf(playlist).getResultCode(), shadowOf(playlist).getResultIntent());
			controller.resume();
			idle(0);
			assertEquals("Song 4", text(player, R.id.songName));
			assertEquals("1:02:05", text(player, R.id.duration));
			assertTrue(service.getSongs().get(3).isPlaying());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void theRingtoneControlMakesTheSongTheDefaultRingtone() {
		// The full app is launched first; the ringtone control is then taken as the child right
		// after the shuffle button.
		AppLaunch.launch(null);
		AudioPlayerActivity player = openSecondSong().get();
		View shuffle = player.findViewById(R.id.shuffleModeButton);
		ViewGroup controls = (ViewGroup) shuffle.getParent();
		View ringtone = controls.getChildAt(controls.indexOfChild(shuffle) + 1);
		// set twice: the second row takes the place of the first
		ringtone.performClick();
		ringtone.performClick();
		assertEquals(app.getString(R.string.audio_player_ringtone_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, MediaStoreProvider.rows.size());
		assertEquals("/sdcard/song2.mp3", MediaStoreProvider.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
		assertTrue(MediaStoreProvider.rows.get(0).getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		assertEquals(2, ContentUris.parseId(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE)));
	}

	@Test
	public void leavingWhilePlayingNotifiesAndAVideoPausesTheMusic() {
		ActivityController<AudioPlayerActivity> controller = openSecondSong();
		// Stopping the player while music plays leaves a foreground notification naming the song;
		// its content intent reopens the player with "from_remoteview".
		controller.pause().stop();
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals("Song 2", shadowOf(notification).getContentTitle());
		Intent reopen = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(AudioPlayerActivity.class.getName(), reopen.getComponent().getClassName());
		assertTrue(reopen.hasExtra("from_remoteview"));

		// Merely creating the video player pauses the music, and the position then stays put for
		// two more seconds.
		Robolectric.buildActivity(VideoPlayerActivity.class).create();
		idle(0);
		assertTrue(service.isPaused());
		int position = service.getCurrentPlayingTimePosition();
		idle(2000);
		assertEquals(position, service.getCurrentPlayingTimePosition());

		// the notification's stop button stops the service, which closes the player
		shadowOf(app).clearStartedServices();
		// The notification's views are inflated to click stop; earlier service starts were
		// cleared, so the next one is the stop request.
		View shown = notification.contentView.apply(app, new FrameLayout(app));
		shown.findViewById(R.id.notification_stop).performClick();
		Intent stop = shadowOf(app).getNextStartedService();
		assertEquals(AudioPlayerService.STOP_ACTION, stop.getAction());
		// Called by hand because the shadow only records the start; the service then finishes the
		// player and stops itself.
		service.onStartCommand(stop, 0, 2);
		assertTrue(controller.get().isFinishing());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void noProgressWhileTheUserDragsThePosition() {
		AudioPlayerActivity player = openSecondSong().get();
		SeekBar bar = (SeekBar) player.findViewById(R.id.seekBar);
		// While touch tracking is on, playback does not move the bar: 50 stays for three seconds,
		// and the time reads "00:05", half of the ten-second song.
		player.onStartTrackingTouch(bar);
		bar.setProgress(50);
		idle(3000);
		assertEquals(50, bar.getProgress());
		assertEquals("00:05", text(player, R.id.currentTime));
		// Releasing resumes the updates, and after one more second both the bar and the time move
		// on.
		player.onStopTrackingTouch(bar);
		idle(1000);
		assertTrue(bar.getProgress() > 50);
		assertFalse("00:05".equals(text(player, R.id.currentTime)));
	}
}
