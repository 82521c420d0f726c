// Stand-in for the AdColony SDK's AdColonyV4VCAd (video for virtual currency): no video plays and no
// reward is granted; show() reports a finished, not shown attempt to the listener later on the main looper.
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

public class AdColonyV4VCAd extends AdColonyAd {

	private final String zoneId;
	private AdColonyAdListener listener;

	public AdColonyV4VCAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	public int getRemainingViewsUntilReward() {
		return 0;
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdColonyAdAttemptFinished(AdColonyV4VCAd.this);
				}
			}
		});
	}
}
