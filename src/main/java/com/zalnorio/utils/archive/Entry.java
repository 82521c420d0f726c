package com.zalnorio.utils.archive;

/**
 * One entry of an Archive: its path inside the archive, whether it is a folder, and its size in
 * bytes (-1 when the archive does not say).
 */
public class Entry {

	private final String name;
	private final boolean directory;
	private final long size;

	public Entry(String name, boolean directory, long size) {
		this.name = name;
		this.directory = directory;
		this.size = size;
	}

	public String getName() {
		return name;
	}

	/** The last part of the path, without the folders it sits in. */
	public String getFileName() {
		String n = directory ? name.substring(0, name.length() - 1) : name;
		return n.substring(n.lastIndexOf('/') + 1);
	}

	public boolean isDirectory() {
		return directory;
	}

	public long getSize() {
		return size;
	}
}
