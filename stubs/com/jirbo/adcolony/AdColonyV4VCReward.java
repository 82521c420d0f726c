// Stand-in for the AdColony SDK's AdColonyV4VCReward: the result of a reward video (never a success here).
package com.jirbo.adcolony;

public class AdColonyV4VCReward {

	public boolean success() {
		return false;
	}
}
