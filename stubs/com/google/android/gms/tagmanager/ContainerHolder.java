// Stand-in for the Google Tag Manager SDK's ContainerHolder: holds the one loaded Container.
package com.google.android.gms.tagmanager;

public class ContainerHolder {

	private final Container container;

	ContainerHolder(Container container) {
		this.container = container;
	}

	public Container getContainer() {
		return container;
	}
}
