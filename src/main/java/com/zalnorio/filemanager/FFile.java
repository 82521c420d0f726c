package com.zalnorio.filemanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;

import com.zalnorio.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A folder or file of the file store: a row of FFileDB, and for files a file on disk. The root
 * (id 0, depth 0) has no row; the rows whose parent is null are its children. Equal by id.
 */
public class FFile implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum Sort {
		ASC, DESC
	}

	private int id;
	private Integer parentId;
	private String name;
	private String path;
	private boolean isFile;
	private String mime;
	private String url;
	private FFileType type;
	private int weight;
	private boolean locked;
	// Audio files only; read from the file when its row is created.
	private String title;
	private String artist;
	private String album;
	private long duration;

	/**
	 * @param parentId id of the parent folder, null for a folder in the root
	 * @param name     the name shown (for files, with the extension)
	 * @param path     the path of the file on disk, null for a folder
	 * @param isFile   true for a file, false for a folder
	 * @param mime     the file's MIME type, null for a folder
	 * @param url      the address the file was downloaded from, or null
	 * @param type     the kind of file, or the kind a folder holds
	 */
	public FFile(Integer parentId, String name, String path, boolean isFile, String mime, String url, FFileType type) {
		this.parentId = parentId;
		this.name = name;
		this.path = path;
		this.isFile = isFile;
		this.mime = mime;
		this.url = url;
		this.type = type;
	}

	private FFile() {
		// the root
		this.name = "";
		this.type = FFileType.UNKNOWN;
	}

	private FFile(Cursor c) {
		id = c.getInt(c.getColumnIndexOrThrow(FFileDB.ID));
		int p = c.getColumnIndexOrThrow(FFileDB.PARENT);
		parentId = c.isNull(p) ? null : c.getInt(p);
		name = c.getString(c.getColumnIndexOrThrow(FFileDB.NAME));
		path = c.getString(c.getColumnIndexOrThrow(FFileDB.PATH));
		isFile = c.getInt(c.getColumnIndexOrThrow(FFileDB.IS_FILE)) != 0;
		mime = c.getString(c.getColumnIndexOrThrow(FFileDB.MIME));
		url = c.getString(c.getColumnIndexOrThrow(FFileDB.URL));
		type = FFileType.fromValue(c.getInt(c.getColumnIndexOrThrow(FFileDB.TYPE)));
		weight = c.getInt(c.getColumnIndexOrThrow(FFileDB.WEIGHT));
		locked = c.getInt(c.getColumnIndexOrThrow(FFileDB.LOCKED)) != 0;
		title = c.getString(c.getColumnIndexOrThrow(FFileDB.TITLE));
		artist = c.getString(c.getColumnIndexOrThrow(FFileDB.ARTIST));
		album = c.getString(c.getColumnIndexOrThrow(FFileDB.ALBUM));
		duration = c.getLong(c.getColumnIndexOrThrow(FFileDB.DURATION));
	}

	/**
	 * Inserts the row (reading title, artist, album and duration first for an audio file) and
	 * returns this file with its new id.
	 */
	public FFile create(SQLiteDatabase db) {
		if (isFile && type == FFileType.AUDIO && path != null) {
			readAudioMetadata();
		}
		ContentValues values = new ContentValues();
		values.put(FFileDB.PARENT, parentId);
		values.put(FFileDB.NAME, name);
		values.put(FFileDB.PATH, path);
		values.put(FFileDB.IS_FILE, isFile ? 1 : 0);
		values.put(FFileDB.MIME, mime);
		values.put(FFileDB.URL, url);
		values.put(FFileDB.TYPE, type.value());
		values.put(FFileDB.WEIGHT, weight);
		values.put(FFileDB.LOCKED, locked ? 1 : 0);
		values.put(FFileDB.TITLE, title);
		values.put(FFileDB.ARTIST, artist);
		values.put(FFileDB.ALBUM, album);
		values.put(FFileDB.DURATION, duration);
		id = (int) db.insert(FFileDB.TABLE, null, values);
		return this;
	}

	/** create(db) through the Manager's database. */
	public FFile create() {
		return create(Manager.instance.db());
	}

	private void readAudioMetadata() {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
			artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
			album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
			String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			if (d != null) {
				duration = Long.parseLong(d);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}

	private void update(SQLiteDatabase db, ContentValues values) {
		db.update(FFileDB.TABLE, values, FFileDB.ID + " = ?", new String[]{String.valueOf(id)});
	}

	public void setWeight(int weight, SQLiteDatabase db) {
		this.weight = weight;
		ContentValues values = new ContentValues();
		values.put(FFileDB.WEIGHT, weight);
		update(db, values);
	}

	public void setLocked(boolean locked, SQLiteDatabase db) {
		this.locked = locked;
		ContentValues values = new ContentValues();
		values.put(FFileDB.LOCKED, locked ? 1 : 0);
		update(db, values);
	}

	/**
	 * Renames the row and, for a file, the file on disk. A file keeps its extension, which the new
	 * name (given without it, as the rename dialog offers it) gets unless it ends with it already;
	 * an audio file's title becomes the new name.
	 */
	public void rename(String newName) {
		ContentValues values = new ContentValues();
		String newFullName = newName;
		if (isFile) {
			int dot = name.lastIndexOf('.');
			if (dot > 0 && !newName.endsWith(name.substring(dot))) {
				newFullName = newName + name.substring(dot);
			}
			if (path != null) {
				File old = new File(path);
				File renamed = new File(old.getParentFile(), newFullName);
				if (old.renameTo(renamed)) {
					path = renamed.getAbsolutePath();
					values.put(FFileDB.PATH, path);
				}
			}
			if (type == FFileType.AUDIO) {
				title = newName;
				values.put(FFileDB.TITLE, title);
			}
		}
		name = newFullName;
		values.put(FFileDB.NAME, name);
		update(Manager.instance.db(), values);
	}

	/** Moves this row under the given folder; the file on disk stays where it is. */
	public void moveTo(FFile destinationFolder) {
		parentId = destinationFolder.isRoot() ? null : destinationFolder.getId();
		ContentValues values = new ContentValues();
		values.put(FFileDB.PARENT, parentId);
		update(Manager.instance.db(), values);
	}

	/** Deletes the row, its children and their files on disk. */
	public void delete() {
		for (FFile child : ls(false)) {
			child.delete();
		}
		if (isFile && path != null) {
			new File(path).delete();
		}
		Manager.instance.db().delete(FFileDB.TABLE, FFileDB.ID + " = ?", new String[]{String.valueOf(id)});
	}

	public int getId() {
		return id;
	}

	public FFileType getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	/** The audio title, or the name when there is none. */
	public String getTitle() {
		return title != null ? title : name;
	}

	public String getArtist() {
		return artist;
	}

	public String getAlbum() {
		return album;
	}

	/** In milliseconds. */
	public long getDuration() {
		return duration;
	}

	public String getFullPath() {
		return path;
	}

	public String getMime() {
		return mime;
	}

	public String getUrl() {
		return url;
	}

	public int getWeight() {
		return weight;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isRoot() {
		return id == 0;
	}

	public boolean isDirectory() {
		return !isFile;
	}

	/** The parent folder (the root for a top-level folder), null for the root. */
	public FFile getParent() {
		if (isRoot()) {
			return null;
		}
		if (parentId == null) {
			return Manager.instance.root;
		}
		return Manager.instance.findFileById(parentId);
	}

	/** The root is 0, its folders 1, and so on. */
	public int depth() {
		FFile parent = getParent();
		return parent == null ? 0 : parent.depth() + 1;
	}

	/** The children, by name; with recursive, each folder is followed by its own listing. */
	public ArrayList<FFile> ls(boolean recursive) {
		return ls(recursive, FFileDB.NAME, Sort.ASC);
	}

	public ArrayList<FFile> ls(boolean recursive, String column, Sort sort) {
		String where;
		String[] args;
		if (isRoot()) {
			where = FFileDB.PARENT + " IS NULL";
			args = null;
		} else {
			where = FFileDB.PARENT + " = ?";
			args = new String[]{String.valueOf(id)};
		}
		ArrayList<FFile> list = Manager.instance.query(where, args, column + " " + sort.name());
		if (!recursive) {
			return list;
		}
		ArrayList<FFile> all = new ArrayList<FFile>();
		for (FFile f : list) {
			all.add(f);
			if (f.isDirectory()) {
				all.addAll(f.ls(true, column, sort));
			}
		}
		return all;
	}

	/** The children; without directories, only the files. */
	public ArrayList<FFile> ls(boolean recursive, boolean directories) {
		ArrayList<FFile> list = new ArrayList<FFile>();
		for (FFile f : ls(recursive)) {
			if (directories || !f.isDirectory()) {
				list.add(f);
			}
		}
		return list;
	}

	/**
	 * The folders that a selection shown in this folder can be moved to: every folder under the
	 * top folder of its type; this one only with includeSelf.
	 */
	public ArrayList<FFile> getSiblings(boolean includeSelf) {
		ArrayList<FFile> list = new ArrayList<FFile>();
		if (isRoot()) {
			return list;
		}
		FFile top = this;
		while (top.depth() > 1) {
			top = top.getParent();
		}
		for (FFile f : top.ls(true)) {
			if (f.isDirectory() && (includeSelf || !f.equals(this))) {
				list.add(f);
			}
		}
		return list;
	}

	public static boolean isValidName(String name) {
		return name != null && name.trim().length() > 0;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FFile && ((FFile) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * The file store of the app: one instance, on the application context.
	 */
	public static class Manager {

		private static Manager instance;

		private final Context context;
		private final FFileDB database;
		private final FFile root = new FFile();
		private FFile current = root;

		private Manager(Context context, IFFile callback) {
			this.context = context;
			this.database = new FFileDB(context, callback);
		}

		public static Manager getInstance(Context context) {
			return getInstance(context, null);
		}

		/** The callback, if given, seeds the store when its database is created. */
		public static synchronized Manager getInstance(Context context, IFFile callback) {
			Context app = context.getApplicationContext();
			if (instance == null || instance.context != app) {
				if (instance != null) {
					instance.database.close();
				}
				instance = new Manager(app, callback);
			} else if (callback != null) {
				instance.database.setCallback(callback);
			}
			return instance;
		}

		SQLiteDatabase db() {
			return database.getWritableDatabase();
		}

		ArrayList<FFile> query(String where, String[] args, String orderBy) {
			ArrayList<FFile> list = new ArrayList<FFile>();
			Cursor c = db().query(FFileDB.TABLE, null, where, args, null, null, orderBy);
			try {
				while (c.moveToNext()) {
					list.add(new FFile(c));
				}
			} finally {
				c.close();
			}
			return list;
		}

		public FFile getRoot() {
			return root;
		}

		/** The folder being shown, the root at first. */
		public FFile current() {
			return current;
		}

		public void setCurrent(FFile folder) {
			current = folder;
		}

		/** Every row (the root has none). */
		public ArrayList<FFile> getAll() {
			return query(null, null, FFileDB.ID + " ASC");
		}

		public FFile findFileById(int id) {
			if (id == 0) {
				return root;
			}
			ArrayList<FFile> list = query(FFileDB.ID + " = ?", new String[]{String.valueOf(id)}, null);
			return list.isEmpty() ? null : list.get(0);
		}

		/** The locked "default" folder of the given type's top-level folder, or null. */
		public FFile getDefaultFolder(FFileType type) {
			ArrayList<FFile> list = query(FFileDB.LOCKED + " = 1 AND " + FFileDB.NAME + " = ? AND "
					+ FFileDB.PARENT + " IN (SELECT " + FFileDB.ID + " FROM " + FFileDB.TABLE + " WHERE "
					+ FFileDB.PARENT + " IS NULL AND " + FFileDB.TYPE + " = ?)",
					new String[]{context.getString(R.string.file_manager_default), String.valueOf(type.value())},
					null);
			return list.isEmpty() ? null : list.get(0);
		}
	}
}
