/*
 * Checks when the passcode lock asks again. A passcode and the lock flag are stored in
 * preferences, and the lock is passed once in the file manager. After that, moving on to the
 * viewer and coming back from the share chooser start nothing. A plain stop and restart of the
 * viewer starts the passcode check. The lifecycle calls follow the order Android uses between two
 * screens: the old one pauses, the new one is set up, then the old one stops.
 */
package com.zalnorio.viewers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zalnorio.R;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.FFileType;
import com.zalnorio.views.CheckPasscodeActivity;
import com.zalnorio.views.FileManagerActivity;
import com.zalnorio.views.PasscodeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PasscodeShareTest {

	@Test
	public void sharingAnImageKeepsTheAppOpenWhileOtherTripsOutLockIt() throws Exception {
		// Starts from fresh process state, so a lock state left by another test does not carry
		// over.
		PasscodeTest.newProcess();
		// The same preferences file the app reads, seeded with the lock turned on and its code.
		RuntimeEnvironment.getApplication().getSharedPreferences("dm_preferences", 0).edit()
				.putBoolean("passcodeLock", true).putString("passcode", "1234").commit();
		FFile folder = AudioPlayerTest.folder(FFileType.IMAGE, "/sdcard/", "a.jpg");
		ActivityController<FileManagerActivity> manager = Robolectric.buildActivity(FileManagerActivity.class,
				new Intent().putExtra("file", folder)).setup();
		PasscodeTest.unlock(manager, "1234");

		// from the file manager to the viewer: an own screen, it does not ask
		((ListView) manager.get().findViewById(R.id.list_folders)).performItemClick(null, 0, 0);
		// The intent the file manager would start for the tapped image is reused to build the
		// viewer.
		Intent open = shadowOf(manager.get()).getNextStartedActivity();
		// Pausing before the viewer is built and stopping only after it matches a switch inside
		// the app, which is the case that must not ask.
		manager.pause();
		ActivityController<ImageViewerActivity> viewer = Robolectric.buildActivity(ImageViewerActivity.class, open).setup();
		manager.stop();
		assertNull(shadowOf(viewer.get()).getNextStartedActivity());

		// out to the app picked in the share chooser and back: it does not ask
		viewer.get().shareImage(null);
		// The share starts the chooser first, so that is taken off the queue before the round
		// trip.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer.get()).getNextStartedActivity().getAction());
		// One stop and restart right after the share counts as the trip to the chosen app.
		viewer.pause().stop();
		viewer.restart().resume();
		assertNull(shadowOf(viewer.get()).getNextStartedActivity());

		// any other trip out locks it
		viewer.pause().stop();
		viewer.restart().resume();
		assertEquals(CheckPasscodeActivity.class.getName(),
				shadowOf(viewer.get()).getNextStartedActivity().getComponent().getClassName());
	}
}
