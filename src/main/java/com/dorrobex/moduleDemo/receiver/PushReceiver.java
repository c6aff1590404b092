/*
 * Turns each received JPush custom-message broadcast into a local notification. When the saved
 * preference allows it, the receiver reads the title and message extras and packs them into a JSON
 * string. It then hands an HtPush and that string to Notifier.
 */
package com.dorrobex.moduleDemo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收极光推送的自定义消息, 前台允许显示时发出通知
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Checked first, so nothing is read from the intent while message display is switched off.
		if (!new SharePreferenceUtil(context).isShowMes()) {
			return;
		}
		Bundle bundle = intent.getExtras();
		String title = bundle.getString(JPushInterface.EXTRA_TITLE);
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		try {
			JSONObject messageJson = new JSONObject();
			messageJson.put("title", title);
			messageJson.put("message", message);
			new Notifier(context).notify(new HtPush(title, message), messageJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
