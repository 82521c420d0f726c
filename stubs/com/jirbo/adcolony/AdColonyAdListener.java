// Stand-in for the AdColony SDK's AdColonyAdListener: start and end of an ad attempt.
package com.jirbo.adcolony;

public interface AdColonyAdListener {

	void onAdColonyAdStarted(AdColonyAd ad);

	void onAdColonyAdAttemptFinished(AdColonyAd ad);
}
