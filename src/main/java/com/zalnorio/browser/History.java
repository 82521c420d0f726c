package com.zalnorio.browser;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The visited pages, kept in SQLite, one item per url with its last visit time.
 */
public class History {

	/** A visited page and the time of the visit, in milliseconds. */
	public static class HistoryItem extends WebPageItem {

		private long time;

		public HistoryItem(String title, String url, long time) {
			super(title, url);
			this.time = time;
		}

		public long getTime() {
			return time;
		}
	}

	private BrowserDatabase db;

	public History(Context context) {
		db = new BrowserDatabase(context);
	}

	public HistoryItem add(String title, String url) {
		HistoryItem item = new HistoryItem(title, url, System.currentTimeMillis());
		db.put(BrowserDatabase.HISTORY, title, url, item.getTime());
		return item;
	}

	/** Newest first. */
	public ArrayList<HistoryItem> getItems() {
		ArrayList<HistoryItem> items = new ArrayList<HistoryItem>();
		Cursor c = db.list(BrowserDatabase.HISTORY);
		while (c.moveToNext()) {
			items.add(new HistoryItem(c.getString(0), c.getString(1), c.getLong(2)));
		}
		c.close();
		return items;
	}

	public void clear() {
		db.clear(BrowserDatabase.HISTORY);
	}
}
