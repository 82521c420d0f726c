package com.zalnorio.utils;

import com.google.android.gms.tagmanager.ContainerHolder;

/** Keeps the tag manager container holder that DMApplication loads at start, for every screen. */
public class ContainerHolderSingleton {

	private static ContainerHolder containerHolder;

	private ContainerHolderSingleton() {
	}

	public static ContainerHolder getContainerHolder() {
		return containerHolder;
	}

	public static void setContainerHolder(ContainerHolder holder) {
		containerHolder = holder;
	}
}
