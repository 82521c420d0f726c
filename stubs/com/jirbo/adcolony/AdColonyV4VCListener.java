// Stand-in for the AdColony SDK's AdColonyV4VCListener: the reward of a video for virtual currency.
package com.jirbo.adcolony;

public interface AdColonyV4VCListener {

	void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
