/*
 * Tests the passcode and portrait locks through the real activities under Robolectric, reading
 * results back from the dm_preferences SharedPreferences file. setUp resets static fields of
 * SessionFragmentActivity by reflection before each test. The helpers asked and unlock play the
 * part of the system. They check that a screen started CheckPasscodeActivity, build that activity
 * while pausing and stopping the screen in the order Android uses, type a passcode, and bring the
 * screen back. newProcess and unlock are public.
 */
package com.zalnorio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnorio.AppLaunch;
import com.zalnorio.R;
import com.zalnorio.utils.SessionFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {

	private SharedPreferences prefs;

	/** A new process: nobody logged in and no screen started (static state outlives a test's app). */
	public static void newProcess() throws Exception {
		// Each row is a static field name and its new value. A name that no longer matches a
		// declared field makes getDeclaredField throw, failing every test here.
		Object[][] state = { { "isLoggedIn", false }, { "lock", true }, { "startedScreens", 0 } };
		for (Object[] field : state) {
			java.lang.reflect.Field f = SessionFragmentActivity.class.getDeclaredField((String) field[0]);
			f.setAccessible(true);
			// The target is null because the fields are static. The boxed values unbox into
			// primitive fields.
			f.set(null, field[1]);
		}
	}

	@Before
	public void setUp() throws Exception {
		newProcess();
		// Mode 0 is MODE_PRIVATE. The tests read the settings saved by the activities from this
		// file.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("dm_preferences", 0);
	}

	@Test
	public void passcodeIsKeptOnlyWhenGivenTwiceAlikeAndForgottenWhenTurnedOff() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		CompoundButton passcodeLock = (CompoundButton) settings.findViewById(R.id.passcodeLock);

		passcodeLock.performClick();
		// Two different entries: the app shows the conflict toast and leaves both the switch and
		// the saved flag off.
		answer("1234");
		answer("1235");
		assertEquals(settings.getString(R.string.conflictPasscodes), ShadowToast.getTextOfLatestToast());
		assertFalse(passcodeLock.isChecked());
		assertFalse(prefs.getBoolean("passcodeLock", false));

		passcodeLock.performClick();
		answer("1234");
		answer("1234");
		assertTrue(passcodeLock.isChecked());
		assertTrue(prefs.getBoolean("passcodeLock", false));
		// The passcode is kept as the plain string typed.
		assertEquals("1234", prefs.getString("passcode", null));

		// Turning the lock off needs no dialog and removes the passcode key itself, not only the
		// flag.
		passcodeLock.performClick();
		assertFalse(passcodeLock.isChecked());
		assertFalse(prefs.getBoolean("passcodeLock", true));
		assertFalse(prefs.contains("passcode"));
	}

	@Test
	public void backgroundLocksTheAppUntilTheRightPasscodeThenOwnScreensDoNotAsk() {
		// The lock is on before the launch, so the first launch already asks.
		prefs.edit().putBoolean("passcodeLock", true).putString("passcode", "1234").commit();
		ActivityController<MainActivity> main = AppLaunch.launch(null);
		// the launch asks; the right passcode opens the app
		unlock(main, "1234");

		// to the background and back: it asks
		main.pause().stop();
		// Coming back from stop is restart then resume; this return is what must ask again.
		main.restart().resume();
		ActivityController<CheckPasscodeActivity> check = asked(main);
		CheckPasscodeActivity lock = check.get();
		TextView error = (TextView) lock.findViewById(R.id.error);
		assertEquals(View.GONE, error.getVisibility());
		// A wrong passcode shows the incorrectPasscode text but keeps the lock screen open.
		type(lock, "0000");
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(lock.getString(R.string.incorrectPasscode), error.getText().toString());
		assertFalse(lock.isFinishing());
		// Back leaves the app, not the lock
		lock.onBackPressed();
		// Back sends the whole task behind other apps instead of finishing the lock.
		assertTrue(shadowOf(lock).isTaskMovedToBack());
		assertFalse(lock.isFinishing());
		type(lock, "1234");
		assertTrue(lock.isFinishing());
		// Same order as in unlock. Idling the looper runs posted work, so a second lock request
		// would appear before the check.
		check.pause();
		main.restart().resume();
		check.stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(main.get()).getNextStartedActivity());

		// the Files screen then does not ask
		main.pause();
		// Pausing main before Files is set up and stopping it after mirrors moving between two of
		// the app's own screens.
		ActivityController<FilesActivity> files = Robolectric.buildActivity(FilesActivity.class).setup();
		main.stop();
		assertNull(shadowOf(files.get()).getNextStartedActivity());

		// with the lock off nothing asks
		prefs.edit().putBoolean("passcodeLock", false).commit();
		// The flag was committed first, so this return sees the lock off.
		files.pause().stop();
		files.restart().resume();
		assertNull(shadowOf(files.get()).getNextStartedActivity());
	}

	@Test
	public void portraitLockSwitchDecidesWhetherMainActivityFollowsRotation() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(
				android.content.Context.SENSOR_SERVICE);
		// Robolectric has no accelerometer unless one is added; without it rotate would reach no
		// listener.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		MainActivity main = AppLaunch.launch(null).get();
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		CompoundButton portraitLock = (CompoundButton) settings.findViewById(R.id.portraitLock);

		portraitLock.performClick();
		assertTrue(prefs.getBoolean("portrait_lock", false));
		// MainActivity was already running and is switched to portrait as soon as the box is
		// ticked.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
		// Gravity of 9.8 along x, then along y; with the lock on, neither reading changes the
		// requested orientation.
		rotate(sensors, accelerometer, 9.8f, 0); // on its side
		rotate(sensors, accelerometer, 0, 9.8f); // upright again
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());

		portraitLock.performClick();
		assertFalse(prefs.getBoolean("portrait_lock", true));
		rotate(sensors, accelerometer, 9.8f, 0);
		rotate(sensors, accelerometer, 0, 9.8f);
		// With the lock off, after the same motion MainActivity is back to unspecified, leaving
		// rotation to the system.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, main.getRequestedOrientation());
	}

	private static void rotate(SensorManager sensors, Sensor accelerometer, float x, float y) {
		// Sends a reading with zero z to every listener registered on the shadow manager.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { x, y, 0 }).build());
	}

	/** The screen asked for the passcode: the check covers it as the system would. */
	static ActivityController<CheckPasscodeActivity> asked(ActivityController<? extends Activity> screen) {
		// Robolectric only records the started intent, so the check activity is built by hand
		// below.
		assertEquals(CheckPasscodeActivity.class.getName(),
				shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
		// Pause before the new activity is set up and stop after it, the order used when one
		// activity covers another.
		screen.pause();
		ActivityController<CheckPasscodeActivity> check = Robolectric.buildActivity(CheckPasscodeActivity.class).setup();
		screen.stop();
		return check;
	}

	public static void unlock(ActivityController<? extends Activity> screen, String passcode) {
		ActivityController<CheckPasscodeActivity> check = asked(screen);
		type(check.get(), passcode);
		check.pause();
		screen.restart().resume();
		check.stop().destroy();
		// Runs what the main looper has queued, so the unlock has taken effect before the caller
		// goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(CheckPasscodeActivity lock, String passcode) {
		EditText entry = (EditText) lock.findViewById(R.id.editText1);
		entry.setText(passcode);
		// The passcode is submitted through the keyboard's Done action rather than a button.
		entry.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	private static void answer(String passcode) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(passcode);
		// Idle afterwards so the toast and the preference writes queued by the click are done
		// before asserting.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
