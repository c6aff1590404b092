/*
 * Stand-in for the JPush client SDK (cn.jpush.android.api), a push service whose SDK is not on
 * Maven Central. init registers this device under a new registration id, kept in the app's
 * preferences; a custom message reaches the app as the ACTION_MESSAGE_RECEIVED broadcast.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	private static final String REGISTRATION_ID = "registration_id";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		SharedPreferences sp = preferences(context);
		if (!sp.contains(REGISTRATION_ID)) {
			sp.edit().putString(REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	public static String getRegistrationID(Context context) {
		return preferences(context).getString(REGISTRATION_ID, "");
	}

	public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
	}
}
