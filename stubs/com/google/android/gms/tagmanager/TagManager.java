// Stand-in for the Google Tag Manager SDK's TagManager: loads only the default container shipped as a
// raw resource (plain "KEY=value" lines); nothing is fetched from the network.
package com.google.android.gms.tagmanager;

import android.content.Context;

public class TagManager {

	private final Context context;

	private TagManager(Context context) {
		this.context = context;
	}

	public static TagManager getInstance(Context context) {
		return new TagManager(context.getApplicationContext());
	}

	public ContainerHolder loadContainerDefaultOnly(String containerId, int defaultContainerResourceId) {
		return new ContainerHolder(new Container(context, defaultContainerResourceId));
	}
}
