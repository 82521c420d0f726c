/*
 * Creates the SQLite table that holds every folder and file row of the file store and, only when
 * the database is first made, lets the IFFile callback seed it.
 */
package com.zalnorio.filemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite store of the file store's rows. A row whose parent is NULL sits in the root, which
 * has no row of its own.
 */
public class FFileDB extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "ffiles.db";
	public static final int DATABASE_VERSION = 1;

	public static final String TABLE = "files";
	public static final String ID = "_id";
	public static final String PARENT = "parent";
	public static final String NAME = "name";
	public static final String PATH = "path";
	public static final String IS_FILE = "is_file";
	public static final String MIME = "mime";
	public static final String URL = "url";
	public static final String TYPE = "type";
	public static final String WEIGHT = "weight";
	public static final String LOCKED = "locked";
	public static final String TITLE = "title";
	public static final String ARTIST = "artist";
	public static final String ALBUM = "album";
	public static final String DURATION = "duration";

	/**
	 * May be set after construction; because the helper opens the database only on first use, a
	 * callback set before that open still runs.
	 */
	private IFFile callback;

	public FFileDB(Context context, IFFile callback) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.callback = callback;
	}

	public void setCallback(IFFile callback) {
		this.callback = callback;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// PARENT is nullable, NULL meaning the root; is_file, weight, locked and duration default
		// to 0, and the AUTOINCREMENT id is never reused after a delete, so a stored id keeps
		// naming one row.
		db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ PARENT + " INTEGER, " + NAME + " TEXT NOT NULL, " + PATH + " TEXT, "
				+ IS_FILE + " INTEGER NOT NULL DEFAULT 0, " + MIME + " TEXT, " + URL + " TEXT, "
				+ TYPE + " INTEGER NOT NULL, " + WEIGHT + " INTEGER NOT NULL DEFAULT 0, "
				+ LOCKED + " INTEGER NOT NULL DEFAULT 0, " + TITLE + " TEXT, " + ARTIST + " TEXT, "
				+ ALBUM + " TEXT, " + DURATION + " INTEGER NOT NULL DEFAULT 0)");
		// Runs inside the creation transaction, so the seed rows are in place before the first
		// query.
		if (callback != null) {
			callback.onCreate(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
