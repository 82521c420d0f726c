// Stand-in for the AdColony SDK's AdColonyAd: an ad that is never shown.
package com.jirbo.adcolony;

public class AdColonyAd {

	public boolean shown() {
		return false;
	}
}
