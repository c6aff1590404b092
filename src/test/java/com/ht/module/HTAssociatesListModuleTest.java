/*
 * Robolectric tests for the associates list module. Each test first loads six associates through
 * "HTAssociatesListModule.inputAssociatesListView", whose "data" field is JSON array text inside
 * the JSON parameter. Rows are grouped under their given letter, with an empty or non-letter value
 * going to a final "#" group. The tests also cover hide, show and remove, replacing the data, the
 * tap callback, and the side bar that scrolls the list to a letter.
 */
package com.ht.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.ht.yjtong.ModuleHost;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HTAssociatesListModuleTest {

	private ModuleHost host;

	@Before
	public void open() throws Exception {
		host = ModuleHost.start();
		// 8号前台 has an empty letter and 9号仓库 has the digit "9"; both must end up under "#".
		host.call("HTAssociatesListModule.inputAssociatesListView", new JSONObject().put("data",
				"[{customerId:'1',name:'王芳',letter:'W'},{customerId:'2',name:'Alice',letter:'A'},"
						+ "{customerId:'3',name:'陈明',letter:'C'},{customerId:'4',name:'曹操',letter:'C'},"
						+ "{customerId:'5',name:'8号前台',letter:''},{customerId:'8',name:'9号仓库',letter:'9'}]").toString());
	}

	@Test
	public void theListIsSortedWithALetterHeaderPerGroupAndHashLast() throws Exception {
		// The two C names keep their input order, which shows that rows are grouped by letter, not
		// sorted by name within a letter.
		assertEquals(Arrays.asList("Alice", "陈明", "曹操", "王芳", "8号前台", "9号仓库"), host.texts("associates_name"));
		assertEquals(Arrays.asList("A", "C", "W", "#"), host.texts("associates_letter"));
	}

	@Test
	public void hideShowAndRemoveTheView() throws Exception {
		host.call("HTAssociatesListModule.hiddenAssociatesListView", "{}");
		assertTrue(host.views("associates_list_view").isEmpty());
		host.call("HTAssociatesListModule.showAssociatesListView", "{}");
		assertEquals(1, host.views("associates_list_view").size());
		host.call("HTAssociatesListModule.removeAssociatesListView", "{}");
		// Removal leaves the web view's container empty.
		assertEquals(0, host.activity.getWebView().getContainer().getChildCount());
	}

	@Test
	public void dataChangeReplacesTheListAndATapCallsBackThatAssociate() throws Exception {
		host.call("HTAssociatesListModule.dataChangeAssociatesListView", new JSONObject().put("data",
				"[{customerId:'6',name:'Bob',letter:'B'},{customerId:'7',name:'杨洋',letter:'Y',phone:'139'}]").toString());
		assertEquals(Arrays.asList("Bob", "杨洋"), host.texts("associates_name"));

		// Tapping row 1's action area calls back code 0 with that associate's whole record,
		// including fields the row does not show, such as phone.
		host.touch(host.view("associates_action_rel", 1), 0.5, 0);
		JSONObject ret = host.callbacks.get(host.callbacks.size() - 1)[0];
		assertEquals(0, ret.getInt("code"));
		assertEquals("7", ret.getJSONObject("data").getString("customerId"));
		assertEquals("139", ret.getJSONObject("data").getString("phone"));
	}

	@Test
	public void touchingALetterOnTheSideBarBringsItsFirstRowToTheTop() throws Exception {
		JSONArray many = new JSONArray();
		// One associate per letter, A0 to Z25.
		for (int i = 0; i < 26; i++) {
			String letter = String.valueOf((char) ('A' + i));
			many.put(new JSONObject().put("name", letter + i).put("letter", letter));
		}
		host.call("HTAssociatesListModule.dataChangeAssociatesListView", new JSONObject().put("data", many.toString())
				.toString());

		// 7.5/27 of the bar's height is slot 7 (H), so H7's row becomes the first visible one.
		host.touch(host.view("associates_slide_bar", 0), 7.5 / 27, 0);
		assertEquals(7, ((ListView) host.view("associates_list_view", 0)).getFirstVisiblePosition());
		assertEquals("H7", host.texts("associates_name").get(0));
	}
}
