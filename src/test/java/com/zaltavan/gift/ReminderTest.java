package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.service.AlarmService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Arrays;
import java.util.List;

public class ReminderTest extends AppTest {
    private static final long WEEK = 7 * 24 * 3600 * 1000L;

    @Test
    public void mainSchedulesTwoRemindersAndTheAlarmPostsANotificationOpeningMain() {
        long now = System.currentTimeMillis();
        open(MainActivity.class);
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        long[] at = {alarms.get(0).getTriggerAtMs() - now, alarms.get(1).getTriggerAtMs() - now};
        Arrays.sort(at);
        assertTrue(at[0] >= WEEK && at[0] < WEEK + 60_000);
        assertTrue(at[1] >= 2 * WEEK && at[1] < 2 * WEEK + 60_000);

        ShadowPendingIntent op = shadowOf(alarms.get(0).operation);
        assertTrue(op.isService());
        Intent fired = op.getSavedIntent();
        assertEquals("com.zaltavan.gift.action.NOTIFY_ALARM", fired.getAction());
        Robolectric.buildService(AlarmService.class, fired).create().startCommand(0, 1);

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("拼个多幸运盒子", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您已经好久没来打开幸运盒子了，做今天的幸运用户，快来试试吧", n.extras.getString(Notification.EXTRA_TEXT));
        ShadowPendingIntent tap = shadowOf(n.contentIntent);
        assertTrue(tap.isActivity());
        assertEquals(MainActivity.class.getName(), tap.getSavedIntent().getComponent().getClassName());
    }
}
