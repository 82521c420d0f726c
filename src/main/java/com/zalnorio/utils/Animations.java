package com.zalnorio.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;

public class Animations {

	private Animations() {
	}

	/** Slides the view down by its own height over duration ms, telling listener. */
	public static void slideOutToBottom(View view, AnimationListener listener, long duration) {
		Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		slide.setDuration(duration);
		slide.setAnimationListener(listener);
		view.startAnimation(slide);
	}
}
