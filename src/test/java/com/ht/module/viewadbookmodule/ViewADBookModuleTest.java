/*
 * Robolectric tests for the address-book module. "ViewADBookModule.startADBookView" opens a list
 * of persons sorted by pinyin initial, and its type selects the mode: call buttons (1), the
 * phone's own contacts with already-added ones marked (2), or check boxes with preset checked ids
 * (3). addPersons reports the checked persons. selectAll, sendMessage, addDataInfo and changeFrame
 * then change the checks, the mode, the data or the frame of the list that is already open. Each
 * reply must carry success "1" and JSON text in "data".
 */
package com.ht.module.viewadbookmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.ht.yjtong.ModuleHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewADBookModuleTest {

	private static final String PERSONS = "[{id:'11',name:'张三',phone:'13800000001'},{id:'12',name:'Alice',phone:'13800000002'},"
			+ "{id:'13',name:'李四',phone:'13800000003'},{id:'14',name:'阿强',phone:'13800000004'}]";

	private ModuleHost host;

	@Before
	public void start() throws Exception {
		host = ModuleHost.start();
	}

	/**
	 * extra is spliced inside the parameter object, so it must start with a comma.
	 */
	private void open(int type, String persons, String extra) throws Exception {
		host.call("ViewADBookModule.startADBookView", "{type:" + type + ",persons:" + persons + extra + "}");
	}

	/**
	 * Returns the latest callback's object after asserting that it succeeded.
	 */
	private JSONObject last() throws Exception {
		JSONObject ret = host.callbacks.get(host.callbacks.size() - 1)[0];
		assertEquals("1", ret.getString("success"));
		return ret;
	}

	/**
	 * Asks addPersons for the checked persons and returns their names in list order.
	 */
	private List<String> added() throws Exception {
		host.call("ViewADBookModule.addPersons", "{}");
		JSONArray data = new JSONArray(last().getString("data"));
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < data.length(); i++) {
			names.add(data.getJSONObject(i).getString("name"));
		}
		return names;
	}

	@Test
	public void typeOneShowsThePersonsByPinyinInitialWithCallButtons() throws Exception {
		open(1, PERSONS, "");

		// Alice and 阿强 both file under A; 李四 is L and 张三 is Z.
		assertEquals(Arrays.asList("Alice", "阿强", "李四", "张三"), host.texts("personName"));
		assertEquals(Arrays.asList("A", "L", "Z"), host.texts("catalog"));
		assertEquals(4, host.views("callPhoneBtn").size());
		assertTrue(host.views("checkThis").isEmpty());

		host.touch(host.view("personName", 2), 0.5, 0);
		JSONObject person = new JSONObject(last().getString("data"));
		// A name tap reports the person with id under crm_customer_id and type "2".
		assertEquals("13", person.getString("crm_customer_id"));
		assertEquals("2", person.getString("type"));
		host.touch(host.view("callPhoneBtn", 3), 0.5, 0);
		person = new JSONObject(last().getString("data"));
		assertEquals("张三", person.getString("name"));
		// A call-button tap reports type "1". Button 3 belongs to 张三, the last row.
		assertEquals("1", person.getString("type"));
	}

	@Test
	public void noPersonsShowTheNoDataView() throws Exception {
		open(1, "[]", "");
		// An empty persons array shows 暂无联系人 first and no list.
		assertEquals(Arrays.asList("暂无联系人"), host.texts().subList(0, 1));
		assertTrue(host.views("fListView").isEmpty());
	}

	@Test
	public void typeTwoShowsThePhoneContactsAndMarksTheAddedOnes() throws Exception {
		// Writes two phone contacts directly into the contacts data table. The "+86 13800000001"
		// number is 张三's phone with a country prefix.
		for (String[] contact : new String[][] { { "张三", "+86 13800000001" }, { "王五", "13900000009" } }) {
			ContentValues values = new ContentValues();
			values.put("display_name", contact[0]);
			values.put("data1", contact[1]);
			host.activity.getContentResolver().insert(Uri.parse("content://com.android.contacts/data"), values);
		}
		open(2, "[{id:'11',name:'张三',phone:'13800000001'}]", "");
		// Without READ_CONTACTS the module shows a toast, but the list view still exists.
		assertEquals("请打开联系人权限", ShadowToast.getTextOfLatestToast());
		assertEquals(1, host.views("fListView").size());

		shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		open(2, "[{id:'11',name:'张三',phone:'13800000001'}]", "");

		assertEquals(Arrays.asList("王五", "张三"), host.texts("personName"));
		// 张三 matches an existing person despite the "+86" prefix, so it is marked 已添加 and has no
		// check box; only 王五 gets one.
		assertEquals(Arrays.asList("已添加"), host.texts("showIsAdded"));
		assertEquals(1, host.views("checkThis").size());

		host.call("ViewADBookModule.selectAll", "{type:1}");
		// selectAll checks only the phone contacts that can be added, so 张三 stays out.
		assertEquals(Arrays.asList("王五"), added());
		JSONObject person = new JSONArray(last().getString("data")).getJSONObject(0);
		assertEquals("13900000009", person.getString("phone"));
		// A contact from the phone has no crm_customer_id.
		assertTrue(person.isNull("crm_customer_id"));
	}

	@Test
	public void typeThreeChecksTheListedIdsAndARowTapTogglesItsCheck() throws Exception {
		// ischeckPerson is JSON array text holding "12" as a string and 14 as a number; both match
		// their persons.
		open(3, PERSONS, ",ischeckPerson:'[\"12\",14]'");

		assertEquals(Arrays.asList("Alice", "阿强"), added());
		assertTrue(((CheckBox) host.view("checkThis", 0)).isChecked());

		host.touch(host.view("personName", 0), 0.5, 0);
		host.touch(host.view("personName", 3), 0.5, 0);
		// The two taps uncheck Alice (row 0) and check 张三 (row 3).
		assertEquals(Arrays.asList("阿强", "张三"), added());
	}

	@Test
	public void sendMessageSwitchesTypeOneToCheckBoxesThatSelectAllAndAddPersonsUse() throws Exception {
		open(1, PERSONS, "");
		host.call("ViewADBookModule.addDataInfo", "{persons:[{id:'15',name:'Bob',phone:'13800000005'}]}");
		// addDataInfo places Bob by his initial, between the A and L rows.
		assertEquals(Arrays.asList("Alice", "阿强", "Bob", "李四", "张三"), host.texts("personName"));

		host.call("ViewADBookModule.sendMessage", "{type:1}");
		assertEquals(5, host.views("checkThis").size());
		// In check-box mode a row tap toggles the check instead of reporting the person.
		host.touch(host.view("personName", 2), 0.5, 0);
		assertEquals(Arrays.asList("Bob"), added());
		host.call("ViewADBookModule.selectAll", "{type:1}");
		assertEquals(5, added().size());
		host.call("ViewADBookModule.selectAll", "{type:0}");
		// selectAll with type 0 clears every check.
		assertEquals(0, added().size());

		host.call("ViewADBookModule.sendMessage", "{type:0}");
		assertEquals(5, host.views("callPhoneBtn").size());
		host.call("ViewADBookModule.changeFrame", "{x:0,y:40,w:300,h:400}");
		View list = host.view("fListView", 0);
		float density = host.activity.getResources().getDisplayMetrics().density;
		// changeFrame sizes are in dp, so 300 dp becomes 300 times the density in pixels, within a
		// pixel.
		assertEquals(density * 300, list.getWidth(), 1);
		assertEquals(density * 400, list.getHeight(), 1);
	}
}
