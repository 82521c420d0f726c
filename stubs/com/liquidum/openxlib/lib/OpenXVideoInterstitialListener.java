// Stand-in for the OpenX video library's OpenXVideoInterstitialListener: the events of a video interstitial.
package com.liquidum.openxlib.lib;

import android.view.MotionEvent;
import android.view.View;

public interface OpenXVideoInterstitialListener {

	void onVideoInterstitialPrepared();

	void onVideoInterstitialCompletion();

	boolean onVideoInterstitialFailure(int what, int extra);

	boolean onVideoInterstitialTouch(View view, MotionEvent event);
}
