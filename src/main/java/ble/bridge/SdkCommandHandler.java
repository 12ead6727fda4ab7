/*
 * Turns command messages, keyed by their what code, into calls on the K6 proxy from
 * CEProxyManager, taking any argument from the Bundle entry "data". Most send branches first check
 * the proxy's connection; when it is down, or the payload fails the branch's type or value test, a
 * bare reply with the same what and arg1 0 goes to the BlueToothService through dispatchMessage.
 * The service given at construction is the only state held, and a what code that no branch matches
 * is dropped with no reply.
 */
package ble.bridge;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import ce.com.cenewbluesdk.entity.k6.K6_ExerciseState;
import ce.com.cenewbluesdk.entity.k6.K6_GpsArgument;
import ce.com.cenewbluesdk.entity.k6.K6_MessageNoticeStruct;
import ce.com.cenewbluesdk.entity.k6.K6_MixInfoStruct;
import ce.com.cenewbluesdk.entity.k6.K6_MusicInfo;
import ce.com.cenewbluesdk.entity.k6.K6_PairStruct;
import ce.com.cenewbluesdk.entity.k6.K6_SEND_APP_SPORT_STRUCT;
import ce.com.cenewbluesdk.entity.k6.K6_SendDevSettingStruct;
import ce.com.cenewbluesdk.entity.k6.K6_SendGoal;
import ce.com.cenewbluesdk.entity.k6.K6_SendUserInfo;
import ce.com.cenewbluesdk.entity.k6.K6_SendWeatherStruct;
import ce.com.cenewbluesdk.entity.k6.K6_Send_Watch_Face_And_Notification_Set;
import ce.com.cenewbluesdk.entity.k6.K6_SittingRemind;
import ce.com.cenewbluesdk.entity.k6.K6_UnitSettingStruct;
import ce.com.cenewbluesdk.proxy.CEProxyManager;

import cn.ralravik.data.blue.blue_thread.BlueToothService;
import cn.ralravik.util.L;

import com.mediatek.wearable.Iu4e28L_2;

import java.util.ArrayList;

import app.common.util.PreferenceStore;
import util.log.Logger;

/**
 * The implicit super() binds this Handler to the constructing thread's Looper, so commands are
 * handled one at a time in arrival order.
 */
public class SdkCommandHandler extends Handler {
    /**
     * Receives every failure reply and the stored reply messenger; set once in the constructor and
     * never reassigned here.
     */
    private BlueToothService service;

    public SdkCommandHandler(BlueToothService service) {
        this.service = service;
    }

    /**
     * Builds the failure notice: a new Message with no Bundle, obj or replyTo, so a receiver
     * learns the outcome only from the copied what and arg1 0.
     */
    private Message createReply(Message msg) {
        Message message = new Message();
        message.arg1 = 0;
        message.what = msg.what;
        return message;
    }

    /**
     * Reads the argument under key "data"; getData() never yields null, so a missing entry comes
     * back as null rather than throwing.
     */
    public Object getPayload(Message msg) {
        // The class loader must be set before the first read because a Bundle that came in by IPC
        // unparcels lazily, and without a loader that can see the entity classes their values fail
        // to load.
        msg.getData().setClassLoader(this.getClass().getClassLoader());
        return msg.getData().get("data");
    }

