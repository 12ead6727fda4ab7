/*
 * A started service that keeps at most one alert running: every start first stops the current
 * vibration and ringtone, then acts on the new level, so a later start replaces the alert instead
 * of adding to it. A null intent or any level below 1 stops the service.
 */
package com.jalrarel.leprofiles.fmpserver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

/**
 * Find Me alert on the phone: alerts.DefaultAlerter starts it with the alert level in the "state"
 * extra. Level 0 ends the alert, 1 (mild) vibrates, 2 (high) vibrates and rings.
 */
public class FmpServerAlertService extends Service {
    private static final String TAG = "FmpServerAlertService";
    /**
     * Off 0 ms, on 500, off 500; the repeat index 0 passed to vibrate loops it until cancel.
     */
    private static final long[] VIBRATE_PATTERN = {0, 500, 500};

    private Vibrator vibrator;
    private Ringtone ringtone;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int level = intent == null ? 0 : intent.getIntExtra("state", 0);
        Log.d(TAG, "alert level " + level);
        // Without this the fields would be overwritten and the earlier vibration or ringtone could
        // no longer be stopped.
        stopAlert();
        if (level <= 0) {
            stopSelf();
            return START_NOT_STICKY;
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_PATTERN, 0);
        }
        if (level >= 2) {
            ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            if (ringtone != null) {
                ringtone.play();
            }
        }
        return START_NOT_STICKY;
    }

    private void stopAlert() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    @Override
    public void onDestroy() {
        stopAlert();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
