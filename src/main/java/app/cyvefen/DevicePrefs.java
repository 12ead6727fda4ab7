/*
 * Keeps device, user and app settings in the private SharedPreferences file "share_data", with
 * each typed getter and setter passing a fixed key and default to readPreference or
 * writePreference. readPreference picks the SharedPreferences getter from the runtime type of the
 * default, so the default literal decides whether a key is read as String, int, boolean, float or
 * long, and callers cast the returned Object back. writePreference picks the matching put from the
 * value's type and stores any other type as its toString text. It then hands the editor to
 * EditorCommitter, which uses apply() when the method is found and commit() otherwise. Some
 * getters clamp stored values to a range, and binary capability data is kept as a Base64 string.
 */
package app.cyvefen;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import debug.DebugLog;

public class DevicePrefs {
    /**
     * Generic setters for caller-chosen keys; the parameter type boxes the value as Boolean,
     * Integer or String, and that box selects the put call in writePreference.
     */
    public static void setBooleanPreference(Context ctx,String key,boolean val){
        writePreference(ctx,key,val);
    }

    public static void setIntPreference(Context ctx,String key,int val){
        writePreference(ctx,key,val);
    }

    public static void setStringPreference(Context ctx,String key,String val){
        writePreference(ctx,key,val);
    }

    public static int getHeartRateInterval(Context c) {
        // The int literal 30 boxes to Integer, so readPreference uses getInt and returns 30 when
        // the key was never written; the cast then unboxes it.
        return (int) readPreference(c, "heart_rate_interval", 30);
    }

    public static void setHeartRateInterval(Context c, int value) {
        writePreference(c, "heart_rate_interval", value);
    }

    public static void setRealtimeHeartrate(Context c, int value) {
        writePreference(c, "realtime_heartrate", value);
    }

    public static int getRealtimeHeartrate(Context c) {
        return (int) readPreference(c, "realtime_heartrate", 0);
    }

    public static int getTemperatureInterval(Context c) {
        // Values outside 0..300 are replaced by 30, e.g. a stored 500 reads back as 30, while 0
        // and 300 pass through unchanged.
        int value = (int) readPreference(c, "temperature_interval", 30);
        if (value < 0 || value > 300) {
            value = 30;
        }
        return value;
    }

    public static void setTemperatureInterval(Context c, int value) {
        writePreference(c, "temperature_interval", value);
    }

    public static void setTemperatureAlarm(Context ctx, String data) {
        // Stored as the raw text given; getTemperatureAlarm expects a number directly followed by
        // the ℃ sign.
        writePreference(ctx, "temperature_alarm_interval", data);
    }

    public static Double getTemperatureAlarm(Context ctx) {
        // The text must be a number followed by ℃, e.g. "39.5℃" gives index 4 and parses 39.5.
        // Without the sign, as with the default "38.0", index is -1 and 38.0 is returned, and a
        // lone "℃" gives index 0 and also 38.0; a non-numeric prefix makes parseDouble throw
        // NumberFormatException.
        String data = (String) readPreference(ctx, "temperature_alarm_interval", "38.0");
        int index = data.lastIndexOf("℃");
        Double alarm = 38.0d;
        if (index > 0) {
            alarm = Double.parseDouble(data.substring(0, index));
            // Parsed values below 37.3 or above 42.0 fall back to 38.0, so 45℃ reads as 38.0.
            if (alarm < 37.3d || alarm > 42.0d) {
                alarm = 38.0d;
            }
        }
        return alarm;
    }

    public static int getLongSitInterval(Context c) {
        // Same 0..300 window and fallback of 30 as the temperature interval.
        int value = (int) readPreference(c, "long_sit_interval", 30);
        if (value < 0 || value > 300) {
            value = 30;
        }
        return value;
    }

    public static void setLongSitInterval(Context c, int value) {
        writePreference(c, "long_sit_interval", value);
    }

    public static void setLongSitStartTime(Context ctx, String time) {
        // Start time, end time and repeat data are stored verbatim as strings, with no format
        // check.
        writePreference(ctx, "long_sit_start_time", time);
    }

    public static void setLongSitEndTime(Context ctx, String time) {
        writePreference(ctx, "long_sit_end_time", time);
    }

    public static void setLongSitRepeat(Context ctx, String data) {
        writePreference(ctx, "long_sit_repeat", data);
    }

    public static void setLongSitOpen(Context ctx, boolean open) {
        writePreference(ctx, "long_sit_open", open);
    }

    public static void setDeviceInnerId(Context ctx, String sn) {
        writePreference(ctx, "DEVICE_INNER_ID", sn);
    }

    public static String getDeviceInnerId(Context ctx) {
        return (String) readPreference(ctx, "DEVICE_INNER_ID", "");
    }

    public static void setDeviceBluetooth30Mac(Context ctx, String bluetooth30) {
        writePreference(ctx, "device_bluetooth30_mac", bluetooth30);
    }

    public static int getDeviceType(Context c) {
        return (int) readPreference(c, "device_type", 110001);
    }

