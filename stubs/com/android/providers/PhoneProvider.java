/*
 * Stand-in for the phone's own contacts and calendar providers (com.android.contacts,
 * com.android.calendar), which are part of Android and absent under Robolectric. One plain
 * SQLite table per first path segment (calendars, events, reminders, data), keyed by _id, with
 * the columns that the modules and the host use from the start; a numeric last segment selects
 * that row. As on a phone, there is one calendar account, an event needs an existing calendar (or
 * insert gives null), and reading contacts needs READ_CONTACTS.
 */
package com.android.providers;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class PhoneProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.setForeignKeyConstraintsEnabled(true);
		db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
		db.execSQL("INSERT INTO calendars DEFAULT VALUES");
		db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " calendar_id INTEGER NOT NULL REFERENCES calendars(_id) ON DELETE CASCADE, title, description,"
				+ " dtstart INTEGER, dtend INTEGER, duration, rrule, hasAlarm INTEGER, eventTimezone, eventLocation)");
		db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER,"
				+ " method INTEGER)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name, data1)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Only contacts reads check a permission in this stub. Android's providers also need
		// READ_CALENDAR to read the calendar, and WRITE_CONTACTS or WRITE_CALENDAR to write.
		if ("com.android.contacts".equals(uri.getAuthority())) {
			getContext().enforceCallingOrSelfPermission(Manifest.permission.READ_CONTACTS, null);
		}
		return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert(table(uri), null, values);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(table(uri), values, where(uri, selection), selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(table(uri), where(uri, selection), selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	private static String table(Uri uri) {
		return uri.getPathSegments().get(0);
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
