package com.zalnorio.filemanager;

import android.database.sqlite.SQLiteDatabase;

/**
 * Called once, when the file store's database is first created, to seed it.
 */
public interface IFFile {
	void onCreate(SQLiteDatabase db);
}
