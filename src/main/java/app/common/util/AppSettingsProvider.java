package app.common.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

/**
 * The switches that AppLanguage shares between the app's processes (content://com.mirodex.qdfitpro/key_...):
 * update stores the values it is given under their keys, and getType answers the value stored under
 * the key that the path names (null when none is stored, but for the two keys read as numbers).
 */
public class AppSettingsProvider extends ContentProvider {
    private SharedPreferences prefs;

    @Override
    public boolean onCreate() {
        prefs = getContext().getSharedPreferences("app_settings_provider", Context.MODE_PRIVATE);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String key = uri.getLastPathSegment();
        // keys read as numbers before anything stores them: the call switch is on, the band not yet paired
        return prefs.getString(key, "key_pushphone".equals(key) ? "1" : "key_pairfinish".equals(key) ? "0" : null);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : values.keySet()) {
            editor.putString(key, values.getAsString(key));
        }
        editor.commit();
        return values.size();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return prefs.edit().remove(uri.getLastPathSegment()).commit() ? 1 : 0;
    }
}
