// Stand-in for the Vungle SDK's AdConfig: the play settings (only whether a view is incentivized).
package com.vungle.publisher;

public class AdConfig {

	private boolean incentivized;

	public void setIncentivized(boolean incentivized) {
		this.incentivized = incentivized;
	}
}
