/*
 * A JavaScript-callable module over the JPush SDK that starts push, reports this device's
 * registration ID, and cancels a posted notification by id. It also stores and reads back a flag
 * for showing messages while the app is in the foreground, kept in SharePreferenceUtil. Each
 * getter and setter answers through moduleContext.success with the same envelope: a "data" field
 * holding a JSON string and "success" set to "1".
 */
package com.dorrobex.moduleDemo;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.dorrobex.moduleDemo.receiver.SharePreferenceUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.annotation.UzJavascriptMethod;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class HTJGPush extends UZModule {

	public HTJGPush(UZWebView webView) {
		super(webView);
	}
	//初始化推送
	@UzJavascriptMethod
	public void jsmethod_initPush(UZModuleContext moduleContext) {
	    JPushInterface.setDebugMode(false);
	    JPushInterface.init(moduleContext.getContext());
	    
		// Notifications that JPush builds by default use every system default: sound, vibration
		// and lights.
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getContext());  
	    builder.notificationDefaults = Notification.DEFAULT_ALL;  
	    JPushInterface.setDefaultPushNotificationBuilder(builder);
	}
	
	 @UzJavascriptMethod
		public void jsmethod_getChannelId(UZModuleContext moduleContext) {

	   // The registration ID goes back under the key channelId, tagged with typeId "3".
	   String channelId = JPushInterface.getRegistrationID(moduleContext.getContext());
		

		JSONObject sendObj = new JSONObject();
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("channelId", channelId);
				jsonObject.put("typeId", "3");
				// "data" holds the inner object serialised as a string, so the JS side must parse
				// it a second time; "success" is the string "1", not a boolean.
				sendObj.put("data", jsonObject.toString());
				sendObj.put("success", "1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(sendObj, false);

	}
	//设置前台是否显示
	@UzJavascriptMethod
		public void jsmethod_setIsShowMes(UZModuleContext moduleContext) {
		SharePreferenceUtil util = new SharePreferenceUtil(moduleContext.getContext());
		String type  = moduleContext.optString("isShowMes");
		// Only the exact string "1" turns display on; any other value stores false and is echoed
		// back as "0".
		if(type.equals("1")){
			util.setIsshowMes(true);
		}else {
			util.setIsshowMes(false);
		}
		
		JSONObject sendObj = new JSONObject();
			try {
				JSONObject jsonObject = new JSONObject();
				if(type.equals("1")){
					jsonObject.put("isShowMes", "1");
				}else {
					jsonObject.put("isShowMes", "0");
				}
				sendObj.put("data", jsonObject.toString());
				sendObj.put("success", "1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(sendObj, false);

	}
	//获取前台是否显示
	@UzJavascriptMethod
	public void jsmethod_getIsShowMes(UZModuleContext moduleContext) {

		SharePreferenceUtil util = new SharePreferenceUtil(moduleContext.getContext());
		// The flag reads true when it was never set, so a fresh install reports "1".
		Boolean isShowMes = util.isShowMes();

		JSONObject sendObj = new JSONObject();
		try {
			JSONObject jsonObject = new JSONObject();
			if(isShowMes){
				jsonObject.put("isShowMes", "1");
			}else {
				jsonObject.put("isShowMes", "0");
			}
			sendObj.put("data", jsonObject.toString());
			sendObj.put("success", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		moduleContext.success(sendObj, false);

	}
	//清除指定id的推送
	@UzJavascriptMethod
	public void jsmethod_clearPush(UZModuleContext moduleContext) {
		NotificationManager nm =(NotificationManager)getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		int pushid = moduleContext.optInt("pushId");
	    // Cancel needs the id the notification was posted with; Notifier posts under a random id
	    // that it also stores on the message through setPushId.
	    nm.cancel(pushid);
	}
	@Override
	protected void onClean() {

	}
}
