package com.zalnorio.viewers;

import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.FFileType;

import java.io.Serializable;

/**
 * A track of the audio player's list. Travels in the "songs" extra, so it is Serializable. The
 * service marks the one it plays with setPlaying.
 */
public class Song implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String fullPath;
	private String title;
	private String artist;
	private String album;
	private String thumbPath;
	private long durationMilliSeconds;
	private boolean playing;

	public Song(FFile file) {
		name = file.getName();
		fullPath = file.getFullPath();
		title = file.getTitle();
		artist = file.getArtist();
		album = file.getAlbum();
		durationMilliSeconds = file.getDuration();
	}

	/**
	 * A song known only by its path or URL (a remote stream: no title, artist, album or duration).
	 * isDirectory, isLocked and type describe it as the file store would; the player does not use
	 * them.
	 */
	public Song(long durationMilliSeconds, String name, String fullPath, boolean isDirectory,
			boolean isLocked, boolean isPlaying, String thumbPath, FFileType type) {
		this.durationMilliSeconds = durationMilliSeconds;
		this.name = name;
		this.fullPath = fullPath;
		this.playing = isPlaying;
		this.thumbPath = thumbPath;
	}

	public String getName() {
		return name;
	}

	public String getFullPath() {
		return fullPath;
	}

	public String getTitle() {
		return title;
	}

	public String getArtist() {
		return artist;
	}

	public String getAlbum() {
		return album;
	}

	/** The album art's file, or null. */
	public String getThumbPath() {
		return thumbPath;
	}

	public long getDurationMilliSeconds() {
		return durationMilliSeconds;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}
}
