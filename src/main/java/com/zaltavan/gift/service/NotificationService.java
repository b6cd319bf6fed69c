/*
 * Job that posts a reminder notification when the last launch time is more than 5000 ms in the
 * past. That time is read from the default shared preferences under "LAST_LAUNCH". Tapping the
 * notification opens MainActivity over a back stack built with TaskStackBuilder. All work runs
 * synchronously inside onStartJob, so the job is finished when it returns. onStopJob asks for a
 * reschedule if the system stops the job first.
 */
package com.zaltavan.gift.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.zaltavan.gift.R;
import com.zaltavan.gift.activity.MainActivity;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NotificationService extends JobService {
    SharedPreferences sharedPreferences;
    @Override
    public boolean onStartJob(JobParameters params) {

        // Any exception, including one from building or posting the notification, is logged and
        // swallowed, and the job still returns false.
        try {

            // Get Shared Preferences File
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

            // Retrieve Time of last Launch of the App
            long lastLaunchTime = sharedPreferences.getLong("LAST_LAUNCH", -1);
            // The default of -1 stands for a launch that was never stored, so the check below
            // posts nothing for a missing or non-positive value.
            Log.e("====>", "lastLaunchTime3:" + lastLaunchTime);
            // If last launch time exists
            if (lastLaunchTime > 0) {
                // Get Current Time
                long currentTime = System.currentTimeMillis();

                // Interval Since Last Launch of App
                long intervalSinceLastLaunch = currentTime - lastLaunchTime;
                // Example: a last launch at 1,000,000 ms and a current time of 1,006,000 ms give
                // 6000, which exceeds 5000, so the reminder is posted. A clock set back gives a
                // negative interval and no notification.
                Log.e("====>", "intervalSinceLastLaunch:" + intervalSinceLastLaunch);
                // notify only if more than 5 seconds have passed
                if (intervalSinceLastLaunch > 5000) {
                    // Create Notification
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                            .setAutoCancel(true)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle("拼个多幸运盒子")
                            .setContentText("您已经好久没来打开幸运盒子了，做今天的幸运用户，快来试试吧");

                    Intent resultIntent = new Intent(this, MainActivity.class);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    // addParentStack adds the parent activities that MainActivity declares in the
                    // manifest, so Back from the opened screen follows that hierarchy.
                    stackBuilder.addParentStack(MainActivity.class);
                    stackBuilder.addNextIntent(resultIntent);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every
                    // run and replaces its extras instead of creating a second one.
                    PendingIntent resultPendingIntent =
                            stackBuilder.getPendingIntent(
                                    0,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                            );
                    builder.setContentIntent(resultPendingIntent);
                    // The fixed id 1 makes each run replace the earlier reminder rather than stack
                    // a new one.
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // mId allows you to update the notification later on.
                    notificationManager.notify(1, builder.build());
                }
            }
        } catch (Exception e) {
            Log.e("NotificationService", "Exception in NotificationService onStartJob");
        }
        // false as there is no asynchronous operation in progress
        return false;
    }

    /**
     * Returning true asks the scheduler to run the job again if it is stopped before onStartJob
     * finishes.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i("NotificationService", "NotificationService onStopJob");
        // job has to be rescheduled/re-enqueued
        return true;
    }
}
