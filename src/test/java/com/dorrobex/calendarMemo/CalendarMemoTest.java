/*
 * Robolectric tests for the calendar module, which works on the system Calendar provider. The
 * tests call "CalendarMemo.*" through ModuleHost and also read or write the Events, Reminders and
 * Calendars tables directly through the content resolver, to check what the module stored or to
 * set up rows it must read. Times go in and come out as "yyyy-MM-dd HH:mm:ss" text. Each answer
 * carries a status flag, so a refused call is checked by its status and also by the unchanged
 * state that follows it.
 */
package com.dorrobex.calendarMemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.ht.yjtong.ModuleHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarMemoTest {

	private ModuleHost host;

	@Before
	public void start() throws Exception {
		host = ModuleHost.start();
	}

	/**
	 * Adds a one-hour event (09:30 to 10:30) on the given day and returns the eventId string from
	 * the reply. The other fields are fixed.
	 */
	private String add(String title, String day) throws Exception {
		return host.call("CalendarMemo.addEvent", "{title:'" + title + "',description:'合同',location:'上海',startTime:'" + day
				+ " 09:30:00',endTime:'" + day + " 10:30:00'}").getString("eventId");
	}

	@Test
	public void addEventGivesAnIdThatGetEventByIdReadsWithAReminder() throws Exception {
		String id = add("拜访张总", "2026-12-14");

		JSONObject event = host.call("CalendarMemo.getEventById", "{eventId:'" + id + "'}").getJSONObject("event");
		assertEquals(id, event.getString("eventId"));
		assertEquals("拜访张总", event.getString("title"));
		assertEquals("上海", event.getString("location"));
		assertEquals("2026-12-14 09:30:00", event.getString("startTime"));
		assertEquals("2026-12-14 10:30:00", event.getString("endTime"));
		// Reads the Reminders table directly, because addEvent has to store exactly one reminder
		// for the new event.
		Cursor reminders = host.activity.getContentResolver().query(Reminders.CONTENT_URI, null, "event_id = " + id,
				null, null);
		assertEquals(1, reminders.getCount());
		reminders.close();
		// An id with no event gives status false, not an empty event.
		assertFalse(host.call("CalendarMemo.getEventById", "{eventId:'99'}").getBoolean("status"));
	}

	@Test
	public void addEventRefusesABadDateAndAPhoneWithoutACalendar() throws Exception {
		// A start time that does not match the "yyyy-MM-dd HH:mm:ss" form is refused.
		assertFalse(host.call("CalendarMemo.addEvent", "{title:'A',startTime:'next Monday',endTime:'2026-12-20 09:00:00'}")
				.getBoolean("status"));
		// Deleting every calendar leaves addEvent nowhere to insert, so the well-formed event that
		// follows is also refused.
		host.activity.getContentResolver().delete(Calendars.CONTENT_URI, null, null);
		assertFalse(host.call("CalendarMemo.addEvent", "{title:'B',startTime:'2026-12-20 08:00:00',"
				+ "endTime:'2026-12-20 09:00:00'}").getBoolean("status"));

		// Neither refused call may have left an event behind.
		assertEquals(0, host.call("CalendarMemo.getAllEvent", "{}").getJSONArray("result").length());
	}

	@Test
	public void aRecurringEventWithADurationAndNoEndIsListedAndRead() throws Exception {
		// A recurring event stored the way the provider expects: a DTSTART, a DURATION ("P3600S"
		// is one hour) and an RRULE, with no DTEND.
		ContentValues weekly = new ContentValues();
		weekly.put(Events.CALENDAR_ID, 1);
		weekly.put(Events.TITLE, "周会");
		weekly.put(Events.DTSTART, 1797036000000L);
		weekly.put(Events.DURATION, "P3600S");
		weekly.put(Events.RRULE, "FREQ=WEEKLY");
		String id = host.activity.getContentResolver().insert(Events.CONTENT_URI, weekly).getLastPathSegment();

		// The only event, so it is at index 0.
		JSONObject listed = host.call("CalendarMemo.getAllEvent", "{}").getJSONArray("result").getJSONObject(0);
		assertEquals("周会", listed.getString("title"));
		// With no DTEND, both the listing and the single read give an empty endTime rather than
		// failing or computing one from the duration.
		assertEquals("", listed.getString("endTime"));
		JSONObject event = host.call("CalendarMemo.getEventById", "{eventId:'" + id + "'}").getJSONObject("event");
		assertEquals(listed.getString("startTime"), event.getString("startTime"));
		assertEquals("", event.getString("endTime"));
	}

	@Test
	public void getAllEventListsEveryEvent() throws Exception {
		assertEquals(0, host.call("CalendarMemo.getAllEvent", "{}").getJSONArray("result").length());
		add("A", "2026-12-14");
		add("B", "2026-12-15");

		JSONArray result = host.call("CalendarMemo.getAllEvent", "{}").getJSONArray("result");
		assertEquals(2, result.length());
		// Events come back in the order they were added, so B is second.
		assertEquals("B", result.getJSONObject(1).getString("title"));
		assertEquals("2026-12-15 09:30:00", result.getJSONObject(1).getString("startTime"));
	}

	@Test
	public void updateEventChangesTheEventAndRefusesABadDate() throws Exception {
		String id = add("A", "2026-12-14");

		assertTrue(host.call("CalendarMemo.updateEvent", "{eventId:'" + id + "',title:'A2',startTime:'2026-12-20 08:00:00',"
				+ "endTime:'2026-12-20 09:00:00'}").getBoolean("status"));
		// The second update is refused and must leave the event as the first update set it, title
		// A2.
		assertFalse(host.call("CalendarMemo.updateEvent", "{eventId:'" + id + "',title:'A3',startTime:'next Monday',"
				+ "endTime:'2026-12-20 09:00:00'}").getBoolean("status"));

		JSONObject event = host.call("CalendarMemo.getEventById", "{eventId:'" + id + "'}").getJSONObject("event");
		assertEquals("A2", event.getString("title"));
		assertEquals("2026-12-20 08:00:00", event.getString("startTime"));
	}

	@Test
	public void removeEventDeletesTheEventAndRefusesABadId() throws Exception {
		String id = add("A", "2026-12-14");
		add("B", "2026-12-15");

		assertTrue(host.call("CalendarMemo.removeEvent", "{eventId:'" + id + "'}").getBoolean("status"));
		// A non-numeric id is refused, and the other event remains.
		assertFalse(host.call("CalendarMemo.removeEvent", "{eventId:'abc'}").getBoolean("status"));

		JSONArray result = host.call("CalendarMemo.getAllEvent", "{}").getJSONArray("result");
		assertEquals(1, result.length());
		assertEquals("B", result.getJSONObject(0).getString("title"));
	}
}
