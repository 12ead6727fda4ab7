package bluetooth;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.jalrarel.main.BTNotificationApplication;

import java.io.Serializable;
import java.util.ArrayList;

import ce.com.cenewbluesdk.entity.k6.K6_ExerciseState;
import ce.com.cenewbluesdk.entity.k6.K6_GpsArgument;
import ce.com.cenewbluesdk.entity.k6.K6_MessageNoticeStruct;
import ce.com.cenewbluesdk.entity.k6.K6_NoDisturb;
import ce.com.cenewbluesdk.entity.k6.K6_SendDevSettingStruct;
import ce.com.cenewbluesdk.entity.k6.K6_Send_Watch_Face_And_Notification_Set;
import ce.com.cenewbluesdk.entity.k6.K6_SittingRemind;
import ce.com.cenewbluesdk.entity.k6.K6_UnitSettingStruct;

/**
 * The app's side of the band link over the CE SDK: each call is a message, with the what code
 * that ble.bridge.SdkCommandHandler handles, to BlueToothService's messenger; its payload goes
 * under "data". Until the service is bound the message is dropped. The connect state is the one
 * the service last reported (DevConnState, 1 connected).
 */
public class BtConnectionManager {

    private static void send(int what, Object data, int arg1) {
        BTNotificationApplication app = BTNotificationApplication.getInstance();
        Messenger messenger = app == null ? null : app.getServiceMessenger();
        if (messenger == null) {
            Log.e("BtConnectionManager", "service not bound, dropped " + what);
            return;
        }
        Message msg = Message.obtain(null, what);
        msg.arg1 = arg1;
        Bundle bundle = new Bundle();
        if (data instanceof String) {
            bundle.putString("data", (String) data);
        } else if (data != null) {
            bundle.putSerializable("data", (Serializable) data);
        }
        msg.setData(bundle);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static void send(int what, Object data) {
        send(what, data, 0);
    }

    public static void connect(String address) {
        send(-100001, address);
    }

    public static void disconnect() {
        send(-100002, null);
    }

    /** Drops the link of the K6 proxy (its clear-address command). */
    public static void reset() {
        send(-100007, null);
    }

    public static void stopConnect() {
        send(-100007, null);
    }

    public static void setDeviceAddress(String address) {
        send(-100003, address);
    }

    public static int getConnectionState() {
        BTNotificationApplication app = BTNotificationApplication.getInstance();
        return app == null ? 0 : app.getListenerManager().getDevConnState();
    }

    public static boolean isConnected() {
        return getConnectionState() == 1;
    }

    public static void sendDevSetting(K6_SendDevSettingStruct setting) {
        send(-310099223, setting);
    }

    public static void sendUnitSetting(K6_UnitSettingStruct setting) {
        send(1960225005, setting);
    }

    /** Asks the band for its device info (firmware version); the answer comes back as -166844377. */
    public static void requestDeviceInfo() {
        send(1231349897, null);
    }

    public static void restartDevice() {
        send(1240821807, null);
    }

    public static void sendExerciseState(K6_ExerciseState state) {
        send(-159386624, state);
    }

    public static void requestSportState() {
        send(-1191970511, null);
    }

    /** Turns the band's data on, which also starts the service's sync. */
    public static void syncDeviceData() {
        send(1738654581, Boolean.TRUE);
    }

    public static void setForeground(boolean foreground) {
        send(1738654581, foreground);
    }

    public static void sendNotice(K6_MessageNoticeStruct notice) {
        send(661768355, notice);
    }

    public static void sendWatchFaceAndNotificationSet(K6_Send_Watch_Face_And_Notification_Set set) {
        send(-1772418215, set);
    }

    public static void sendSwimLane(int lane) {
        send(1635942844, lane);
    }

    public static void setCameraMode(boolean on) {
        send(851570421, on);
    }

    public static void sendGpsArgument(K6_GpsArgument argument) {
        send(-415790000, argument);
    }

    public static void setGpsDataState(byte state) {
        send(337325127, state);
    }

    /** The firmware update's JSON (url, netVer, devVer). */
    public static void sendOtaInfo(String json) {
        send(-153358526, json);
    }

    public static void sendNoDisturb(ArrayList<K6_NoDisturb> list, int status) {
        send(457568294, list, status);
    }

    public static void sendSittingRemind(K6_SittingRemind remind) {
        send(1908388315, remind);
    }
}
