/*
 * Robolectric tests for the client list module. The list has a pinned ("top") section under the
 * header 置顶客户, followed by clients grouped by letter, with "#" collecting those whose letter is
 * not A to Z. Calls go to "HTClientListModule.*" with JSON text under "data" (and "top"). Add,
 * update, delete, top and deTop change the shown list in place and keep it sorted. Each row also
 * swipes left to reveal a pin or unpin button, and at most one row stays open.
 */
package com.ht.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class HTClientListModuleTest {

	/**
	 * 王芳 has a visitRecord, the others do not, and 1号仓库 has the digit letter "1", which belongs
	 * under "#".
	 */
	private static final String DATA = "[{customerId:'1',name:'王芳',letter:'W',visitRecord:'电话回访'},"
			+ "{customerId:'2',name:'Alice',letter:'A'},{customerId:'3',name:'陈明',letter:'C'},"
			+ "{customerId:'4',name:'1号仓库',letter:'1'}]";
	/**
	 * The one pinned client, shown ahead of all the letter groups.
	 */
	private static final String TOP = "[{customerId:'5',name:'张伟',letter:'Z'}]";

	private ModuleHost host;

	@Before
	public void open() throws Exception {
		host = ModuleHost.start();
		host.call("HTClientListModule.inputClientListView", new JSONObject().put("data", DATA).put("top", TOP).toString());
	}

	/**
	 * Wraps data text in the {"data": ...} parameter that most module calls take.
	 */
	private void call(String method, String data) throws Exception {
		host.call("HTClientListModule." + method, new JSONObject().put("data", data).toString());
	}

	@Test
	public void theListShowsPinnedClientsFirstThenByLetterWithHashLast() throws Exception {
		assertEquals(Arrays.asList("张伟", "Alice", "陈明", "王芳", "1号仓库"), host.texts("client_name"));
		assertEquals(Arrays.asList("置顶客户", "A", "C", "W", "#"), host.texts("client_letter"));
		// A client without a visitRecord shows the fixed text 最近没有记录 in place of a record.
		assertEquals("最近没有记录", host.texts("client_content").get(1));
		assertEquals("电话回访", host.texts("client_content").get(3));
	}

	@Test
	public void hideShowAndRemoveTheView() throws Exception {
		host.call("HTClientListModule.hiddenClientListView", "{}");
		assertTrue(host.views("client_list_view").isEmpty());
		host.call("HTClientListModule.showClientListView", "{}");
		assertEquals(1, host.views("client_list_view").size());
		host.call("HTClientListModule.removeClientListView", "{}");
		assertTrue(host.views("client_list_view").isEmpty());
		assertEquals(0, host.activity.getWebView().getContainer().getChildCount());
	}

	@Test
	public void dataChangeShowsExactlyTheNewClients() throws Exception {
		host.call("HTClientListModule.dataChangeClientListView", new JSONObject()
				.put("data", "[{customerId:'8',name:'Bob',letter:'B'}]").put("top", "[{customerId:'9',name:'Eve',letter:'E'}]")
				.toString());
		// dataChange replaces both the pinned and the letter lists, so none of the first clients
		// remain.
		assertEquals(Arrays.asList("Eve", "Bob"), host.texts("client_name"));

		call("addClient", "[{customerId:'10',name:'Amy',letter:'A'}]");
		// An added client goes into its letter position after the pinned rows, so Amy comes before
		// Bob.
		assertEquals(Arrays.asList("Eve", "Amy", "Bob"), host.texts("client_name"));
	}

	@Test
	public void addUpdateAndDeleteKeepTheListSorted() throws Exception {
		// 2号门店 joins the "#" group after 1号仓库.
		call("addClient", "[{customerId:'7',name:'Bob',letter:'B'},{customerId:'6',name:'2号门店',letter:'2'}]");
		assertEquals(Arrays.asList("张伟", "Alice", "Bob", "陈明", "王芳", "1号仓库", "2号门店"), host.texts("client_name"));

		// updateClient finds the client by customerId. Row 3 is 陈明 once Bob has been added.
		call("updateClient", "{customerId:'3',name:'陈明',letter:'C',visitRecord:'已报价'}");
		assertEquals("已报价", host.texts("client_content").get(3));
		// topFlag true makes the update apply to the pinned row.
		call("updateClient", "{customerId:'5',name:'张伟伟',letter:'Z',topFlag:true}");
		assertEquals("张伟伟", host.texts("client_name").get(0));

		call("deleteClient", "{customerId:'1',letter:'W'}");
		// Deletion needs the letter for a client in the letter list and topFlag for a pinned one.
		// Once 张伟伟 is gone, no pinned row remains.
		call("deleteClient", "{customerId:'5',topFlag:true}");
		assertEquals(Arrays.asList("Alice", "Bob", "陈明", "1号仓库", "2号门店"), host.texts("client_name"));
	}

	@Test
	public void topAndDeTopMoveAClientBetweenThePinnedAndTheSortedRows() throws Exception {
		call("topClient", "{customerId:'1',name:'王芳',letter:'W'}");
		// A newly pinned client goes ahead of the one already pinned and leaves its W group.
		assertEquals(Arrays.asList("王芳", "张伟", "Alice", "陈明", "1号仓库"), host.texts("client_name"));

		call("deTopClient", "{customerId:'5',name:'张伟',letter:'Z'}");
		assertEquals(Arrays.asList("王芳", "Alice", "陈明", "张伟", "1号仓库"), host.texts("client_name"));
		// The unpinned 张伟 brings back a Z group in letter order.
		assertEquals(Arrays.asList("置顶客户", "A", "C", "Z", "#"), host.texts("client_letter"));
	}

	@Test
	public void tappingARowCallsBackCodeZeroWithThatClient() throws Exception {
		// Row 2 is 陈明, because the pinned row is row 0.
		host.touch(host.view("client_action_rel", 2), 0.5, 0);

		JSONObject ret = host.callbacks.get(host.callbacks.size() - 1)[0];
		assertEquals(0, ret.getInt("code"));
		assertEquals("陈明", ret.getJSONObject("data").getString("name"));
	}

	@Test
	public void swipingARowUncoversItsButtonAndOpeningAnotherClosesIt() throws Exception {
		// A 300-pixel leftward drag on row 1 slides its content left and reveals its button.
		host.touch(host.view("swipe_list_layout", 1), 0.5, -300);
		View alice = host.view("client_action_rel", 1);
		assertTrue(alice.getTranslationX() < 0);
		assertEquals("置顶", host.texts("tv_top").get(1));
		host.touch(host.view("tv_top", 1), 0.5, 0);
		JSONObject ret = host.callbacks.get(host.callbacks.size() - 1)[0];
		// The button of an unpinned row reads 置顶 and calls back code 1.
		assertEquals(1, ret.getInt("code"));
		assertEquals("Alice", ret.getJSONObject("data").getString("name"));

		host.touch(host.view("swipe_list_layout", 0), 0.5, -300);
		// Opening row 0 closes Alice's row.
		assertEquals(0, alice.getTranslationX(), 0);
		assertEquals("取消置顶", host.texts("tv_top").get(0));
		host.touch(host.view("tv_top", 0), 0.5, 0);
		ret = host.callbacks.get(host.callbacks.size() - 1)[0];
		// A pinned row's button reads 取消置顶 and calls back code 2.
		assertEquals(2, ret.getInt("code"));
		assertEquals("张伟", ret.getJSONObject("data").getString("name"));

		host.touch(host.view("swipe_list_layout", 2), 0.5, -20);
		// A 20-pixel drag is too short to open the row.
		assertFalse(host.view("client_action_rel", 2).getTranslationX() < 0);
	}

	@Test
	public void scrollingTheListClosesTheOpenRow() throws Exception {
		host.touch(host.view("swipe_list_layout", 1), 0.5, -300);
		View row = host.view("client_action_rel", 1);
		assertTrue(row.getTranslationX() < 0);

		// A vertical drag on another row scrolls the list, and any scroll has to close the open
		// row.
		host.touch(host.view("client_action_rel", 3), 0.5, 0, -120);
		assertEquals(0, row.getTranslationX(), 0);
	}

	@Test
	public void touchingALetterOnTheSideBarBringsItsFirstRowToTheTop() throws Exception {
		JSONArray many = new JSONArray();
		for (int i = 0; i < 26; i++) {
			String letter = String.valueOf((char) ('A' + i));
			many.put(new JSONObject().put("customerId", "" + i).put("name", letter + i).put("letter", letter));
		}
		host.call("HTClientListModule.dataChangeClientListView", new JSONObject().put("data", many.toString()).toString());

		// Slot 10 of 27 is K, so K10's row becomes the first visible one.
		host.touch(host.view("client_slide_bar", 0), 10.5 / 27, 0);
		ListView list = (ListView) host.view("client_list_view", 0);
		assertEquals(10, list.getFirstVisiblePosition());
		assertEquals("K10", host.texts("client_name").get(0));

		host.touch(host.view("client_slide_bar", 0), 26.5 / 27, 0);
		// Slot 26 is beyond Z, and no client is filed under "#", so the list does not move.
		assertEquals(10, list.getFirstVisiblePosition());
	}
}
