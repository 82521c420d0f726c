// Stand-in for the OpenX video library's OpenXVideoVASTInterstitial (a VAST video interstitial in a
// VideoView): no video is ever served; a load reports failure to its listener later on the main looper.
package com.liquidum.openxlib.lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

public class OpenXVideoVASTInterstitial extends VideoView {

	/** The loaded video's settings: seconds before it may be skipped, and its click URL. */
	public static class VideoInfo {
		public int durationBeforeSkip;
		public String clickUrl;
	}

	/** The loaded VAST document's click-through URL and click tracking URLs. */
	public static class VASTData {
		private String clickThroughUrl;
		private final List<String> clickTrackingUrl = new ArrayList<String>();

		public String getClickThroughUrl() {
			return clickThroughUrl;
		}

		public List<String> getClickTrackingUrl() {
			return clickTrackingUrl;
		}
	}

	public VideoInfo videoInfo = new VideoInfo();
	public VASTData vastData = new VASTData();

	public OpenXVideoVASTInterstitial(Context context) {
		super(context);
	}

	public OpenXVideoVASTInterstitial(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void LoadInterstitial(int zoneId, boolean test, final OpenXVideoInterstitialListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onVideoInterstitialFailure(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		});
	}

	public void logImpression() {
	}
}
