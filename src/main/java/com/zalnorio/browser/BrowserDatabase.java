package com.zalnorio.browser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The browser's SQLite store: a table of visited pages and a table of bookmarks, each row a page's
 * title and url with the time it was added. A url is kept once per table: adding it again moves it
 * to the top.
 */
class BrowserDatabase extends SQLiteOpenHelper {

	static final String HISTORY = "history";
	static final String BOOKMARKS = "bookmarks";

	BrowserDatabase(Context context) {
		super(context, "browser.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + HISTORY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, time INTEGER)");
		db.execSQL("CREATE TABLE " + BOOKMARKS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	void put(String table, String title, String url, long time) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(table, "url = ?", new String[] { url });
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("url", url);
		values.put("time", time);
		db.insert(table, null, values);
	}

	/** Rows of title, url and time, newest first. */
	Cursor list(String table) {
		return getReadableDatabase().query(table, new String[] { "title", "url", "time" }, null, null, null, null, "time DESC, _id DESC");
	}

	boolean contains(String table, String url) {
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), table, "url = ?", new String[] { url }) > 0;
	}

	void remove(String table, String url) {
		getWritableDatabase().delete(table, "url = ?", new String[] { url });
	}

	void clear(String table) {
		getWritableDatabase().delete(table, null, null);
	}
}
