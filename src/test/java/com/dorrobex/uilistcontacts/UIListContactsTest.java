/*
 * Robolectric tests for the contact list view module, run with native graphics so the letter strip
 * can be drawn to a bitmap. Each test opens the list through "UIListContacts.open" with a fixed
 * rect and a JSON contact array, then inspects views by id through ModuleHost. The tests cover
 * sorting, headers, icons, visibility calls and row taps, and they check that the side strip and
 * the list stay in step: a touch on the strip scrolls the list, and a scroll of the list moves the
 * strip's highlight.
 */
package com.dorrobex.uilistcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ht.yjtong.ModuleHost;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UIListContactsTest {

	/**
	 * Mixes Chinese and Latin names in both cases, a remark that replaces the shown name, an
	 * explicit phonetic, and contacts with no position or department.
	 */
	private static final String CONTACTS = "[{name:'张伟',position:'经理',dept_name:'销售部'},{name:'Alice',position:'顾问'},"
			+ "{name:'陈明',remark:'老陈',dept_name:'财务部'},{name:'曾可',phonetic:'zengke'},{name:'bob'}]";

	private ModuleHost host;

	@Before
	public void start() throws Exception {
		host = ModuleHost.start();
	}

	private void open(String contacts, boolean headHidden) throws Exception {
		host.call("UIListContacts.open", "{rect:{x:0,y:0,w:360,h:560},fixedOn:'main',headHidden:" + headHidden
				+ ",contacts:" + contacts + "}");
	}

	@Test
	public void openShowsTheContactsSortedByPinyinWithOneHeaderPerLetter() throws Exception {
		open(CONTACTS, false);

		assertEquals("show", host.callbacks.get(0)[0].getString("eventType"));
		// Sorting ignores case and uses the shown name: 陈明's remark 老陈 files under L, and zengke
		// sorts before zhangwei.
		assertEquals(Arrays.asList("Alice", "bob", "老陈", "曾可", "张伟"), host.texts("name"));
		assertEquals(Arrays.asList("A", "B", "L", "Z"), host.texts("index"));
		// The icon is the last character of the shown name.
		assertEquals(Arrays.asList("e", "b", "陈", "可", "伟"), host.texts("icon"));
		assertEquals("(经理)", host.texts("position").get(4));
		// The remark view holds dept_name, here for the third row.
		assertEquals("财务部", host.texts("remark").get(2));
	}

	@Test
	public void headHiddenHidesTheIcons() throws Exception {
		open(CONTACTS, true);
		assertTrue(host.views("icon").isEmpty());
		assertEquals(5, host.views("name").size());
	}

	@Test
	public void hideShowCloseAndReloadData() throws Exception {
		open(CONTACTS, false);
		host.call("UIListContacts.hide", "{}");
		assertTrue(host.views("list_view").isEmpty());
		host.call("UIListContacts.show", "{}");
		host.call("UIListContacts.reloadData", "{contacts:[{name:'王芳'},{name:'Amy'}]}");
		assertEquals(Arrays.asList("Amy", "王芳"), host.texts("name"));
		host.call("UIListContacts.close", "{}");
		// close must leave the web view's container with no children.
		assertEquals(0, host.activity.getWebView().getContainer().getChildCount());
	}

	@Test
	public void tappingARowCallsBackClickWithItsContact() throws Exception {
		open(CONTACTS, false);
		// Row 3 is 曾可, the first row under the fourth header (Z), so both section and index are 3.
		host.touch(host.view("name", 3), 0.5, 0);

		JSONObject ret = host.callbacks.get(host.callbacks.size() - 1)[0];
		assertEquals("click", ret.getString("eventType"));
		assertEquals("Z", ret.getString("key"));
		assertEquals(3, ret.getInt("section"));
		assertEquals(3, ret.getInt("index"));
		assertEquals("zengke", ret.getJSONObject("contact").getString("phonetic"));
	}

	@Test
	public void theLetterStripShowsTheLetterJumpsToItAndFollowsTheScroll() throws Exception {
		JSONArray many = new JSONArray();
		// Adds the names from Z down to A, so the list has to reorder them, one row per letter.
		for (int i = 25; i >= 0; i--) {
			many.put(new JSONObject().put("name", (char) ('A' + i) + "name"));
		}
		open(many.toString(), false);
		View strip = host.view("letter_index", 0);
		// The strip is split into 27 equal slots. 6.5/27 is the middle of slot 6, which is G when
		// A is slot 0.
		float y = strip.getHeight() * 6.5f / 27;
		strip.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, y, 0));
		host.settle();

		assertEquals(Arrays.asList("G"), host.texts("center_index"));
		ListView list = (ListView) host.view("list_view", 0);
		// With one row per letter, G's row is position 6.
		assertEquals(6, list.getFirstVisiblePosition());
		strip.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
		// Lifting the finger removes the centre letter overlay.
		assertTrue(host.views("center_index").isEmpty());

		list.setSelection(2);
		host.settle();
		// Scrolling the list to row 2 moves the highlight to slot 2 (C) and off G.
		assertTrue(highlighted(strip, 2));
		assertFalse(highlighted(strip, 6));
	}

	/** Whether the strip draws that letter in the highlight colour. */
	private static boolean highlighted(View strip, int letter) {
		// Renders the strip into a bitmap and scans the pixel band of the given slot, using the
		// same 27-slot split as the touch.
		Bitmap bitmap = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
		strip.draw(new Canvas(bitmap));
		int top = strip.getHeight() * letter / 27;
		for (int y = top; y < strip.getHeight() * (letter + 1) / 27; y++) {
			for (int x = 0; x < strip.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				// Counts a pixel as highlight if it is mostly opaque and its blue exceeds its red
				// by more than 80.
				if (Color.alpha(pixel) > 128 && Color.blue(pixel) > Color.red(pixel) + 80) {
					return true;
				}
			}
		}
		return false;
	}
}
