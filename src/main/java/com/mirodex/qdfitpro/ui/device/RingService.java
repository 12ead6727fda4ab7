/*
 * Plays the phone's default ringtone on the ring stream and keeps it repeating until it is stopped
 * or the service is destroyed. The player and the running service are kept in static fields, so
 * other code can reach the service through getInstance and call stopRingtone. The ringing flag
 * stops a second start from creating a second player. onStartCommand starts ringing when no player
 * exists, and onDestroy releases any player and clears the static instance only if it still points
 * to this service.
 */
package com.mirodex.qdfitpro.ui.device;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;

public class RingService extends Service {

    public static MediaPlayer mediaPlayer;
    public static RingService instance;
    private boolean ringing = false;

    /**
     * Returns true only when playback really started. It returns false when already ringing, when
     * the ring volume is zero, or when any step throws; the exception is printed and swallowed.
     */
    public boolean startRingtone() {
        if (ringing) {
            return false;
        }
        mediaPlayer = new MediaPlayer();
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        try {
            mediaPlayer.setDataSource(this, uri);
            AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            // At ring volume 0 nothing is prepared or started and false is returned; the
            // new player is released and mediaPlayer is cleared.
            if (audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                mediaPlayer.setLooping(false);
                mediaPlayer.prepare();
                mediaPlayer.start();
                ringing = true;
                // Looping is off, so this listener restarts the same player each time it
                // completes, which makes the ringtone repeat until stopRingtone stops and releases
                // it.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mediaPlayer.start();
                        ringing = true;
                    }
                });
                return true;
            }
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Acts only when a player exists and is playing; it then stops and releases it and resets
     * ringing so startRingtone can create a new player.
     */
    public void stopRingtone() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            ringing = false;
            mediaPlayer = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ringing = false;
        // Clears the static reference only if no newer service instance has replaced it since this
        // one was created.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * MainService starts this service and asks for the ringtone at once, before onCreate has run:
     * the first start rings here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A non-null player means a ringtone is already set up, so a repeated start command does
        // not create a second player.
        if (mediaPlayer == null) {
            startRingtone();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static RingService getInstance() {
        return instance;
    }

}
