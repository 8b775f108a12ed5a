/*
 * Creates and upgrades the "fvd_db" SQLite file at schema version 1, with two tables of the same
 * shape: an autoincrementing _id and a folder text column.
 */
package com.mivevik.fvd.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivevik.fvd.util.Logger;

class DatabaseHelper extends SQLiteOpenHelper {

	private static final String TAG = Logger.getTag(DatabaseHelper.class);
	private Context context;

	public DatabaseHelper(Context context) {
		super(context, "fvd_db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A SQLiteException here is logged and not rethrown, so a table that failed to be made is
		// noticed only when it is later queried.
		try {
			db.execSQL("CREATE TABLE downloadinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,folder TEXT);");
			db.execSQL("CREATE TABLE downloadinfo_upcoming (_id INTEGER PRIMARY KEY AUTOINCREMENT,folder TEXT);");
			Logger.d(TAG, "create table executed");
		} catch (SQLiteException ex) {
			Logger.e(TAG, "create table", ex);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops both tables and recreates them empty, so every stored folder is lost
		// when the version number rises.
		try {
			Logger.d(TAG, "upgrade table executed");
			db.execSQL(" DROP TABLE IF EXISTS downloadinfo;");
			db.execSQL(" DROP TABLE IF EXISTS downloadinfo_upcoming;");
			onCreate(db);
		} catch (SQLiteException ex) {
			Logger.e(TAG, "onUpgrade", ex);
		}
	}
}
