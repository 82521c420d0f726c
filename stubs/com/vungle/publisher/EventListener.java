// Stand-in for the Vungle SDK's EventListener: the events of a video ad.
package com.vungle.publisher;

public interface EventListener {

	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

	void onAdStart();

	void onAdEnd();

	void onCachedAdAvailable();

	void onAdUnavailable(String reason);
}
