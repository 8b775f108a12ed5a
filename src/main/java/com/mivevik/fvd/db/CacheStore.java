/*
 * Stores folder path strings in SQLite, choosing between two tables by an integer cid: 1 selects
 * downloadinfo and every other value selects downloadinfo_upcoming. The constructor opens a
 * writable database through DatabaseHelper, which creates both tables on first use, and every
 * method shares that one handle. saveIfMissing runs findEntries first and calls the private insert
 * only when no row holds the same folder, so callers that go through it keep each path once per
 * table.
 */
package com.mivevik.fvd.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.mivevik.fvd.util.Logger;

import java.util.ArrayList;
import java.util.Date;

public class CacheStore {

	private static final String TAG = Logger.getTag(CacheStore.class);

	private SQLiteDatabase database;
	private DatabaseHelper helper;

	public CacheStore(Context context) {
		helper = new DatabaseHelper(context);
		database = helper.getWritableDatabase();
	}

	private void insertEntry(int cid, String path) {
		Logger.d(TAG, path);
		String table = cid == 1 ? "downloadinfo" : "downloadinfo_upcoming";
		String sql = "INSERT INTO " + table + " VALUES (?,?);";
		// The statement is compiled on each call and closed in the finally block, even when
		// execute throws.
		SQLiteStatement statement = database.compileStatement(sql);
		database.beginTransaction();
		try {
			// Only the second placeholder, folder, is bound. The first stays null, and SQLite
			// gives a null INTEGER PRIMARY KEY the next row id.
			statement.clearBindings();
			statement.bindString(2, path);
			statement.execute();
			Logger.d(TAG, "inserting entrie " + path + new Date(System.currentTimeMillis()));
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			statement.close();
		}
	}

	public ArrayList<String> loadEntries(int cid) {
		ArrayList<String> result = new ArrayList<String>();
		String[] columns = new String[] { "_id", "folder" };
		String table = cid == 1 ? "downloadinfo" : "downloadinfo_upcoming";
		// Newest first: rows inserted later carry a larger _id, so they come before older ones. An
		// empty table gives an empty list.
		Cursor cursor = database.query(table, columns, null, null, null, null, "_id DESC");
		if (cursor != null && cursor.moveToFirst()) {
			Logger.d(TAG, "loading entries " + cursor.getCount() + new Date(System.currentTimeMillis()));
			do {
				result.add(cursor.getString(cursor.getColumnIndex("folder")));
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	public boolean saveIfMissing(int cid, String path) {
		// A path already stored under this cid is not inserted again. True when it was inserted now.
		if (findEntries(cid, path).size() == 0) {
			insertEntry(cid, path);
			return true;
		}
		return false;
	}

	public ArrayList<String> findEntries(int cid, String path) {
		ArrayList<String> result = new ArrayList<String>();
		String[] columns = new String[] { "_id", "folder" };
		String table = cid == 1 ? "downloadinfo" : "downloadinfo_upcoming";
		// Matches the folder text exactly, and SQLite's default = comparison is case-sensitive, so
		// "/a/B" does not find "/a/b".
		Cursor cursor = database.query(table, columns, "folder = ?", new String[] { path }, null, null, "_id DESC");
		if (cursor != null && cursor.moveToFirst()) {
			Logger.d(TAG, "loading entries " + cursor.getCount() + new Date(System.currentTimeMillis()));
			do {
				result.add(cursor.getString(cursor.getColumnIndex("folder")));
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

}
