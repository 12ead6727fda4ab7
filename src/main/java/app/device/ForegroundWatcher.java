/*
 * Tracks whether the app has any started activity by counting start and stop lifecycle callbacks,
 * and reports each switch between foreground and background through sendForegroundState. Going to
 * the background also takes a partial wake lock that keeps the CPU running, and returning to the
 * foreground releases it. The count only stays balanced if this object is registered as an
 * application activity lifecycle callback before any activity starts.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import bluetooth.BtConnectionManager;
import app.common.util.AppLanguage;
import app.common.util.PreferenceStore;

public class ForegroundWatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of started but not yet stopped activities; zero means the app is in the background.
     */
    private int activityCount = 0;

    private PowerManager.WakeLock wakeLock;

    /**
     * Sends one flag to the BLE manager, the front flag ("1" or "0") and the stored preferences.
     */
    private void sendForegroundState(boolean foreground) {
        Log.e("qob", "\u53d1\u9001\u524d\u540e\u53f0\u6807\u5fd7\u5230 ble\u8fdb\u7a0b enableGsData " + foreground);
        BtConnectionManager.setForeground(foreground);
        if (foreground) {
            AppLanguage.setEnterFront("1");
        } else {
            AppLanguage.setEnterFront("0");
        }
        PreferenceStore.getInstance().setAppIsForeground(foreground);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the first start after the count reaches zero means entering the foreground. For
        // example, when moving from activity A to B, B starts (count 1 to 2) before A stops (2 to
        // 1), so no flag is sent.
        if (this.activityCount == 0) {
            if (this.wakeLock != null) {
                this.wakeLock.release();
                this.wakeLock = null;
            }
            sendForegroundState(true);
        }
        this.activityCount++;
    }

    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void onActivityStopped(Activity activity) {
        this.activityCount--;
        // Only the last stop reports the background state; the null check avoids creating a second
        // lock while one is still held.
        if (this.activityCount == 0) {
            sendForegroundState(false);
            if (this.wakeLock == null) {
                // The lock is acquired without a timeout, so it stays held until the next
                // foreground start releases it.
                this.wakeLock = ((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, "");
                if (this.wakeLock != null)
                    this.wakeLock.acquire();
            }
        }
    }
}
