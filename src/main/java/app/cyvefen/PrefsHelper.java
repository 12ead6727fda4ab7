/*
 * Reads and writes single string values in a named SharedPreferences file opened with the
 * MODE_APPEND constant, which the lint suppression allows.
 */
package app.cyvefen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefsHelper {

    @SuppressLint({"WrongConstant"})
    public static String getString(Context context, String fileName, String key) {
        // A null context is logged and read as an empty string, the same value returned for a
        // missing key.
        if (context == null) {
            Log.e("", "共享参数context为空");
            return "";
        } else {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_APPEND);
            return sp.getString(key, "");
        }
    }

    @SuppressLint({"WrongConstant"})
    public static void putString(Context context, String fileName, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously, so this call blocks until the file is saved.
        editor.commit();
    }

}
