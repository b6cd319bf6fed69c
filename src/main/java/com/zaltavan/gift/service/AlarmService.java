/*
 * Started service that reads a serialized notification from the "KEY_NOTIFY" extra, rebuilds it
 * with NotifyObject.from and passes it to NotificationUtil.notifyByAlarmByReceiver.
 */
package com.zaltavan.gift.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zaltavan.gift.util.NotificationUtil;
import com.zaltavan.gift.util.NotifyObject;

import java.io.IOException;

public class AlarmService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent or a blank key posts nothing, and decoding errors are only printed.
        String key = intent == null ? null : intent.getStringExtra("KEY_NOTIFY");
        if (key != null && key.trim().length() != 0) {
            try {
                NotificationUtil.notifyByAlarmByReceiver(this, NotifyObject.from(key));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
