/*
 * A started service that owns one MediaPlayer. onCreate prepares the player to loop, each start
 * command starts it if it is not playing, and onDestroy stops and frees it. Every use checks for
 * null, so a track that failed to load leaves the service silent.
 */
package com.zaltavan.gift.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.zaltavan.gift.R;

/** Loops the background music while the service runs. */
public class MediaService extends Service {
    private MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start and stop the service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // create returns null when the audio cannot be prepared.
        player = MediaPlayer.create(this, R.raw.bg_music);
        if (player != null) {
            player.setLooping(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
