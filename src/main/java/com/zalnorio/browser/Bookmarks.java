/*
 * Wraps BrowserDatabase's bookmarks table. Adding a url replaces any row with the same url. Reads
 * copy each cursor row into a BookmarkItem, then close the cursor.
 */
package com.zalnorio.browser;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The bookmarked pages, kept in SQLite, one item per url.
 */
public class Bookmarks {

	public static class BookmarkItem extends WebPageItem {

		public BookmarkItem(String title, String url) {
			super(title, url);
		}
	}

	private BrowserDatabase db;

	public Bookmarks(Context context) {
		db = new BrowserDatabase(context);
	}

	public BookmarkItem add(String title, String url) {
		// The database deletes any row with this url before inserting, so bookmarking a url again
		// moves it to the top.
		db.put(BrowserDatabase.BOOKMARKS, title, url, System.currentTimeMillis());
		return new BookmarkItem(title, url);
	}

	public boolean contains(String url) {
		return db.contains(BrowserDatabase.BOOKMARKS, url);
	}

	/** Newest first. */
	public ArrayList<BookmarkItem> getItems() {
		ArrayList<BookmarkItem> items = new ArrayList<BookmarkItem>();
		Cursor c = db.list(BrowserDatabase.BOOKMARKS);
		while (c.moveToNext()) {
			// Columns 0 and 1 are title and url, in the order list() selects them.
			items.add(new BookmarkItem(c.getString(0), c.getString(1)));
		}
		c.close();
		return items;
	}

	public void remove(WebPageItem item) {
		// Matches on the url alone; the item's title is not used.
		db.remove(BrowserDatabase.BOOKMARKS, item.getUrl());
	}
}