    @Override
    public void handleMessage(Message msg) {
        // Logged with an empty message for every command, before any branch is chosen.
        Log.i("YAN_RecData_TO..1:", "");
        // Binding command: keeps replyTo as the service's main messenger so later replies have a
        // destination, then asks an already connected device for its info; nothing is sent back
        // when disconnected.
        if (msg.what == -10000){
            L.logErrorWithTag("liu", "接到绑定服务的命令");
            service.setMainMessenger(msg.replyTo);
            if (CEProxyManager.getInstance().getK6Proxy().isConnected()){
                //请求设备信息。
                CEProxyManager.getInstance().getK6Proxy().getSender().sendRequestDeviceInfo();
            }
        }else if (msg.what == -100001) {
            Object obj = getPayload(msg);
            // A non-String payload, a missing one included, is ignored with no reply.
            if (obj instanceof String)//如果连接蓝牙设备
            {
                CEProxyManager.getInstance().getK6Proxy().connect((String) obj);
            }
        } else if (msg.what == -100002) {
            Log.d("CE_BLUE", "=K6BlueTools.DISCONNECT_DEV=");
            // Only a stored bind type of 2 leads to the two Iu4e28L_2 calls, the first given null;
            // any other type leaves this command doing nothing beyond logging.
            int bindDeviceType = PreferenceStore.getInstance().getBindDeviceType();
            Logger.i("qslble", "==bindDeviceType=" + bindDeviceType);
            if (bindDeviceType == 2) {
                Iu4e28L_2.丨lL().丨丨LLlI1(null);
                Iu4e28L_2.丨lL().iIlLiL();
            }
        } else if (msg.what == -100003) {
            Object obj = getPayload(msg);
            if (obj instanceof String)
            {
                // obj has passed the String test, so String.valueOf returns it unchanged; no
                // connection check is made.
                CEProxyManager.getInstance().getK6Proxy().saveAddress(String.valueOf(obj));
            }
        } else if (msg.what == -100007) {
            Log.d("CE_BLUE", "=CLEAR_BLUE_ADDRESS=");
            // Only disconnects the proxy; unlike the send branches it neither checks the
            // connection nor replies.
            CEProxyManager.getInstance().getK6Proxy().disconnect();
        } else if (msg.what == 1609318111) {
            // Like the time command below, this runs whether or not a device is connected and
            // never replies.
            CEProxyManager.getInstance().getK6Proxy().reportBleConnectState();
        } else if (msg.what == -640319962) {
             CEProxyManager.getInstance().getK6Proxy().getSender().sendTime();
        } else if (msg.what == 720395583) {
            Object obj = getPayload(msg);
            // Both conditions must hold to send; a wrong-typed or missing payload gets the same
            // arg1 0 reply as a dropped link, so the caller cannot tell them apart.
            if (obj instanceof K6_SendUserInfo && CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendUserInfo((K6_SendUserInfo) obj);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == -310099223) {
            Object obj = getPayload(msg);
            if (obj instanceof K6_SendDevSettingStruct && CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendDevSetting((K6_SendDevSettingStruct) obj);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == 1960225005) {
            Object obj = getPayload(msg);
            if (obj instanceof K6_UnitSettingStruct && CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendUnitSetting((K6_UnitSettingStruct) obj);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == 906713296) {
            // A plain cast with no instanceof test, so only a null payload takes the reply path.
            ArrayList alarms = (ArrayList) getPayload(msg);
            if (alarms != null && CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendAlarms(alarms);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == 661768355) {
            Object obj = getPayload(msg);
            if (obj instanceof K6_MessageNoticeStruct && CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendMessageNoticeStruct((K6_MessageNoticeStruct) obj);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == 2076461619) {
            Object obj = getPayload(msg);
            if (obj instanceof K6_SendWeatherStruct && CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendWeather((K6_SendWeatherStruct) obj);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == 1479885142) {
            Object obj = getPayload(msg);
            if (obj instanceof K6_SendGoal && CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendGoal((K6_SendGoal) obj);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == 1738654581) {
            Object obj = getPayload(msg);
            if (obj instanceof Boolean && CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendDataSwitch((Boolean) obj);
                // After the switch is sent, a true value also starts the service's foreground
                // weather send; false sends the switch alone.
                Boolean value = (Boolean) obj;
                if (value) { //打开数据同步开关
                    service.sendWeatherOnForeground();
                }

            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == -162685662) {
            Object obj = getPayload(msg);
            if (obj instanceof K6_MixInfoStruct && CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendMixInfo((K6_MixInfoStruct) obj);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == -573899217) {
            // Request-only command: no payload is read, and the connection alone decides between
            // sending and replying.
            if (CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendRequestMixInfo();
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == -1772418215) {
            Object obj = getPayload(msg);
            if (obj instanceof K6_Send_Watch_Face_And_Notification_Set && CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendWatchFaceSet((K6_Send_Watch_Face_And_Notification_Set) obj);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == -1754309226) {
            if (CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                // The pair struct is built here with fixed arguments 0 and 1; nothing from the
                // message is used.
                K6_PairStruct k6PairStruct = new K6_PairStruct(0, 1);
                CEProxyManager.getInstance().getK6Proxy().getSender().sendPairStruct(k6PairStruct);
            } else {
                service.dispatchMessage(createReply(msg));
            }

        } else if (msg.what == 457568294) {
            ArrayList disturbs = (ArrayList) getPayload(msg);
            // arg1 is passed to sendNoDisturb as a length alongside the list; the list size is not
            // compared with it here.
            int len = msg.arg1;
            if (disturbs != null && CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendNoDisturb(disturbs, len);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == 89520362) {
            // The payload is unboxed to int, and -1 acts as a sentinel that skips sending and
            // replies instead.
            int number = (int) getPayload(msg);
            if (number != -1 && CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                // Narrowing keeps the low 8 bits: 5 stays 5, 300 becomes 44 and 255 becomes -1.
                CEProxyManager.getInstance().getK6Proxy().getSender().sendUserStatus((byte) number);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == 1908388315) {
            // Cast without a type test, so as with the alarm list only null is screened out.
            K6_SittingRemind sittingRemind = (K6_SittingRemind) getPayload(msg);
            if (sittingRemind != null && CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendSittingRemind(sittingRemind);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == 1196220562) {
            if (CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendStateRequest115();
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == 720700847) {
            //不做处理。
            L.logErrorWithTag("rd95", "接收到设备侧电话控制命令 ");
            // The device-side phone control command is only logged; it replies when disconnected
            // and otherwise does nothing.
            if (!CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == -153358526) {
            String jsonPath = (String) getPayload(msg);
            // A null or empty path replies instead of starting; a usable one goes to
            // startOtaFromJson on the proxy itself rather than its sender.
            if (jsonPath != null && !jsonPath.isEmpty() && CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().startOtaFromJson(jsonPath);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == 851570421) {
            Object obj = getPayload(msg);
            if (obj instanceof Boolean && CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendMessageSwitch((Boolean) obj);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == 15948967) {
            if (CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendAlarmRequest();
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == 1231349897) {
            if (CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                // Same request the binding command makes, but here a disconnected link gets the
                // failure reply.
                CEProxyManager.getInstance().getK6Proxy().getSender().sendRequestDeviceInfo();
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == 1240821807) {
            if (CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendStatusRequest();
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == 1635942844) {
            if (CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                // The payload is read only after the connection check passes, so a disconnected
                // request never touches the Bundle.
                int deviceSate = (int) getPayload(msg);
                CEProxyManager.getInstance().getK6Proxy().getSender().sendSwitchState119(deviceSate);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == 1880930855) {
            if (CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                // Cast happens after the connection check, and a null K6_MusicInfo is passed
                // straight to sendMusicInfo.
                K6_MusicInfo musicInfo = (K6_MusicInfo) getPayload(msg);
                CEProxyManager.getInstance().getK6Proxy().getSender().sendMusicInfo(musicInfo);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == -159386624) {
            if (CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                K6_ExerciseState requestStruct = (K6_ExerciseState) getPayload(msg);
                CEProxyManager.getInstance().getK6Proxy().getSender().sendExerciseState(requestStruct);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == -1191970511) {
            if (CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendGetExerciseStatus();
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == 337325127) {
            if (CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                // The payload is expected as a boxed Byte and passed on without a null test.
                Byte stateBt = (Byte) getPayload(msg);
                CEProxyManager.getInstance().getK6Proxy().getSender().sendPhoneControl(stateBt);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        } else if (msg.what == -415790000) {
            // Unlike the branches just above, the payload is read before the connection test, and
            // a null value goes straight to startGpsSending.
            K6_GpsArgument gpsArgument = (K6_GpsArgument) getPayload(msg);
            if (CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().startGpsSending(gpsArgument);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        }else if(msg.what == -153896843){
            // Same order as the GPS branch: cast first, then the connection alone decides.
            K6_SEND_APP_SPORT_STRUCT K6AppSportDataStruct = (K6_SEND_APP_SPORT_STRUCT)getPayload(msg);
            if (CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                CEProxyManager.getInstance().getK6Proxy().getSender().sendSportStruct(K6AppSportDataStruct);
            } else {
                service.dispatchMessage(createReply(msg));
            }
        }

    }
}
