/*
 * Opens the app's SQLite database, which holds a categories table and a stickers table. The schema
 * version is read from the application metadata key "db_version". On creation the code first
 * checks sqlite_master, and it builds both tables only when categories does not exist yet. Any
 * version upgrade drops both tables and recreates them empty, so all stored rows are lost.
 */
package com.ixrilor.adulticons.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrilor.adulticons.settings.SettingsManager;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "SAMPLEDEV.db";

	/**
	 * The name column is unique with ON CONFLICT REPLACE. Inserting an existing name deletes the
	 * old row and inserts the new values, which also get a new _id.
	 */
	private static final String SQL_CREATE_CATEGORIES = "CREATE TABLE categories (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,url TEXT NOT NULL,importance INTEGER NOT NULL,purchased INTEGER NOT NULL,UNIQUE (name) ON CONFLICT REPLACE)";

	private static final String SQL_DELETE_CATEGORIES = "DROP TABLE IF EXISTS categories";

	/**
	 * Uniqueness here is on url, not name, so many stickers can share one category name. A
	 * repeated url replaces the earlier row.
	 */
	private static final String SQL_CREATE_STICKERS = "CREATE TABLE stickers (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,url TEXT NOT NULL,UNIQUE (url) ON CONFLICT REPLACE)";

	private static final String SQL_DELETE_STICKERS = "DROP TABLE IF EXISTS stickers";

	public DatabaseHelper(Context context) {
		// SQLiteOpenHelper rejects a version below 1, so the metadata value must be at least 1.
		this(context, SettingsManager.getAppMetaInt(context, "db_version"));
	}

	private DatabaseHelper(Context context, int version) {
		super(context, DATABASE_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		final String categoryTableQuery;
		final Cursor categoryCursor;

		// Tables are created only when the categories table does not exist yet
		categoryTableQuery = "SELECT name FROM sqlite_master WHERE type='table' AND name='categories'";
		categoryCursor = db.rawQuery(categoryTableQuery, null);

		try {
			// A count of zero means sqlite_master has no table named categories.
			if (categoryCursor.getCount() == 0) {
				db.execSQL(SQL_CREATE_CATEGORIES);
				db.execSQL(SQL_CREATE_STICKERS);
			}
		}
		finally {
			categoryCursor.close();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping before recreating makes every upgrade discard existing data, whatever the old
		// and new versions are.
		db.execSQL(SQL_DELETE_CATEGORIES);
		db.execSQL(SQL_DELETE_STICKERS);
		onCreate(db);
	}
}
