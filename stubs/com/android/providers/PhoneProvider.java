/*
 * Stand-in for the phone's own contacts and calendar providers (com.android.contacts,
 * com.android.calendar), which are part of Android and absent under Robolectric. One plain
 * SQLite table per first path segment (calendars, events, reminders, data), keyed by _id; a
 * numeric last segment selects that row; columns are made as values or projections name them.
 */
package com.android.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhoneProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table = table(uri, projection == null ? null : Arrays.asList(projection));
		return db.query(table, projection, where(uri, selection), selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert(table(uri, values.keySet()), null, values);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(table(uri, values.keySet()), values, where(uri, selection), selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(table(uri, null), where(uri, selection), selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/** The table of the uri's first segment, made with each named column that it lacks. */
	private String table(Uri uri, Iterable<String> columns) {
		String table = uri.getPathSegments().get(0);
		db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
		if (columns != null) {
			Cursor info = db.rawQuery("PRAGMA table_info(" + table + ")", null);
			List<String> have = new ArrayList<String>();
			while (info.moveToNext()) {
				have.add(info.getString(1));
			}
			info.close();
			for (String column : columns) {
				if (!have.contains(column)) {
					db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column);
				}
			}
		}
		return table;
	}

	private static String where(Uri uri, String selection) {
		List<String> segments = uri.getPathSegments();
		String last = segments.get(segments.size() - 1);
		if (segments.size() < 2 || !TextUtils.isDigitsOnly(last)) {
			return selection;
		}
		String byId = "_id = " + last;
		return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
	}
}
