/*
 * Schedules and cancels one-shot wake-up alarms that start an in-app service by action.
 * setAlarmTimer builds an intent limited to this package, adds the given extras and registers it
 * with AlarmManager. cancelAlarmTimer rebuilds an intent with the same action, package and request
 * code, so the system matches it to the pending one and removes that alarm.
 */
package com.zaltavan.gift.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;
import java.util.Map;

public class AlarmTimerUtil {

    /**
     * 设置定时器
     *
     * @param context       上下文
     * @param requestCode   请求码
     * @param runTimeMillis 设置定时时间
     * @param intentAction  定时器触发时启动服务的Intent action
     * @param extraData     定时器相关的额外数据
     */
    public static void setAlarmTimer(Context context, int requestCode, long runTimeMillis,
                                     String intentAction, Map<String, Serializable> extraData) {

        Intent intent = new Intent();
        intent.setAction(intentAction);
        // Limiting the intent to this package stops the action from resolving to another app's
        // service.
        intent.setPackage(context.getPackageName());

        // A null map simply adds no extras.
        if (extraData != null) {
            for (String key : extraData.keySet()) {
                intent.putExtra(key, extraData.get(key));
            }
        }

        // Extras take no part in PendingIntent matching, so timers differ only by action or
        // requestCode. A second call with the same pair overwrites the first one's extras and
        // time.
        PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 唤醒闹钟
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the alarm may fire even in Doze. API 21-22 use setAlarmClock, which also
            // shows as the user's next alarm, API 19-20 use setExact, and older versions use set,
            // which was exact there.
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, runTimeMillis, pendingIntent) ;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(runTimeMillis, pendingIntent), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, runTimeMillis, pendingIntent);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, runTimeMillis, pendingIntent);
        }
    }

    /**
     * 取消定时器
     *
     * @param context
     * @param intentAction
     * @param requestCode
     */
    public static void cancelAlarmTimer(Context context, String intentAction, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(intentAction);
        intent.setPackage(context.getPackageName());
        // Flags 0 returns the matching PendingIntent, so cancel removes any alarm that was set
        // with the same action and requestCode.
        PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }
}
