// Stand-in for the Vungle SDK's VunglePub: no video is ever cached or played; playAd reports the ad
// unavailable to the event listener later on the main looper.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VunglePub {

	private static final VunglePub INSTANCE = new VunglePub();

	private final AdConfig globalAdConfig = new AdConfig();
	private EventListener eventListener;

	public static VunglePub getInstance() {
		return INSTANCE;
	}

	public boolean init(Context context, String appId) {
		return true;
	}

	public AdConfig getGlobalAdConfig() {
		return globalAdConfig;
	}

	public void setEventListener(EventListener eventListener) {
		this.eventListener = eventListener;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public boolean isCachedAdAvailable() {
		return false;
	}

	public void playAd() {
		final EventListener listener = eventListener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdUnavailable("No cached ad");
				}
			}
		});
	}
}
