/*
 * Stores long values in a private SharedPreferences file named download_sp, behind a lazily made
 * synchronized singleton bound to the application context.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloadPrefs {
    private static DownloadPrefs instance;
    private SharedPreferences   prefs;

    private DownloadPrefs(Context context){
        prefs = context.getSharedPreferences("download_sp",Context.MODE_PRIVATE);
    }

    public static synchronized DownloadPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public DownloadPrefs putLong(String key,long value) {
        // apply writes in the background, and returning this lets calls chain.
        prefs.edit().putLong(key, value).apply();
        return this;
    }

    public long getLong(String key,Long defaultValue) {
        return prefs.getLong(key,defaultValue);
    }
}
