/*
 * Schedules reminders and posts them. notifyByAlarm serializes each NotifyObject into an alarm
 * extra under KEY_NOTIFY with ACTION_NOTIFY, and notifyByAlarmByReceiver turns one object into a
 * posted notification. The type field serves as the alarm request code, the pending intent request
 * code and the notification id, so objects that share a type replace one another.
 */
package com.zaltavan.gift.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NotificationUtil {
    /** The action the manifest gives AlarmService. */
    public static final String ACTION_NOTIFY = "com.zaltavan.gift.action.NOTIFY_ALARM";
    private static final String CHANNEL_ID = "notify";

    /** Schedules each reminder at its firstTime, its type as request code. */
    public static void notifyByAlarm(Context context, Map<Integer, NotifyObject> notifyObjects) {
        for (NotifyObject obj : notifyObjects.values()) {
            Map<String, Serializable> extra = new HashMap<>();
            try {
                extra.put("KEY_NOTIFY", NotifyObject.to(obj));
            } catch (IOException e) {
                e.printStackTrace();
                // An object that fails to serialize is skipped, and the rest are still scheduled.
                continue;
            }
            AlarmTimerUtil.setAlarmTimer(context, obj.type, obj.firstTime, ACTION_NOTIFY, extra);
        }
    }

    /** Posts the reminder; tapping it opens activityClass. */
    public static void notifyByAlarmByReceiver(Context context, NotifyObject obj) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel. Creating an existing channel again
            // leaves it as it is, so calling this on every post makes no duplicate.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, obj.activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT refreshes an existing pending intent with the same request code, and
        // newer Android versions require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, obj.type, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(obj.icon)
                .setContentTitle(obj.title)
                .setContentText(obj.content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(obj.type, builder.build());
    }
}
