/*
 * Checks the video player end to end on a real empty file in a temporary folder. Playback starts
 * once the surface exists, the label shows the file name and the duration text is formatted from
 * the media length. The pause and play buttons toggle, and the seek bar advances again after the
 * activity pauses and resumes on a fresh surface. Robolectric's shadow media player reports a
 * 60000 ms clip. A create listener captures the player, so its state is checked directly instead
 * of through the UI.
 */
package com.zalnorio.viewers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnorio.R;
import com.zalnorio.billing.BillingTest;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.FFileType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void playsPausesAndResumes() throws Exception {
		// A one-element array lets the lambda hand out the player that the activity creates.
		final MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
		// Every data source reports a 60000 ms duration, which the player shows as "01:00".
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The file must exist on disk for the player to be given it as a source.
		dir.newFile("clip.mp4");
		FFile folder = AudioPlayerTest.folder(FFileType.VIDEO, dir.getRoot() + "/", "clip.mp4");
		ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
				AudioPlayerTest.openFromFileManager(folder, 0)).setup();
		VideoPlayerActivity video = controller.get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(
				(SurfaceView) video.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
		// The fake holder never fires its own callbacks, so each registered one is told the
		// surface exists; only then does the player start.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		AudioPlayerTest.idle(0);
		assertTrue(player[0].isPlaying());
		assertEquals("clip.mp4", ((TextView) video.findViewById(R.id.videoName)).getText().toString());
		assertEquals("01:00", ((TextView) video.findViewById(R.id.durationTextView)).getText().toString());

		video.findViewById(R.id.pauseImageButton).performClick();
		assertFalse(player[0].isPlaying());
		// Pausing must bring back the play button so playback can be resumed.
		assertEquals(View.VISIBLE, video.findViewById(R.id.playImageButton).getVisibility());
		video.findViewById(R.id.playImageButton).performClick();
		assertTrue(player[0].isPlaying());

		// away for over a second, then back on a new surface: the position moves on again
		controller.pause(); // ends the progress thread
		Thread.sleep(1500);
		controller.resume();
		// The old surface is destroyed and a new one created, as happens when a paused activity
		// comes back to the screen.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
			callback.surfaceCreated(holder);
		}
		AudioPlayerTest.idle(20000);
		SeekBar bar = (SeekBar) video.findViewById(R.id.seekBar);
		// Polls until the bar reaches at least 30, which needs the progress updates to run again
		// after the pause.
		BillingTest.waitFor(() -> bar.getProgress() >= 30);
		// Pausing again ends the progress thread, per the note above, so it does not outlive the
		// test.
		controller.pause();
	}
}
