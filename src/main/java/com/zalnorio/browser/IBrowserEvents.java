package com.zalnorio.browser;

/**
 * What a Browser tells its screen: pages starting and finishing, the address bar's text, files and
 * images to download, and the history and bookmark items it creates.
 */
public interface IBrowserEvents {

	void onPageStarted(String url);

	void onPageFinished(String url, Browser browser);

	void onTextChanged(String addressBarString);

	void onDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

	void onSaveImageAs(String imageUrl, String mimeType, long length);

	void onHistoryItemCreated(History.HistoryItem i);

	void onBookmarkItemCreated(Bookmarks.BookmarkItem i);
}
