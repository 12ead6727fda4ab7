/*
 * A started and bindable service that keeps a partial wake lock for its whole lifetime, acquired
 * in onCreate and released in onDestroy, so the CPU stays awake with the screen off. The static
 * isRunning flag follows that lifetime, and startSport checks it so no second start request is
 * sent while an instance exists.
 */
package com.talsaro.v2.gps.map;

import debug.DebugLog;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import app.CoordinateStore;

import com.talsaro.v2.gps.R;

public class GpsSportService extends Service {

    private Handler handler = new Handler();

    public static boolean isRunning = false;

    public GpsSportService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.log();
        // Asks the system to recreate a killed service and deliver the last start intent again.
        return START_REDELIVER_INTENT;
    }

    public class LocalBinder extends Binder {
        public GpsSportService getService() {
            return GpsSportService.this;
        }
    }

    private PowerManager.WakeLock wakeLock;

    @Override
    public void onCreate() {
        isRunning = true;
        DebugLog.log();
        super.onCreate();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getResources().getString(
                R.string.GSP_location));
        // Not reference counted, so the single release in onDestroy frees the lock however often
        // it was acquired.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        DebugLog.log();
        super.onDestroy();
        wakeLock.release();
    }

    public static void startSport(int sportType) {
        if (!isRunning) {
            Intent intent = new Intent(CoordinateStore.getContext(), GpsSportService.class);
            intent.putExtra("sportType", sportType);
            CoordinateStore.getContext().startService(intent);
        }
    }

    public static void stopSport() {
        CoordinateStore.getContext().stopService(new Intent(CoordinateStore.getContext(), GpsSportService.class));
    }
}