    public static int getDeviceMask(Context c) {
        // An unset mask reads as 0, meaning no bits set.
        return (int) readPreference(c, "device_mask", 0);
    }

    public static void setDeviceMask(Context c, int mask) {
        writePreference(c, "device_mask", mask);
    }

    public static int getFunctionMask(Context c) {
        return (int) readPreference(c, "function_mask", 0);
    }

    public static void setFunctionMask(Context c, int mask) {
        writePreference(c, "function_mask", mask);
    }

    public static boolean getSystemLanguage(Context c) {
        // Reads as true until something stores false under this key.
        return (boolean) readPreference(c, "SYSTEM_LANGUAGE", true);
    }


    public static void setSystemLanguage(Context ctx, boolean sys) {
        writePreference(ctx, "SYSTEM_LANGUAGE", sys);
    }

    public static int getMapType(Context c) {
        int mapType = (int) readPreference(c, "map_type", 1);
        return mapType;
    }

    public static void setMapType(Context ctx, int mapType) {
        writePreference(ctx, "map_type", mapType);
    }

    public static void setLastLocationLat(Context ctx, float lat) {
        // The float parameter boxes to Float, so putFloat is used and the key must be read with a
        // float default.
        writePreference(ctx, "last_location_lat", lat);
    }

    public static float getLastLocationLat(Context c) {
        // The default must stay a float literal: an int 0 would box to Integer, readPreference
        // would call getInt, and the (float) cast of an Integer would throw ClassCastException.
        return (float) readPreference(c, "last_location_lat", 0f);
    }

    public static void setLastLocationLng(Context ctx, float lng) {
        writePreference(ctx, "last_location_lng", lng);
    }

    public static float getLastLocationLng(Context c) {
        return (float) readPreference(c, "last_location_lng", 0f);
    }

    public static void setLastLocationCity(Context ctx, String city) {
        writePreference(ctx, "last_location_city", city);
    }

    public static String getLastLocationCity(Context c) {
        return (String) readPreference(c, "last_location_city", "");
    }

    public static void setDevicePlatform(Context ctx, String platform) {
        writePreference(ctx, "device_platform", platform);
    }

    public static String getDevicePlatform(Context ctx) {
        return (String) readPreference(ctx, "device_platform", "");
    }

    public static void setDeviceCustom(Context ctx, String custom) {
        writePreference(ctx, "device_custom", custom);
    }

    public static String getDeviceCustom(Context c) {
        // An unset custom code reads as the two-character string "00" rather than empty.
        return (String) readPreference(c, "device_custom", "00");
    }

    public static void setDeviceManufacturer(Context ctx, String manufacturer) {
        writePreference(ctx, "DEVICE_MANUFACTURER", manufacturer);
    }

    public static String getDeviceManufacturer(Context ctx) {
        return (String) readPreference(ctx, "DEVICE_MANUFACTURER", "");
    }

    public static void setDeviceModel(Context ctx, String model) {
        writePreference(ctx, "DEVICE_MODEL", model);
    }

    public static String getDeviceModel(Context ctx) {
        return (String) readPreference(ctx, "DEVICE_MODEL", "");
    }

    public static void setDeviceResolution(Context ctx, String resolution) {
        writePreference(ctx, "DEVICE_RESOLUTION", resolution);
    }

    public static void setTrueDeviceResolution(Context ctx, String resolution) {
        writePreference(ctx, "TRUE_DEVICE_RESOLUTION", resolution);
    }

    public static String getTrueDeviceResolution(Context ctx) {
        return (String) readPreference(ctx, "TRUE_DEVICE_RESOLUTION", "");
    }

    public static void setDeviceShapeType(Context ctx, String shapeType) {
        writePreference(ctx, "DEVICE_SHAPE_TYPE", shapeType);
    }

    public static int getFwVersionCode(Context c) {
        // The numeric firmware code and the textual firmware version are kept under separate keys
        // and are set independently.
        return (int) readPreference(c, "fw_version_code", 0);
    }

    public static void setFwVersionCode(Context ctx, int version) {
        writePreference(ctx, "fw_version_code", version);
    }

    public static String getFwVersion(Context c) {
        return (String) readPreference(c, "fw_version", "");
    }

    public static void setFwVersion(Context ctx, String version) {
        writePreference(ctx, "fw_version", version);
    }

    public static int getDeviceLanguage(Context c) {
        return (int) readPreference(c, "DEVICE_LANGUAGE", 1);
    }

    public static void setDeviceLanguage(Context ctx, int language) {
        writePreference(ctx, "DEVICE_LANGUAGE", language);
    }

    public static int getLanguageMask(Context c) {
        return (int) readPreference(c, "Language_mask", 0);
    }

    public static void setLanguageMask(Context ctx, int mask) {
        writePreference(ctx, "Language_mask", mask);
    }

    public static int getLanguageMask2(Context c) {
        return (int) readPreference(c, "Language_mask2", 0);
    }

    public static void setLanguageMask2(Context ctx, int mask) {
        writePreference(ctx, "Language_mask2", mask);
    }

