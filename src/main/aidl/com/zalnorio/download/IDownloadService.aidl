package com.zalnorio.download;

import com.zalnorio.download.DownloadingFile;
import com.zalnorio.download.IDownloadingCountChangeListener;

interface IDownloadService {
	void downloadWithContentType(String url, String contentType);
	void downloadWithNameAndContentType(String url, String name, String contentType);
	void clear();
	List<DownloadingFile> getAllFile();
	void setOnDownloadCountChangeListener(IDownloadingCountChangeListener listener);
	int getActiveDownloadsCount();
}
