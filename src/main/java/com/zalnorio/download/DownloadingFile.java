package com.zalnorio.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the download list. While it runs, url is the remote address; once done it is the
 * local path of the saved file, then "/" and the id of its FFile.
 */
public class DownloadingFile implements Parcelable {
	public static final int STATUS_PENDING = 0;
	public static final int STATUS_DOWNLOADING = 1;
	public static final int STATUS_DONE = 2;
	public static final int STATUS_FAILED = 4;
	public static final int STATUS_CANCELED = 6;

	// Written by the download thread and read by the list on the main thread.
	private volatile String name;
	private volatile String url;
	private String contentType;
	private volatile long size;
	private volatile int progress;
	private volatile int status;

	public DownloadingFile(String name, String url, String contentType) {
		this.name = name;
		this.url = url;
		this.contentType = contentType;
		this.status = STATUS_PENDING;
	}

	private DownloadingFile(Parcel in) {
		name = in.readString();
		url = in.readString();
		contentType = in.readString();
		size = in.readLong();
		progress = in.readInt();
		status = in.readInt();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(url);
		dest.writeString(contentType);
		dest.writeLong(size);
		dest.writeInt(progress);
		dest.writeInt(status);
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<DownloadingFile> CREATOR = new Parcelable.Creator<DownloadingFile>() {
		public DownloadingFile createFromParcel(Parcel in) {
			return new DownloadingFile(in);
		}

		public DownloadingFile[] newArray(int size) {
			return new DownloadingFile[size];
		}
	};

	/** Done, failed and cancelled entries are finished; clear() removes them. */
	public boolean isFinished() {
		return status == STATUS_DONE || status == STATUS_FAILED || status == STATUS_CANCELED;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContentType() {
		return contentType;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	/** Percent, 0 to 100. */
	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
