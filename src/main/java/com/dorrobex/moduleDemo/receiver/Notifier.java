/*
 * Posts a system notification for a received push message. Tapping it opens the app's entrance
 * activity, with the raw message string passed as the "NotificationObj" extra. The notification
 * manager is looked up lazily and kept. notifyId serves as both the notification id and the
 * PendingIntent request code.
 */
package com.dorrobex.moduleDemo.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

import java.util.Random;

public class Notifier {

	private Context context;
	private NotificationManager notificationManager;
	private int notifyId;

	public Notifier(Context context) {
		this.context = context;
	}

	public void notify(HtPush Haitaomessage,String messageString) {
		try {
			Intent intent = new Intent(context, EntranceActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			if (notificationManager == null) {
				notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			}

			// notifyId starts at 0 and is set inside this block, so only the first call on a
			// Notifier instance posts; later calls on the same instance skip it.
			if (notifyId == 0) {
				Random r = new Random();
				// The same random id is the request code, so each notification gets its own
				// PendingIntent instead of FLAG_UPDATE_CURRENT overwriting the extra of a shared
				// one.
				notifyId = Math.abs(r.nextInt());
				Haitaomessage.setPushId(notifyId);
				intent.putExtra("NotificationObj", messageString);

				PendingIntent mainPendingIntent = PendingIntent.getActivity(
						context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);



				if (notificationManager == null) {
					notificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
				}


				NotificationCompat.Builder builder = new NotificationCompat.Builder(
						context)
						.setSmallIcon(UZResourcesIDFinder.getAppIcon())
						.setContentTitle(Haitaomessage.getTitle())
						.setContentText(Haitaomessage.getMessage())
						.setContentIntent(mainPendingIntent);
				// Auto-cancel removes the notification once it is tapped.
				builder.setAutoCancel(true);

				Notification notify = builder.build();
				notify.defaults = Notification.DEFAULT_ALL;
				notificationManager.notify(notifyId, notify);
			}
		} catch (Exception e) {
			// Any failure is only logged, and the caller gets no signal.
			e.printStackTrace();
		}
	}

}
