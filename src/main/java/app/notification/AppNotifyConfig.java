package app.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrarel.main.BTNotificationApplication;

import java.util.HashSet;

/**
 * The app-notification filter's settings: the packages switched off on its screen (kept in
 * preferences; getOpenAppPackages hands them out) and the packages that the screen does not list.
 */
public class AppNotifyConfig {
    private static final String PREFS_NAME = "AppNotifyConfig";
    private static final String KEY_SWITCHED_OFF = "switched_off";
    private static AppNotifyConfig instance;
    private HashSet<String> switchedOff;

    public static synchronized AppNotifyConfig getInstance() {
        if (instance == null) {
            instance = new AppNotifyConfig();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BTNotificationApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The packages switched off on the filter screen, whose notifications the band does not get.
     * This is the live set, loaded once until clearCache.
     */
    public synchronized HashSet<String> getOpenAppPackages() {
        if (switchedOff == null) {
            switchedOff = new HashSet<>(prefs().getStringSet(KEY_SWITCHED_OFF, new HashSet<String>()));
        }
        return switchedOff;
    }

    /**
     * This app's own notifications never go to the band, so the screen does not list it.
     */
    public HashSet<String> getIgnoredPackages() {
        HashSet<String> ignored = new HashSet<>();
        ignored.add(BTNotificationApplication.getInstance().getPackageName());
        return ignored;
    }

    public synchronized void disableApp(String packageName) {
        getOpenAppPackages().add(packageName);
        save();
    }

    public synchronized void enableApp(String packageName) {
        getOpenAppPackages().remove(packageName);
        save();
    }

    private void save() {
        prefs().edit().putStringSet(KEY_SWITCHED_OFF, new HashSet<>(switchedOff)).apply();
    }

    /**
     * Drops the copy in memory; the next read loads the stored set again.
     */
    public synchronized void clearCache() {
        switchedOff = null;
    }
}
