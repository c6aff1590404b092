/*
 * Robolectric tests for the push module built on the JPush SDK. Each call to "HTJGPush.*" returns
 * an object with success "1" and a "data" field that is itself JSON text, which the data helper
 * unwraps. initPush produces the registration id that getChannelId later reports. An isShowMes
 * switch, set and read through the module, decides whether host.push posts a system notification.
 * A posted notification's tap opens EntranceActivity with the message in its extras, and clearPush
 * removes a notification by its id.
 */
package com.dorrobex.moduleDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.ht.yjtong.ModuleHost;
import com.uzmap.pkg.EntranceActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HTJGPushTest {

	private ModuleHost host;

	@Before
	public void start() throws Exception {
		host = ModuleHost.start();
	}

	/**
	 * Asserts success "1" and parses the nested data string into its own object.
	 */
	private JSONObject data(String method, String param) throws Exception {
		JSONObject ret = host.call("HTJGPush." + method, param);
		assertEquals("1", ret.getString("success"));
		return new JSONObject(ret.getString("data"));
	}

	@Test
	public void getChannelIdGivesTheRegistrationIdThatInitPushMade() throws Exception {
		// Before initPush there is no registration, so channelId is empty.
		assertEquals("", data("getChannelId", "{}").getString("channelId"));

		host.call("HTJGPush.initPush", "{}");

		JSONObject channel = data("getChannelId", "{}");
		assertFalse(channel.getString("channelId").isEmpty());
		assertEquals(JPushInterface.getRegistrationID(host.activity), channel.getString("channelId"));
		// The module reports typeId "3" together with the channel id.
		assertEquals("3", channel.getString("typeId"));
	}

	@Test
	public void setIsShowMesIsWhatGetIsShowMesGives() throws Exception {
		assertEquals("0", data("setIsShowMes", "{isShowMes:'0'}").getString("isShowMes"));
		assertEquals("0", data("getIsShowMes", "{}").getString("isShowMes"));
		data("setIsShowMes", "{isShowMes:'1'}");
		assertEquals("1", data("getIsShowMes", "{}").getString("isShowMes"));
	}

	@Test
	public void aPushedMessageIsShownOnlyWhileIsShowMesIsOnAndClearPushRemovesIt() throws Exception {
		host.call("HTJGPush.initPush", "{}");
		data("setIsShowMes", "{isShowMes:'0'}");
		// With isShowMes "0" a push is received, but no notification is posted.
		host.push("新客户", "hidden");
		assertTrue(host.notifications().isEmpty());

		data("setIsShowMes", "{isShowMes:'1'}");
		host.push("新客户", "张三已分配给你");

		assertEquals(1, host.notifications().size());
		Notification notification = host.notifications().get(0);
		assertEquals("新客户", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("张三已分配给你", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The PendingIntent's saved intent shows where a tap goes and what it carries.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(EntranceActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("张三已分配给你", new JSONObject(tap.getStringExtra("NotificationObj")).getString("message"));
		host.push("新客户", "李四已分配给你");
		// A later push must not change the extras of the earlier notification's tap intent, so
		// each tap opens its own message.
		assertEquals("张三已分配给你", new JSONObject(shadowOf(notification.contentIntent).getSavedIntent()
				.getStringExtra("NotificationObj")).getString("message"));

		NotificationManager manager = (NotificationManager) host.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		int pushId = manager.getActiveNotifications()[0].getId();
		host.call("HTJGPush.clearPush", "{pushId:" + pushId + "}");
		// After clearPush with that id, exactly one notification is expected to remain.
		assertEquals(1, host.notifications().size());
	}
}
