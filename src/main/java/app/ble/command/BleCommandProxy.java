/*
 * Declares the operations that a command backend must provide. BleCommandManager.getCommandProxy
 * returns a BleDataSync instance through this type, so callers depend only on these signatures.
 * The methods fall into Context-taking sync and setup calls, alarm and schedule calls carrying K6
 * structs, notification calls, byte and framed transfers, and parameterless queries.
 */
package app.ble.command;

import android.content.Context;

import ce.com.cenewbluesdk.entity.k6.K6_SendAlarmInfoStruct;
import ce.com.cenewbluesdk.entity.k6.K6_SendScheduleInfoStruct;

import com.mediatek.ctrl.notification.NotificationData;
import com.mirodex.qdfitpro.utils.ble.BleConstants;

public interface BleCommandProxy {
    void syncBacklightSettings(Context context);
    void syncAcquiesce(Context context);
    void getDeviceAlarm();
    void sendSchedule(Context context, K6_SendScheduleInfoStruct iSendScheduleInfo);
    void sendAlarm(Context context, K6_SendAlarmInfoStruct iSendAlarmInfo);
    /**
     * sendNotificationWithId below takes the same NotificationData plus an extra int.
     */
    void sendNotification(NotificationData notificationData);

    void refreshData(Context context);
    void resetSchedules(Context context);
    void syncLocation(Context context);
    void syncUnitSettings(Context context);
    void clearAlarms(Context context);
    void sendDataSettings(Context context);


    void addSchedule(Context context, K6_SendScheduleInfoStruct iSendScheduleInfo);
    void deleteAlarm(Context context, K6_SendAlarmInfoStruct iSendAlarmInfo);
    void updateSchedule(Context context, K6_SendScheduleInfoStruct iSendScheduleInfo);
    void updateAlarm(Context context, K6_SendAlarmInfoStruct iSendAlarmInfo);
    void deleteHealthData(BleConstants.DELETE_TYPE delete_type);
    /**
     * Overloaded with the boolean form further down. The call resolves by argument types, so this
     * form needs all three BleConstants enums.
     */
    void sendSystemControl(BleConstants.SYSTEM_CONTROL_COMMAND_ID command_id, BleConstants.KEY_HEALTH_COTRL key_health_cotrl, BleConstants.SYSTEM_CONTROL_COMMAND system_control_command);
    void sendText(String str);
    void sendNotificationWithId(NotificationData notificationData, int i);
    void requestStatus();

    void setMode(int modeType );
    void setDisplayMode(int displayMode);
    void setNotify(boolean open);
    void setNotifyEnabled(boolean isNotify);
    void setLevel(int level);

    void initDevice(Context context);
    void syncPeriodSettings(Context context);
    void syncDateTime();
    void sendRawData(byte[] value);
    /**
     * Takes the header and the data as separate arrays, unlike sendRawData, which takes one array.
     */
    void sendHeaderAndData(byte[] headerData, byte[] forecastData);
    void syncSleepTime(int key, int id, int cancel);
    void syncMusicVolume();
    void connect(Context context);
    void disconnect();
    void syncSchedules(Context context);
    void startAlarmSync(Context context);
    void onDeviceConnected(Context context);
    /**
     * Two methods are declared on one line, and an implementation must provide both.
     */
    void stopSync(); void startSync();
    void sendSystemControl(boolean isAutoSync);
    void requestSync();
    /**
     * This method and the next five share one parameter list: start and end as long, the bytes,
     * and an isLast flag. An implementation must supply each of the six separately.
     */
    void sendDataPacket(long start, long end, byte[] buff, boolean  isLast);
    void sendFrame(long start, long end, byte[] buff, boolean isLast);
    void sendDataFrame(long start, long end, byte[] buff, boolean isLast);
    void sendChunk(long start, long end, byte[] buff, boolean isLast);
    void sendWatchFaceFile(long start, long end, byte[] buff, boolean isLast);
    void sendLastFrame(long start, long end, byte[] buff, boolean isLast);

    void queryTimeSystem();
    void queryUnit();
    void querySportsData();
    void queryHrData();
    void queryRaiseHand();
}
