/*
 * Offers add, update, remove, fetch-by-id and list operations on the device calendar through the
 * Android calendar content provider. Each operation answers through one of three callback
 * overloads: the event id as a string, a boolean status, or a prepared JSON object. Add and update
 * take the id of the first calendar row and parse start and end strings in yyyy-MM-dd HH:mm:ss
 * into epoch milliseconds. They write those times with title, description, location, an alarm flag
 * and the default time zone ID. Add also inserts a reminder row for the new event. Reads format
 * stored millisecond times back into the same string pattern.
 */
package com.dorrobex.calendarMemo;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarMemo extends UZModule {
	/**
	 * These provider URIs are chosen once by SDK level. They serve the calendar lookup and the
	 * insert and list calls, while update, remove and fetch-by-id use
	 * CalendarContract.Events.CONTENT_URI.
	 */
	private static String calanderURL = "";
	private static String calanderEventURL = "";
	static {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			calanderURL = "content://com.android.calendar/calendars";
			calanderEventURL = "content://com.android.calendar/events";

		} else {
			calanderURL = "content://calendar/calendars";
			calanderEventURL = "content://calendar/events";
		}
	}

	public CalendarMemo(UZWebView webView) {
		super(webView);
	}

	@SuppressLint("InlinedApi")
	public void jsmethod_addEvent(final UZModuleContext uzContext) {
		// calId stays empty when the calendar query returns null or no rows, and that value is
		// still written as CALENDAR_ID.
		String calId = "";

		/** 检索日历 **/
		Uri uri = Uri.parse(calanderURL);
		Cursor userCursor = mContext.getContentResolver().query(uri, null,
				null, null, null);
		if (userCursor == null) {
		} else {
			int count = userCursor.getCount();
			if (count > 0) {
				// 获取第一个账户
				userCursor.moveToFirst();
				calId = userCursor.getString(userCursor
						.getColumnIndex(CalendarContract.Calendars._ID));
			}
			userCursor.close();
		}
		/**** 插入日历 */
		ContentValues values = new ContentValues();

		values.put("title", uzContext.optString("title"));
		values.put("description", uzContext.optString("description"));

		values.put(CalendarContract.Events.CALENDAR_ID, calId);

		/** 插入开始日期 */
		Date resultDate = null;
		// The pattern is parsed in the device's default time zone, which is the same zone written
		// as EVENT_TIMEZONE below.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Calendar mCalendar = Calendar.getInstance();

		// If either start or end fails to parse, status false is reported and nothing is inserted.
		try {
			mCalendar.setTime(sdf.parse(uzContext.optString("startTime")));
			resultDate = mCalendar.getTime();
			long start = resultDate.getTime();
			mCalendar.setTime(sdf.parse(uzContext.optString("endTime")));
			resultDate = mCalendar.getTime();
			long end = resultDate.getTime();
			values.put(CalendarContract.Events.DTSTART, start);
			values.put(CalendarContract.Events.DTEND, end);
		} catch (ParseException e) {
			callback(uzContext, false);
			e.printStackTrace();
			return;
		}

		// The alarm flag goes with the reminder row inserted after the event.
		values.put(CalendarContract.Events.HAS_ALARM, 1);

		TimeZone tz = TimeZone.getDefault();
		// The calendar provider requires a time zone, along with DTSTART and DTEND or a duration,
		// when inserting an event.
		values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());

		values.put(CalendarContract.Events.EVENT_LOCATION, uzContext.optString("location"));

		Uri newEvent = mContext.getContentResolver().insert(
				Uri.parse(calanderEventURL), values);
		// A null result from insert means no event row was created, so status false is reported.
		if (newEvent == null) {
			callback(uzContext, false);
			return;
		}

		// The new event's row id is the last path segment of the URI returned by insert.
		long id = Long.parseLong(newEvent.getLastPathSegment());

		ContentValues reminders = new ContentValues();
		reminders.put(CalendarContract.Reminders.EVENT_ID, id);
		// Zero minutes with METHOD_ALERT asks for an alert at the event's start time.
		reminders.put(CalendarContract.Reminders.MINUTES, 0);

		reminders.put(CalendarContract.Reminders.EVENT_ID, id);
		reminders.put(CalendarContract.Reminders.METHOD,
				CalendarContract.Reminders.METHOD_ALERT);

		mContext.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminders);
		
		// Success carries the new id even though the reminder insert's result is not checked.
		callback(uzContext, id);
	}

	public void callback(final UZModuleContext uzContext, long eventId) {
		JSONObject ret = new JSONObject();
		try {
			// The id is sent as a string by appending it to an empty string.
			ret.put("eventId", eventId + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		uzContext.success(ret, false);
	
	}

	@SuppressLint("InlinedApi")
	public void jsmethod_removeEvent(final UZModuleContext uzContext) {
		try {
			// Any exception here, such as a non-numeric id, reports status false. The delete count
			// is not checked, so an id with no matching row still reports true.
			long eventId = Long
					.parseLong(uzContext.optString("eventId"));
		    Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
		    mContext.getContentResolver().delete(deleteUri, null, null);
		    callback(uzContext, true);
		} catch (Exception e) {
			e.printStackTrace();
			callback(uzContext, false);
		}
		
	}

	public void callback(final UZModuleContext uzContext, boolean status) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		uzContext.success(ret, false);
	
	}

	@SuppressLint("InlinedApi")
	public void jsmethod_updateEvent(final UZModuleContext uzContext) {
		String calId = "";

		 /**** 检索日历 **/
		Uri uri = Uri.parse(calanderURL);
		Cursor userCursor = mContext.getContentResolver().query(uri, null,
				null, null, null);
		if (userCursor == null) {
		} else {
			int count = userCursor.getCount();
			if (count > 0) {
				// 获取第一个账户
				userCursor.moveToFirst();
				calId = userCursor.getString(userCursor
						.getColumnIndex(CalendarContract.Calendars._ID));
			}
			userCursor.close();
		}
		  
		// The id is parsed outside any try, so a non-numeric id throws out of this method without
		// reaching a callback.
		long eventId = Long.parseLong(uzContext.optString("eventId"));//获得对应的eventId
		ContentValues values = new ContentValues();                     //根据日历创建更新的内容

		values.put("title", uzContext.optString("title"));
		values.put("description", uzContext.optString("description"));

		values.put(CalendarContract.Events.CALENDAR_ID, calId);

		values.put(CalendarContract.Events.EVENT_LOCATION, uzContext.optString("location"));
		/** 插入开始日期 */
		Date resultDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Calendar mCalendar = Calendar.getInstance();

		try {
			// Parsing follows the same rules as in addEvent: a failure reports false and no update
			// is made.
			mCalendar.setTime(sdf.parse(uzContext.optString("startTime")));
			resultDate = mCalendar.getTime();
			long start = resultDate.getTime();
			mCalendar.setTime(sdf.parse(uzContext.optString("endTime")));
			resultDate = mCalendar.getTime();
			long end = resultDate.getTime();
			values.put(CalendarContract.Events.DTSTART, start);
			values.put(CalendarContract.Events.DTEND, end);
		} catch (ParseException e) {
			callback(uzContext, false); 
			e.printStackTrace();
			return;
		}

		values.put(CalendarContract.Events.HAS_ALARM, 1);

		TimeZone tz = TimeZone.getDefault();
		values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());

		values.put(CalendarContract.Events.EVENT_LOCATION, uzContext.optString("location"));

		Uri updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
		// The affected-row count is not inspected, and status true follows any update call that
		// returns.
		mContext.getContentResolver().update(updateUri, values, null, null);
		callback(uzContext, true);
	}

	@SuppressLint("InlinedApi")
	public void jsmethod_getEventById(final UZModuleContext uzContext) {
		long eventId = Long.parseLong(uzContext.optString("eventId"));  
		Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);  
		// The query selects the single row whose id is appended to the events URI.
		Cursor cursor = mContext.getContentResolver().query( eventUri, null, null, null, null);  
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(cursor != null&&cursor.getCount()>0){
			
			cursor.moveToFirst();  
			String queryEventId = cursor.getString(cursor.getColumnIndex(Events._ID));     
			String queryEventTitle = cursor.getString(cursor.getColumnIndex(Events.TITLE));   
			String queryEventDescription = cursor.getString(cursor.getColumnIndex(Events.DESCRIPTION)); 
			String queryEventLocation = cursor.getString(cursor.getColumnIndex(Events.EVENT_LOCATION));   
			// DTSTART and DTEND are read as strings holding epoch milliseconds and parsed to long
			// before formatting.
			String queryEventDateStart = cursor.getString(cursor.getColumnIndex(Events.DTSTART)); 
			String queryEventDateEnd = cursor.getString(cursor.getColumnIndex(Events.DTEND)); 
			
			  
			JSONObject event = new JSONObject();
			JSONObject ret = new JSONObject();
			Date startDate = new Date();
			startDate.setTime(Long.parseLong(queryEventDateStart));
			Date endDate = new Date();
			if (queryEventDateEnd != null) { // 重复事件只有时长, 没有结束时间
				endDate.setTime(Long.parseLong(queryEventDateEnd));
			}
			try {
				event.put("eventId", queryEventId);
				event.put("title", queryEventTitle);
				event.put("description", queryEventDescription);
				event.put("location", queryEventLocation);
				event.put("startTime", sdf.format(startDate));
				// A missing DTEND is sent as an empty string instead of a formatted time.
				event.put("endTime", queryEventDateEnd == null ? "" : sdf.format(endDate));
				ret.put("event", event);
			} catch (JSONException e) {
				e.printStackTrace();
			} 
			uzContext.success(ret, false);
			
		} else {
			// A null cursor or no matching row reports status false.
			callback(uzContext, false);
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	public void jsmethod_getAllEvent(final UZModuleContext uzContext) {
		JSONArray resultArray = new JSONArray();
		Uri uri = Uri.parse(calanderEventURL);
		// With no selection, the query returns events from every calendar the provider exposes.
		Cursor cursor = mContext.getContentResolver().query( uri, null, null, null, null);  
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(cursor != null&&cursor.getCount()>0){
			
			cursor.moveToFirst();  
			Date startDate = new Date();
			// Both Date objects are reused for every row. endDate can still hold an earlier row's
			// end time, but it is formatted only when this row's DTEND is present.
			Date endDate = new Date();
			do{
				JSONObject event = new JSONObject();
				String queryEventId = cursor.getString(cursor.getColumnIndex(Events._ID));     
				String queryEventTitle = cursor.getString(cursor.getColumnIndex(Events.TITLE));   
				String queryEventDescription = cursor.getString(cursor.getColumnIndex(Events.DESCRIPTION)); 
				String queryEventLocation = cursor.getString(cursor.getColumnIndex(Events.EVENT_LOCATION));   
				String queryEventDateStart = cursor.getString(cursor.getColumnIndex(Events.DTSTART)); 
				String queryEventDateEnd = cursor.getString(cursor.getColumnIndex(Events.DTEND)); 
				startDate.setTime(Long.parseLong(queryEventDateStart));

				if (queryEventDateEnd != null) { // 重复事件只有时长, 没有结束时间
					endDate.setTime(Long.parseLong(queryEventDateEnd));
				}
				try {
					event.put("eventId", queryEventId);
					event.put("title", queryEventTitle);
					event.put("description", queryEventDescription);
					event.put("location", queryEventLocation);
					event.put("startTime", sdf.format(startDate));
					event.put("endTime", queryEventDateEnd == null ? "" : sdf.format(endDate));
					resultArray.put(event);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The loop ends after the last row is processed, so moveToNext is never called
				// past the end.
				if(cursor.isLast()){
					break;
				}
				cursor.moveToNext();
			}while(true);
		}
		if (cursor != null) {
			cursor.close();
		}
		// When the cursor is null or empty, the result is an empty array.
		JSONObject retObj = new JSONObject();
		try {
			retObj.put("result", resultArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback(uzContext, retObj);
	}

	/**
	 * The prepared object is passed through unchanged, so the caller decides its shape.
	 */
	public void callback(final UZModuleContext uzContext, JSONObject retObj) {
		uzContext.success(retObj, false);
		
	}
}
