/*
 * Checks the app's reminder scheduling under Robolectric. Opening the main screen must register
 * two one-shot alarms and one daily job, and firing either of them must post a notification whose
 * tap opens the main screen. The tests run the real services themselves and observe the results
 * through the shadows of AlarmManager, JobScheduler and NotificationManager. Posted notifications
 * are read through the notifications() helper at the end.
 */
package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.service.AlarmService;
import com.zaltavan.gift.service.NotificationService;
import com.zaltavan.gift.util.AlarmTimerUtil;
import com.zaltavan.gift.util.NotificationUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ReminderTest extends AppTest {
    /**
     * One week in milliseconds: 7*24*3600 is computed as an int, 604,800, and the long factor
     * 1000L makes the final product 604,800,000 a long.
     */
    private static final long WEEK = 7 * 24 * 3600 * 1000L;
    /**
     * The expected title and text are compared exactly against the notification extras in two of
     * the tests.
     */
    private static final String TITLE = "拼个多幸运盒子";
    private static final String TEXT = "您已经好久没来打开幸运盒子了，做今天的幸运用户，快来试试吧";

    @Test
    public void mainSchedulesTwoRemindersAndTheAlarmPostsANotificationOpeningMain() {
        // now is read before the activity opens, so each trigger time minus now is at least the
        // scheduled delay. The 60,000 ms upper bound allows for the time the test itself takes.
        long now = System.currentTimeMillis();
        open(MainActivity.class);
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ScheduledAlarm> alarms = alarmManager.getScheduledAlarms();
        assertEquals(2, alarms.size());
        long[] at = {alarms.get(0).getTriggerAtMs() - now, alarms.get(1).getTriggerAtMs() - now};
        // Sorting the two offsets makes the checks independent of the order in which the shadow
        // lists the alarms.
        Arrays.sort(at);
        assertTrue(at[0] >= WEEK && at[0] < WEEK + 60_000);
        assertTrue(at[1] >= 2 * WEEK && at[1] < 2 * WEEK + 60_000);

        // Firing an alarm only records the service start on the shadow application; the test
        // resolves that intent and then runs AlarmService itself.
        alarmManager.fireAlarm(alarms.get(0));
        Intent fired = shadowOf(app).getNextStartedService();
        // Resolving the intent through the package manager proves it targets AlarmService, not
        // just that some service was started.
        assertEquals(AlarmService.class.getName(), app.getPackageManager().resolveService(fired, 0).serviceInfo.name);
        Robolectric.buildService(AlarmService.class, fired).create().startCommand(0, 1);

        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals(TITLE, n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(TEXT, n.extras.getString(Notification.EXTRA_TEXT));
        // The tap action must be an activity PendingIntent, and its saved intent must name
        // MainActivity.
        ShadowPendingIntent tap = shadowOf(n.contentIntent);
        assertTrue(tap.isActivity());
        assertEquals(MainActivity.class.getName(), tap.getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void mainSchedulesADailyJobThatRemindsOnlyAfterALongAbsence() {
        open(MainActivity.class);
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(NotificationService.class.getName(), jobs.get(0).getService().getClassName());
        assertTrue(jobs.get(0).isPeriodic());
        assertEquals(24 * 3600 * 1000L, jobs.get(0).getIntervalMillis());

        // The job is called directly with null parameters. Right after launch, the stored
        // last-launch time is recent, so nothing is posted.
        NotificationService job = Robolectric.buildService(NotificationService.class).create().get();
        job.onStartJob(null);
        assertEquals(0, notifications().size());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Moves LAST_LAUNCH back by 172,800,000 ms (two days), so the next run sees a long absence
        // and posts exactly one reminder. commit() writes synchronously, so the job reads the new
        // value.
        preferences.edit().putLong("LAST_LAUNCH", preferences.getLong("LAST_LAUNCH", 0) - 2 * 24 * 3600 * 1000L).commit();
        job.onStartJob(null);
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        assertEquals(TITLE, posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(TEXT, posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aReminderScheduledAgainBringsItsNewDataAndARestartWithoutAnIntentPostsNothing() {
        long now = System.currentTimeMillis();
        // Both calls use request code 5 and the same action, so the second replaces the first.
        // Only one alarm remains, and its intent carries the "new" extra.
        AlarmTimerUtil.setAlarmTimer(app, 5, now + WEEK, NotificationUtil.ACTION_NOTIFY, Map.of("KEY_NOTIFY", "old"));
        AlarmTimerUtil.setAlarmTimer(app, 5, now + WEEK, NotificationUtil.ACTION_NOTIFY, Map.of("KEY_NOTIFY", "new"));
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarmManager.getScheduledAlarms().size());
        alarmManager.fireAlarm(alarmManager.getScheduledAlarms().get(0));
        assertEquals("new", shadowOf(app).getNextStartedService().getStringExtra("KEY_NOTIFY"));

        // A null intent, as on a restart without one, must not post any notification.
        Robolectric.buildService(AlarmService.class).create().get().onStartCommand(null, 0, 1);
        assertEquals(0, notifications().size());
    }

    /**
     * Returns every notification the shadow NotificationManager has recorded so far in this test.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
