/*
 * Stores key-value settings in one private SharedPreferences file, and reads and writes a pairing
 * flag through a content provider URI. getInstance must run first: it stores the application
 * context in a static field, and the constructor and both static provider calls read that field.
 * The single instance is built once and then reused. Setters use apply, so the new value is
 * visible to getters on this instance at once while the disk write happens later.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppPrefs {

    private SharedPreferences prefs;

    private static AppPrefs instance;
    
    /**
     * Reads the static context field without setting it, so this works only after getInstance has
     * stored a context.
     */
    public AppPrefs() {
        prefs = context.getSharedPreferences("blueToothData", Context.MODE_PRIVATE);
    }

    public static synchronized AppPrefs getInstance(Context context) {
        if (AppPrefs.context == null)
            AppPrefs.context = context.getApplicationContext();
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    private static Context context;
    
    
    public void setWeatherUpdateTime(long time) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("YDHeWeatherUpdateTime", time);
        editor.apply();
    }

    public static int getPairFinish() {
        Uri uri2 = Uri.parse("content://com.mirodex.qdfitpro/key_pairfinish");

        // The provider's answer arrives through getType, and its string is parsed as a decimal
        // int; a null or non-numeric answer throws NumberFormatException.
        return Integer.valueOf(context.getContentResolver().getType(uri2));
    }

    public static void setPairFinish(String finish) {
        Uri uri = Uri.parse("content://com.mirodex.qdfitpro/key_pairfinish");
        ContentValues values = new ContentValues();
        values.put("key_pairfinish",finish);
        // Passes no selection, leaves the choice of affected rows to the provider, and discards
        // the returned count.
        context.getContentResolver().update(uri, values,null,null);
    }

    public void setNewK3OtaFileVersion(String version) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("getNewK3OTAFileVersion", version);
        editor.apply();

    }

    //当前新的ota版文件版本
    public String getNewK3OtaFileVersion() {

        // Missing keys yield the empty string rather than null.
        return prefs.getString("getNewK3OTAFileVersion", "");
    }


    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    
    public long getWeatherUpdateTime() {
        
        // Returns 0 until a time has been stored.
        return prefs.getLong("YDHeWeatherUpdateTime", 0);
    }

}
