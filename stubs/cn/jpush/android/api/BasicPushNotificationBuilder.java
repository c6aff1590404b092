/*
 * Stand-in for the JPush client SDK (cn.jpush.android.api): how JPush's own notifications look.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
