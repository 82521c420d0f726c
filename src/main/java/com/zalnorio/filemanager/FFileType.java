package com.zalnorio.filemanager;

/**
 * The kind of a file or folder of the file store. value() is what the store keeps in its type
 * column.
 */
public enum FFileType {
	VIDEO(0), IMAGE(1), AUDIO(2), ARCHIVE(3), DOCUMENT(4), UNKNOWN(5);

	private final int value;

	FFileType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static FFileType fromValue(int value) {
		for (FFileType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return UNKNOWN;
	}

	/**
	 * Maps a MIME type to its kind: video/*, image/*, audio/*, archives (zip and the like),
	 * documents (pdf, text, office); anything else, null included, is UNKNOWN.
	 */
	public static FFileType getFileType(String mime) {
		if (mime == null) {
			return UNKNOWN;
		}
		String m = mime.toLowerCase().trim();
		if (m.startsWith("video/")) {
			return VIDEO;
		} else if (m.startsWith("image/")) {
			return IMAGE;
		} else if (m.startsWith("audio/")) {
			return AUDIO;
		} else if (m.equals("application/zip") || m.equals("application/x-zip-compressed")
				|| m.equals("application/x-rar-compressed") || m.equals("application/x-tar")
				|| m.equals("application/gzip") || m.equals("application/x-gzip")
				|| m.equals("application/x-7z-compressed")) {
			return ARCHIVE;
		} else if (m.startsWith("text/") || m.equals("application/pdf") || m.equals("application/msword")
				|| m.equals("application/rtf") || m.startsWith("application/vnd.ms-")
				|| m.startsWith("application/vnd.openxmlformats-officedocument.")
				|| m.startsWith("application/vnd.oasis.opendocument.")) {
			return DOCUMENT;
		}
		return UNKNOWN;
	}
}
