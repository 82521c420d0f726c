package com.zalnorio.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

/**
 * Turns the sensor's angle into Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE and
 * tells its listener only when that changes.
 */
public class OrientationManager extends OrientationEventListener {

	public interface OrientationChangeListener {
		void onOrientationChanged(int newOrientation);
	}

	private int orientation = Configuration.ORIENTATION_UNDEFINED;
	private OrientationChangeListener listener;

	public OrientationManager(Context context) {
		super(context);
	}

	public void setOrientationChangedListener(OrientationChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onOrientationChanged(int degrees) {
		if (degrees == ORIENTATION_UNKNOWN) {
			return;
		}
		// Near 90 or 270 degrees the device lies on its side; otherwise it stands upright.
		int newOrientation;
		if ((degrees > 45 && degrees < 135) || (degrees > 225 && degrees < 315)) {
			newOrientation = Configuration.ORIENTATION_LANDSCAPE;
		} else {
			newOrientation = Configuration.ORIENTATION_PORTRAIT;
		}
		if (newOrientation != orientation) {
			orientation = newOrientation;
			if (listener != null) {
				listener.onOrientationChanged(newOrientation);
			}
		}
	}
}
