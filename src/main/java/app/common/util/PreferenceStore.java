/*
 * Stores app settings and profile values in Android SharedPreferences through a lazily created
 * singleton, and offers static helpers that save whole serialized objects. Nearly all instance
 * getters and setters use named keys in one global preferences file. A single pair uses a separate
 * user file, and clearUserData empties both files and resets the Bluetooth connection state. Most
 * setters write asynchronously with apply and log the value, while a few GPS and foreground flags
 * use commit. saveObject serializes an object, hex-encodes it with bytesToHex and stores it in a
 * "local_data" file. loadObject reverses this with hexToBytes and returns null for a missing or
 * empty key or a caught stream error.
 */
package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import bluetooth.BtConnectionManager;

import cn.ralravik.util.L;

import com.jalrarel.main.BTNotificationApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PreferenceStore   {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PreferenceStore instance;
    /**
     * Holds almost every setting and profile key. clearUserData empties this file, so units,
     * server host, port, goals and flags all fall back to their getter defaults afterwards.
     */
    private SharedPreferences globalPrefs = BTNotificationApplication.getInstance()
            .getSharedPreferences("SYSTEM_GLOBAL_PARAM_SETTING", Context.MODE_PRIVATE);
    /**
     * Used here only for the music package name; clearUserData empties it as well.
     */
    private SharedPreferences userPrefs = BTNotificationApplication.getInstance()
            .getSharedPreferences("CUR_USER_PARAM_SETTING", Context.MODE_PRIVATE);
    /**
     * Opened together with the other two files, but clearUserData does not clear it.
     */
    private SharedPreferences unitPrefs = BTNotificationApplication.getInstance()
            .getSharedPreferences("USER_UNIT_SETTING", Context.MODE_PRIVATE);



    /**
     * Returns true unconditionally; no state is consulted.
     */
    public boolean isEnabled() {
        return true;
    }
    /**
     * Reads back a value that saveObject stored under the same key: the hex string in "local_data"
     * is decoded to bytes and deserialized. An absent key or an empty string yields null. A stream
     * or class-loading error is printed, swallowed, and also gives null. The caller must cast the
     * result to the type that was saved.
     */
    public static Object loadObject(Context context, String key) {
        ObjectInputStream stream = null;
        try {
            SharedPreferences preferences = BTNotificationApplication
                    .getInstance().getSharedPreferences("local_data",
                            Context.MODE_PRIVATE);
            if (preferences.contains(key)) {
                String base64String = preferences.getString(key, "");
                // An empty stored string cannot hold a serialized object, so it is handled like a
                // missing entry.
                if (TextUtils.isEmpty(base64String)) {
                    return null;
                }
                byte[] hex = hexToBytes(base64String);
                ByteArrayInputStream bais = new ByteArrayInputStream(hex);
                stream = new ObjectInputStream(bais);
                // The saved object's class must be loadable at read time; otherwise
                // ClassNotFoundException reaches the catch below and null is returned.
                return stream.readObject();
            }

        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Decodes pairs of hex digits into bytes, high nibble first. The input is upper-cased and
     * trimmed first, so "0a " becomes "0A" and decodes to the single byte 10. An odd length or any
     * non-hex character makes the whole call return null, never a partial array.
     */
    public static byte[] hexToBytes(String inHex) {
        inHex = inHex.toUpperCase();
        inHex = inHex.trim();
        if (inHex.length() % 2 != 0) {
            return null;
        }
        int iSource = 0;
        // Each output byte consumes two input characters. The odd-length check above keeps iSource
        // inside the string.
        byte bArray[] = new byte[inHex.length() / 2];
        int i;
        int iDest;
        int iTmp;
        for (iDest = 0; iDest < bArray.length; iDest++) {
            iTmp = inHex.charAt(iSource++);
            if (iTmp >= '0' && iTmp <= '9') {
                iTmp -= '0';
            } else if (iTmp >= 'A' && iTmp <= 'F') {
                // Subtracting 0x37 maps 'A' (65) to 10 and 'F' (70) to 15.
                iTmp -= 0x37;
            } else {
                return null;
            }
            // Moves the first digit into the high nibble. For "FF" this gives 240, and adding the
            // second digit makes 255, which the byte cast below stores as -1.
            i = iTmp << 4;
            iTmp = inHex.charAt(iSource++);
            if (iTmp >= '0' && iTmp <= '9') {
                iTmp -= '0';
            } else if (iTmp >= 'A' && iTmp <= 'F') {
                iTmp -= 0x37;
            } else {
                return null;
            }
            bArray[iDest] = (byte) (i + iTmp);
        }
        return bArray;
    }
    /**
     * Inverse of hexToBytes: each byte becomes two upper-case hex digits, so {5, -1} gives "05FF".
     * Null input returns null, and an empty array returns an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else if (bytes.length == 0) {
            return "";
        } else {
            final StringBuffer result = new StringBuffer(bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255 before formatting,
                // instead of the sign-extended "ffffffff".
                String hexString = Integer.toHexString(0x00FF & bytes[i]);
                // Values below 16 format as one digit. The leading zero keeps every byte exactly
                // two characters wide, which hexToBytes depends on when it splits the string into
                // pairs.
                if (hexString.length() < 2) {
                    result.append(0);
                }
                result.append(hexString.toUpperCase());
            }
            return result.toString();
        }
    }
    /**
     * Serializes the object with Java serialization, hex-encodes the bytes and stores them as a
     * string under key in "local_data", the file loadObject reads. An object that is not
     * Serializable makes writeObject throw; that IOException is printed and logged, and no value
     * is written.
     */
    public static void saveObject(Context context, String key, Object object) {
        try {
            SharedPreferences prefs = BTNotificationApplication.getInstance()
                    .getSharedPreferences("local_data", Context.MODE_PRIVATE);

            SharedPreferences.Editor edit = prefs.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);

            String result = bytesToHex(baos.toByteArray());

            edit.putString(key, result);
            edit.commit();
            edit.apply();
        } catch (IOException e) {
            e.printStackTrace();
            L.logErrorWithTag("", "保存obj失败");
        }
    }
    /**
     * Lazily creates the single shared instance. It is synchronized so that two threads calling at
     * once cannot each build one. The preference fields are fetched from the application object at
     * that moment, so the application must already exist.
     */
    public static synchronized PreferenceStore getInstance()
    {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    private PreferenceStore() {
    }

    /**
     * Like most setters here, this writes with apply and logs the new value. The matching getter
     * sees the value at once, because apply updates the in-memory map before it writes to disk.
     */
    public void setWeixinId(String value)
    {
        globalPrefs.edit().putString("weixinId",value).apply();
        L.logError("写入WEIXINID-->" + value);
    }

    /**
     * SharedPreferences throws ClassCastException when a key holds another type. A height saved as
     * an int is therefore read through getInt in the catch and widened to float; both paths
     * default to 170.
     */
    public float getHeight()
    {
        try {
            return globalPrefs.getFloat("height", 170f);
        } catch (Exception e) {
            return globalPrefs.getInt("height", 170);
        }


    }



    public void setGoalDistance(int value)
    {
        globalPrefs.edit().putInt("goalDistance",value).apply();
        L.logError("写入运动距离目标-->" + value);
    }



    public void setUserName(String value)
    {
        globalPrefs.edit().putString("userName",value).apply();
        L.logError("写入用户UserName-->" + value);
    }

    public void setNickName(String value)
    {
        globalPrefs.edit().putString("nickName",value).apply();
        L.logError("写入用户昵称-->" + value);
    }

    public void setUserType(int value)
    {
        globalPrefs.edit().putInt("userType",value).apply();
        L.logError("写入用户类型-->" + value);
    }

    public void setUserId(int value)
    {
        globalPrefs.edit().putInt("userId",value).apply();
        L.logError("写入用户ID-->" + value);
    }

    public void setHeight(float value) {

        globalPrefs.edit().putFloat("height", value).apply();
        L.logError("写入用户身高-->" + value);
    }

    /**
     * Empties the global and user files and resets the Bluetooth connection manager, then clears
     * its stored device address. The "local_data" file and the unit file keep their contents.
     */
    public void clearUserData() {
        globalPrefs.edit().clear().apply();
        userPrefs.edit().clear().apply();
        BtConnectionManager.reset();
        BtConnectionManager.setDeviceAddress("");
    }

    /**
     * Values above 300 are treated as tenths and scaled down: 655 is stored as 65.5, while 300
     * itself stays 300. The result is always stored as a float.
     */
    public void setWeight(float value) {
        if (value > 300) {
            value = value / 10.0f;

        }
        globalPrefs.edit().putFloat("weight", value).apply();
        L.logError("写入体重-->" + value);
    }


    /**
     * Tries each type the weight key may hold. A float is returned as is, with default 50. An int
     * is read as tenths, so 655 returns 65.5 and an unset int gives 500/10 = 50. A string is
     * parsed as a whole number, so "70" returns 70; a non-integer string throws
     * NumberFormatException out of this method.
     */
    public float getWeight()
    {
        try {
            return globalPrefs.getFloat("weight", 50);
        } catch (Exception e) {
            try {

                return globalPrefs.getInt("weight", 500) / 10f;

            } catch (Exception e1) {
                return  Integer.parseInt(globalPrefs.getString("weight", "50"));
            }


        }

    }

    /**
     * Logs the address to the Android debug log before storing it. getBlueAddress returns an empty
     * string until this is called.
     */
    public void setBlueAddress(String blueAddress){

        Log.d("setBlueAddress",blueAddress);
        globalPrefs.edit().putString("blueAddress",blueAddress).apply();
    }

    public void setBirthYear(int value)
    {
        globalPrefs.edit().putInt("birthYear",value).apply();
        L.logError("写入出生年-->" + value);
    }
    public void setHeadIcon(String value)
    {
        globalPrefs.edit().putString("headIcon",value).apply();
        L.logError("写入用户头像URL-->" + value);
    }

    public void setRegistTime(String value)
    {
        globalPrefs.edit().putString("registTime",value).apply();
        L.logError("写入用户的注册时间-->" + value);
    }
    /**
     * Defaults to 3 when no device type has been stored.
     */
    public int getBindDeviceType() {
        return globalPrefs.getInt("YDBindDeviceType",3);
    }
    public void setDeviceBattery(int value)
    {
        globalPrefs.edit().putInt("YDDeviceBattery", value).apply();
        L.logError("写入设备电量-->" + value);
    }


    public void setThirdId(String value)
    {
        globalPrefs.edit().putString("thirdid",value).apply();
        L.logError("写入用户thirdid-->" + value);
    }
    public void setQqId(String value)
    {
        globalPrefs.edit().putString("qqId",value).apply();
        L.logError("写入QQID-->" + value);
    }

    public void setGoalDuration(int value)
    {
        globalPrefs.edit().putInt("goalDuration",value).apply();
        L.logError("写入运动时长-->" + value);
    }

    public int getDeviceBattery() {
        return globalPrefs.getInt("YDDeviceBattery", 50);
    }
    public void setToken(String value)
    {
        globalPrefs.edit().putString("token", value).apply();
        L.logError("写入用户token-->");
    }

    public String getToken()
    {
        return globalPrefs.getString("token", "");
    }

    public void setGoalCalorie(int value)
    {
        globalPrefs.edit().putInt("goalCalorie", value).apply();
        L.logError("写入卡路里目标-->" + value);
    }

    public void setPassword(String value)
    {
        globalPrefs.edit().putString("password", value).apply();
        L.logError("写入密码-->");
    }

    public void setGoalSleep(int value)
    {
        globalPrefs.edit().putInt("goalSleep", value).apply();
        L.logError("写入睡眠目标-->" + value);
    }

    public void setPhone(String value)
    {
        globalPrefs.edit().putString("phone", value).apply();
        L.logError("写入电话-->" + value);
    }

    /**
     * 1 once the guide pages have been seen.
     */
    public void setGuideFlag(int value) {
        globalPrefs.edit().putInt("guideFlag", value).apply();
    }

    public void setModifyFlag(int value) {
        globalPrefs.edit().putInt("modifyFlag", value).apply();
        L.logError("写入用户MODIFYFLAG-->" + value);
    }
    /**
     * Returns the stored server host, or a fixed default host when none is set. getPort supplies
     * the port separately and defaults to "80".
     */
    public String getUrl()
    {

        return globalPrefs.getString("url","203.0.113.10");
    }

    public void setUrl(String url)
    {
        globalPrefs.edit().putString("url", url).apply();
    }
    public void setSex(int value)
    {
        globalPrefs.edit().putInt("sex", value).apply();
        L.logError("写入性别-->" + value);
    }

    public String getBlueAddress(){
        return globalPrefs.getString("blueAddress", "");
    }


    public void setUserAge(int value)
    {
        globalPrefs.edit().putInt("userAge", value).apply();
        L.logError("写入用户UserAge-->" + value);
    }

    public void setGoalStep(int value) {
        globalPrefs.edit().putInt("goalStep", value).apply();
        L.logError("写入用户步数目标-->" + value);
    }

    public void setThirdType(int value)
    {
        globalPrefs.edit().putInt("thirdtype", value).apply();
        L.logError("写入用户thirdtype-->" + value);
    }

    /**
     * Uses commit, so the value reaches disk before this returns; the commit result is ignored.
     * The key string must match the one in isGpsAutoPause, whose unset default is true.
     */
    public void setGpsAutoPause(boolean auto)
    {
        globalPrefs.edit().putBoolean("getGPSSettingAUTOpause",auto).commit();
    }

    /**
     * Defaults to 10000 steps, while the other goal getters default to 0.
     */
    public int getGoalStep() {
        return globalPrefs.getInt("goalStep", 10000);
    }

    /**
     * Defaults to 1 when no user id is stored, as after clearUserData.
     */
    public int getUserId() {
        return globalPrefs.getInt("userId", 1);
    }

    public int getSex() {
        return globalPrefs.getInt("sex", 1);
    }

    public int getUserAge() {
        return globalPrefs.getInt("userAge", 20);
    }
    /**
     * Temperature, time format, length and weight settings are kept in the global file under
     * "YDUnit..." keys, not in unitPrefs. Each defaults to 0.
     */
    public int getTemperatureUnit() {
        return globalPrefs.getInt("YDUnitTemperatureKey",0);
    }

    public int getTimeFormat() {
        return globalPrefs.getInt("YDUnitTimeFormatKey",0);
    }

    public int getLengthUnit() {
        return globalPrefs.getInt("YDUnitLengthKey",0);
    }

    public String getNickName() {
        return  globalPrefs.getString("nickName", "");
    }

    public void setUseCelink(boolean useCelink) {
        globalPrefs.edit().putBoolean("useCelink", useCelink).apply();
    }

    public void setAppIsForeground(boolean setAppIsForeground) {
        globalPrefs.edit().putBoolean("setAppIsForeground", setAppIsForeground).commit();
    }

    public void setPort(String url)
    {

        globalPrefs.edit().putString("port",url).apply();
    }


    public String getPort()
    {
        return globalPrefs.getString("port","80");
    }

    /**
     * Scheme, host and port put in place of a fixed server's own (weather, watch faces, fota), e.g.
     * "http://127.0.0.1:8080" for a local server; unset, the fixed one stays.
     */
    public String getServerUrl(String fixedUrl)
    {
        // With no override key stored, fixedUrl is returned unchanged.
        String override = globalPrefs.getString("serverUrl", null);
        if (override == null) {
            return fixedUrl;
        }
        Uri base = Uri.parse(override);
        // Only the scheme and authority (host, port and any user info) are replaced. The path,
        // query and fragment of fixedUrl stay, so a fixed address ending in /api/weather?city=1
        // keeps that path and query under the override host.
        return Uri.parse(fixedUrl).buildUpon()
                .scheme(base.getScheme())
                .encodedAuthority(base.getEncodedAuthority())
                .build().toString();
    }

    public void setTimeFormat(int value) {
        globalPrefs.edit().putInt("YDUnitTimeFormatKey", value).apply();
    }

    public void setDeviceName(String value) {
        globalPrefs.edit().putString("deviceName",value).apply();
    }

    public void setTemperatureUnit(int value) {
        globalPrefs.edit().putInt("YDUnitTemperatureKey", value).apply();
    }

    public void setLengthUnit(int value) {
        globalPrefs.edit().putInt("YDUnitLengthKey", value).apply();
    }

    public void setWeightUnit(int value) {
        globalPrefs.edit().putInt("YDUnitWeightKey", value).apply();
    }

    /**
     * unit_type is a separate key from the four YDUnit settings; nothing here keeps them in step.
     */
    public int getUnitType(){
        return globalPrefs.getInt("unit_type", 0);
    }

    public String getDeviceName() {
        return globalPrefs.getString("deviceName", "YD618");
    }

    public int getWeightUnit() {
        return globalPrefs.getInt("YDUnitWeightKey",0);
    }

    public void setUnitType(int type){
        globalPrefs.edit().putInt("unit_type", type).apply();
    }

    public void setMaxBpmSwitch(boolean maxBpmSwitch) {
        globalPrefs.edit().putBoolean("YDMaxBpmSwitch", maxBpmSwitch).apply();
    }

    public boolean isMaxBpmSwitch() {
        return globalPrefs.getBoolean("YDMaxBpmSwitch", false);
    }

    public int getGoalDuration() {
        return globalPrefs.getInt("goalDuration",0);
    }

    public int getGoalDistance() {
        return globalPrefs.getInt("goalDistance",0);
    }

    public int getGoalCalorie() {
        return globalPrefs.getInt("goalCalorie",0);
    }

    public int getGoalSleep() {
        return globalPrefs.getInt("goalSleep",0);
    }

    public void setMaxBpm(int bpm) {
        globalPrefs.edit().putInt("YDMaxBpmValue", bpm).apply();
    }

    public int getMaxBpm() {
        // When unset, the default is whatever ShareState.thumbnailSize holds at the time of each
        // call.
        return globalPrefs.getInt("YDMaxBpmValue", ShareState.thumbnailSize);
    }

    public void setBindDeviceType(int type) {
        globalPrefs.edit().putInt("YDBindDeviceType", type).apply();
    }

    public void setBindDeviceImageUrl(String url) {
        globalPrefs.edit().putString("YDBindDeviceImageUrl", url).apply();
    }

    public String getBindDeviceImageUrl() {
        return globalPrefs.getString("YDBindDeviceImageUrl", "");
    }

    public void setScreenOn(boolean isScreenOn) {
        globalPrefs.edit().putBoolean("getGPSSettingScreenOn", isScreenOn).commit();
    }

    /**
     * Writes the heart-rate alert flag with commit. isHeartRateAlert reads it back and defaults to
     * false.
     */
    public void setHeartRateAlert(boolean isScreenOn) {
        globalPrefs.edit().putBoolean("getGPSSettingHeartRateAlert", isScreenOn).commit();
    }

    public boolean isHeartRateAlert() {
        return globalPrefs.getBoolean("getGPSSettingHeartRateAlert", false);
    }

    public void setSpeechEnabled(boolean speechEnabled) {
        globalPrefs.edit().putBoolean("getGPSSettingSpeech", speechEnabled).commit();
    }

    public boolean isGpsAutoPause() {
        return  globalPrefs.getBoolean("getGPSSettingAUTOpause", true);
    }

    public boolean isScreenOn() {
        return  globalPrefs.getBoolean("getGPSSettingScreenOn", false);
    }

    public boolean isSpeechEnabled() {
        return  globalPrefs.getBoolean("getGPSSettingSpeech",  true);
    }

    public boolean isAppForeground() {
        return  globalPrefs.getBoolean("setAppIsForeground",  true);
    }

    /**
     * The only setting kept in userPrefs; clearUserData removes it.
     */
    public void setMusicPackageName(String name) {
        userPrefs.edit().putString("MusicPackageName",name).apply();
    }

    public String getMusicPackageName() {
        return userPrefs.getString("MusicPackageName", "");
    }

    /**
     * The key is spelled "LAUCH_SHOW_VERSION", and getLaunchShowVersion must use the identical
     * string. Changing it would orphan values already saved.
     */
    public void setLaunchShowVersion(int version) {
        globalPrefs.edit().putInt("LAUCH_SHOW_VERSION", version).apply();
    }

    public int getLaunchShowVersion() {
        return globalPrefs.getInt("LAUCH_SHOW_VERSION", 0);
    }

    public void setNoDisturbVibrateValue(int delay) {
        globalPrefs.edit().putInt("NoDisturbVibrateValue", delay).apply();
    }

    public int getNoDisturbVibrateValue() {
        return  globalPrefs.getInt("NoDisturbVibrateValue", 1);
    }

    public void setLastImgFileType(int type) {
        globalPrefs.edit().putInt("lastImgFileType", type).apply();
    }

    public int getLastImgFileType() {
        return  globalPrefs.getInt("lastImgFileType", 1);
    }

    public void setPushSettingValue(int value) {
        globalPrefs.edit().putInt("PushSettingValue", value).apply();
    }

    public int getPushSettingValue() {
        return  globalPrefs.getInt("PushSettingValue", 255);
    }

    public void setPushSwimLaneValue(int value) {
        globalPrefs.edit().putInt("PushSwimLaneValue", value).apply();
    }

    public int getPushSwimLaneValue() {
        return  globalPrefs.getInt("PushSwimLaneValue", 50);
    }

    public void setNoDisturb(boolean setNoDisturb) {
        globalPrefs.edit().putBoolean("NoDisturbSwitch", setNoDisturb).apply();
    }

    public boolean isNoDisturb() {
        return  globalPrefs.getBoolean("NoDisturbSwitch", false);
    }

    public void setNoDisturbVibrateSwitch(boolean setNoDisturbVibrateSwitch) {
        globalPrefs.edit().putBoolean("NoDisturbVibrateSwitch", setNoDisturbVibrateSwitch).apply();
    }

    public boolean isNoDisturbVibrate() {
        return  globalPrefs.getBoolean("NoDisturbVibrateSwitch", true);
    }

    /**
     * Reads any global boolean key with default false. This differs from getters such as
     * isGpsAutoPause and isSpeechEnabled: for an unset "getGPSSettingAUTOpause" this returns
     * false, while isGpsAutoPause returns true.
     */
    public boolean getBooleanSetting(String key) {
        return  globalPrefs.getBoolean(key, false);
    }

    public String getHeadIcon() {
        return globalPrefs.getString("headIcon", "");
    }

    /**
     * putBoolean unboxes the Boolean argument, so passing null throws NullPointerException.
     */
    public void setOtherNotification(Boolean otherNotification) {
        globalPrefs.edit().putBoolean("otherNotification", otherNotification).apply();
    }

    /**
     * Autoboxes the primitive result, so this never returns null.
     */
    public Boolean getOtherNotification() {
        return globalPrefs.getBoolean("otherNotification", false);
    }
}
