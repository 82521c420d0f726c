package com.zalnorio.viewers;

import com.zalnorio.filemanager.FFile;

/**
 * An image of the viewer: its name, the path (or URL) of the full image and of its thumbnail.
 */
public class Image {

	private String name;
	private String path;
	private String thumbnailPath;

	/** A stored file; its thumbnail is the file itself, sampled down by the loader. */
	public Image(FFile file) {
		this(file.getName(), file.getFullPath(), file.getFullPath());
	}

	public Image(String name, String path, String thumbnailPath) {
		this.name = name;
		this.path = path;
		this.thumbnailPath = thumbnailPath;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}
}