    public static int getScreenTimeoutInterval(Context c) {
        int value = (int) readPreference(c, "Screen_TimeOut_interval", 5);
        // Only 5..10 inclusive is accepted; a stored 3 or 12, or no value, gives 5.
        return value >= 5 && value <= 10 ? value : 5;
    }

    public static void setScreenTimeoutInterval(Context ctx, int value) {
        writePreference(ctx, "Screen_TimeOut_interval", value);
    }

    public static int getDeviceType2(Context c) {
        return (int) readPreference(c, "device_type2", 0);
    }

    public static void setDeviceType2(Context ctx, int deviceId) {
        writePreference(ctx, "device_type2", deviceId);
    }

    public static void setMoneyQrcode(Context ctx, int mask) {
        writePreference(ctx, "money_qrcode", mask);
    }

    public static int getMoneyQrcode(Context c) {
        return (int) readPreference(c, "money_qrcode", 1);
    }

    public static void setUserSex(Context ctx, boolean sex) {
        writePreference(ctx, "user_sex", sex);
    }

    public static void setUserHeight(Context ctx, int height) {
        writePreference(ctx, "user_hight", height);
    }

    public static void setUserWeight(Context ctx, int weight) {
        writePreference(ctx, "user_weight", weight);
    }

    public static void setSosContact(Context ctx, long contact) {
        // The long parameter boxes to Long, so putLong stores it, and the getter's 0l default
        // makes readPreference use getLong to match.
        writePreference(ctx, "sos_contact", contact);
    }

    public static long getSosContact(Context c) {
        return (long) readPreference(c, "sos_contact", 0l);
    }

    public static void setTargetStep(Context ctx, int step) {
        writePreference(ctx, "target_step", step);
    }

    public static boolean isFirstEnter(Context c) {
        return (boolean) readPreference(c, "first_enter", true);
    }

    public static void setSupport(Context ctx, byte[] support) {
        // NO_WRAP keeps the encoded bytes on one line with no trailing newline, and getSupport
        // decodes with the same flag.
        writePreference(ctx, "support", Base64.encodeToString(support, Base64.NO_WRAP));
    }

    public static byte[] getSupport(Context c) {
        // Reads directly with a null default so a missing key can be told apart from a stored
        // value.
        String data = c.getSharedPreferences("share_data", Context.MODE_PRIVATE)
                .getString("support", null);
        if (data == null) {
            // A missing key and malformed Base64 both give a one-element zero array, so the method
            // never returns null.
            return new byte[1];
        }
        try {
            return Base64.decode(data, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return new byte[1];
        }
    }


    // Reads a value of the default's type; other types yield null
    public static Object readPreference(Context ctx, String key, Object defValue) {
        // Stays null when defValue is none of the five handled types, including a null default, so
        // a caller's cast to a primitive then throws NullPointerException.
        Object value = null;
        SharedPreferences preferences = ctx.getSharedPreferences(
                "share_data", Context.MODE_PRIVATE);
        // SharedPreferences getters throw ClassCastException when the key holds another type, so
        // each key must be written and read with the same type.
        if (defValue instanceof String) {
            value = preferences.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            value = preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            value = preferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            value = preferences.getLong(key, (Long) defValue);
        }

        return value;
    }


    public static int readIntPreference(Context ctx, String key, int defValue){
        // defValue boxes to Integer here, so the lookup goes through getInt and an unset key
        // yields defValue.
        Object value=DevicePrefs.readPreference(ctx,key,defValue);
        DebugLog.log("qslkey","=getIntegerByKey="+value);
        if (null != value) {
            if (value instanceof Integer) {
                return (int) value;
            } else if (value instanceof Long) {
                // A Long is converted through its decimal text, so a value outside the int range
                // makes parseInt throw NumberFormatException.
                return Integer.parseInt(String.valueOf(value));
            }
        }
        return defValue;
    }

    public static void writePreference(Context ctx, String key, Object value) {
        SharedPreferences preferences = ctx.getSharedPreferences(
                "share_data", Context.MODE_PRIVATE);
        // Each call opens its own editor for a single key, so several setters in a row are
        // separate apply or commit operations.
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types, e.g. Double, are stored as toString text and must be read back with a
            // String default; a null value throws NullPointerException here.
            editor.putString(key, value.toString());
        }
        EditorCommitter.applyOrCommit(editor);
    }

    public static String readStringPreference(Context ctx, String key, String defValue){
        // A String default routes to getString; a null default makes readPreference return null,
        // because null is not an instance of String.
        return (String) DevicePrefs.readPreference(ctx, key, defValue);
    }

    // Uses apply() when available, otherwise falls back to commit()
    private static class EditorCommitter {

        /**
         * Looked up once when the class is initialized and shared by every write; null when Editor
         * has no apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Any reflection failure while invoking apply falls through to here, so the change is
            // still written, synchronously.
            editor.commit();
        }

        private static Method findApplyMethod() {
            try {
                // getMethod finds only public methods, and apply is public on Editor where it
                // exists.
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

    }
}
