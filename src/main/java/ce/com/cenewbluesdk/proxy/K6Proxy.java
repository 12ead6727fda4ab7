/*
 * Bridges an app and a Bluetooth LE wearable. initialize wires the Bluetooth link, the connection
 * helper, the frame sender and the OTA manager. Incoming frames arrive through setCallback and are
 * routed by command number to handlers that parse the payload and post Messages through
 * sendToHandler. Send acknowledgements arrive through setStateListener (success) and setListener
 * (failure), and both go to buildSendReply, which turns them into reply messages and also paces a
 * chunked GPS file transfer. Outgoing traffic goes through the inner K6Sender, which builds Frames
 * and enqueues them on dataSender. The GPS transfer keeps gpsArgument and sentByteCount between
 * startGpsSending and buildSendReply, so startGpsSending must run before any chunk acknowledgement
 * arrives.
 */
package ce.com.cenewbluesdk.proxy;

import ce.com.cenewbluesdk.proxy.Frame;
import ce.com.cenewbluesdk.proxy.PacketProtocol;
import ce.com.cenewbluesdk.connect.ConnectConfig;
import ble.link.HexUtils;
import app.util.AppPrefs;
import app.util.ByteConvert;
import app.util.ByteReader;
import app.util.DateUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import ce.com.cenewbluesdk.bluetooth.CEBlueTooth_4;
import ce.com.cenewbluesdk.entity.k6.DevNeedDataParser;
import ce.com.cenewbluesdk.entity.k6.K6_CESyncTime;
import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct;
import ce.com.cenewbluesdk.entity.k6.K6_ExerciseState;
import ce.com.cenewbluesdk.entity.k6.K6_GPS;
import ce.com.cenewbluesdk.entity.k6.K6_GSensor;
import ce.com.cenewbluesdk.entity.k6.K6_GpsArgument;
import ce.com.cenewbluesdk.entity.k6.K6_HeartStruct;
import ce.com.cenewbluesdk.entity.k6.K6_MessageNoticeStruct;
import ce.com.cenewbluesdk.entity.k6.K6_MixInfoStruct;
import ce.com.cenewbluesdk.entity.k6.K6_Mix_sport_Struct;
import ce.com.cenewbluesdk.entity.k6.K6_MusicInfo;
import ce.com.cenewbluesdk.entity.k6.K6_NoDisturb;
import ce.com.cenewbluesdk.entity.k6.K6_OTAStateInfo;
import ce.com.cenewbluesdk.entity.k6.K6_PairStruct;
import ce.com.cenewbluesdk.entity.k6.K6_SEND_APP_SPORT_STRUCT;
import ce.com.cenewbluesdk.entity.k6.K6_SendAlarmInfoStruct;
import ce.com.cenewbluesdk.entity.k6.K6_SendDevSettingStruct;
import ce.com.cenewbluesdk.entity.k6.K6_SendGoal;
import ce.com.cenewbluesdk.entity.k6.K6_SendUserInfo;
import ce.com.cenewbluesdk.entity.k6.K6_SendWeatherStruct;
import ce.com.cenewbluesdk.entity.k6.K6_Send_Watch_Face_And_Notification_Set;
import ce.com.cenewbluesdk.entity.k6.K6_SittingRemind;
import ce.com.cenewbluesdk.entity.k6.K6_Sleep;
import ce.com.cenewbluesdk.entity.k6.K6_Sport;
import ce.com.cenewbluesdk.entity.k6.K6_UnitSettingStruct;
import ce.com.cenewbluesdk.entity.k6.SleepRawData;
import ce.com.cenewbluesdk.ota.ota_modea.OtaManager;
import debug.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class K6Proxy extends CEProxyBase {

    /**
     * A single sender lives as long as the proxy. getSender returns it, and onState uses it
     * directly to push the connect-time packets.
     */
    K6Sender sender = new K6Sender();
    private OtaManager otaManager;
    /**
     * A notice waiting for a connection. onState clears it on every successful connect, whether or
     * not it was resent.
     */
    public K6_MessageNoticeStruct pendingNotice;
    /**
     * Overwritten each time handleDeviceInfo parses a valid device-info payload.
     */
    private String deviceAddress = "";
    /**
     * Supplies the GPS chunks. startGpsSending sets it, and buildSendReply reads it on every
     * acknowledgement for command 128.
     */
    private K6_GpsArgument gpsArgument;
    /**
     * Running byte count for GPS progress. Each acknowledged chunk adds 400. It is reset to 0 when
     * a transfer starts, when a chunk fails and when the last chunk has gone.
     */
    int sentByteCount = 0;

    /**
     * Keeps the context in this class's field, which initialize, buildSendReply and
     * handleSleepData read.
     */
    protected K6Proxy(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Order matters here. The Bluetooth object is created first because the connection helper and
     * the data sender both take it, and both helpers and the OTA manager take this proxy as their
     * callback owner.
     */
    @Override
    protected void initialize() {

        bluetooth = new CEBlueTooth_4(context, "");
        connectUtil = new CEConnectUtil(context, new ConnectConfig(), this, bluetooth);
        Log.i("DEV_registerBlue", "initProxy");
        dataSender = new BlueDataSender(this, new PacketProtocol(1), bluetooth);
        otaManager = new OtaManager(this, context);
    }

    /**
     * Lets callers query the link state on demand instead of waiting for onState. The current
     * state is posted as the message argument.
     */
    public void reportBleConnectState() {
        int connectState = bluetooth.getConnectState();
        DebugLog.log("updateBleConnectState " + connectState);
        sendToHandler(obtainArgMessage(66, connectState));
    }

    /**
     * Every state value is forwarded to the handler first. State 1 then runs the connect sequence
     * and state 0 the disconnect cleanup, while any other value is only forwarded.
     */
    @Override
    protected void onState(int connectstate) {

        logDebug("" + connectstate);
        sendToHandler(obtainArgMessage(6, connectstate));

        if (connectstate == 1) {//连接成功时发送用户信息、时间等设置
            onPairFinished();

            // Example: a notice stamped 200000 ms before now exceeds the 180000 ms limit and is
            // resent. One stamped 60000 ms before now is not sent, and the clearing step below
            // still discards it.
            if (pendingNotice != null) {//存在通知信息且已超过3分钟时，把通知的信息发送过去
                long now = DateUtils.now();
                if (now - pendingNotice.timestamp > 3 * 60 * 1000) {
                    sender.sendMessageNoticeStruct(pendingNotice);
                }
            }
            pendingNotice = null;

            // 发送 Mix info
            ArrayList<K6_MixInfoStruct.Item> items = new ArrayList();

            // Fixed profile values, not values read from stored settings, are sent as the user
            // info.
            int userid = 1000;
            int weight = 70;
            int height = 170;
            int stride = 1;
            int bir = 1;

            DebugLog.log("", "userID: " + userid + "" + bir + " age: " + stride + " height: " + height + " weight: " + weight);
            // Constructor arguments are passed in the order userid, bir, stride, height, weight,
            // then 0. The log line above labels them differently.
            K6_SendUserInfo uInfo = new K6_SendUserInfo(userid, bir, stride, height, weight, 0);
            items.add(new K6_MixInfoStruct.Item((byte) 102, uInfo.getBytes()));


            // The current time goes in under type 104, the same command whose acknowledgement
            // buildSendReply maps to SEND_TIME_k6.
            K6_CESyncTime time = K6_CESyncTime.getCurrentTime();
            items.add(new K6_MixInfoStruct.Item((byte) 104, time.getBytes()));
            items.add(new K6_MixInfoStruct.Item((byte) 124, new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0, (byte) 0}));

            boolean appFront = true;
            Log.e("", "AppFront: " + (appFront ? 1 : 0));
            // This Frame only carries the one-byte payload. Its data becomes the payload of item
            // 109, which is 1 here because appFront is true.
            Frame frame = new Frame(1, 109);
            frame.setData(new byte[]{(byte) (appFront ? 1 : 0)});
            items.add(new K6_MixInfoStruct.Item((byte) 109, frame.getData()));

            boolean use24Hour = Locale.getDefault().getLanguage().contains("");
            K6_SendDevSettingStruct dev = new K6_SendDevSettingStruct((byte) 1, (byte) 1, (byte) (use24Hour ? 1 : 0));
            items.add(new K6_MixInfoStruct.Item((byte) 103, dev.getBytes()));

            // Example: on the first connect after the preference reads 0, the unit item is sent as
            // {1,0} and the preference becomes "1". Every later connect sends {0,0}.
            int pair_finish = AppPrefs.getPairFinish();
            byte[] unit_data = new byte[]{0x00, 0x00};
            if (pair_finish == 0) {
                unit_data[0] = 0x01;
                AppPrefs.setPairFinish("1");
            }
            items.add(new K6_MixInfoStruct.Item((byte) 126, unit_data));

            // All items travel in one mix-info packet rather than as separate frames.
            K6_MixInfoStruct mixInfo = new K6_MixInfoStruct(items);
            getSender().sendMixInfo(mixInfo);
        }
        // On disconnect the OTA manager is told first, then frames queued for the lost link are
        // dropped so they are not left pending.
        if (connectstate == 0) {
            otaManager.onStateChanged(connectstate);
            if (dataSender != null) {
                dataSender.clearQueue();
            }
        }
    }

    /**
     * Entry point for every frame received from the device.
     */
    @Override
    protected void setCallback(Frame frame) {
        dispatchReceived(frame);
    }

    /**
     * Commands not listed in the switch are ignored without a message. Commands 2, 3, 115 and 116
     * can arrive on their own or as items inside a command-9 mix-info packet, and both routes use
     * the same handler, so the app sees the same message either way.
     */
    private void dispatchReceived(Frame frame) {
        Message message;

        logDebug("" + frame.getCommand());
        Log.e("", "" + frame.getCommand());

        switch (frame.getCommand()) {
            // Commands 4 and 5 share one record layout.
            case 4:
            case 5:
                handleSportData(frame);
                break;
            // Commands 7 and 19 both pass type 7 and are reported as sport heart rate. Command 8
            // below passes 8 and is reported as daily heart rate.
            case 7:
            case 19:
                logDebug("DATA_TYPE_REAL_HEART");
                handleHeartData(frame, 7);
                break;
            // A mix-info payload is split into tagged items and each item is routed by its type.
            // Unlisted types are skipped, and type 13 is only logged.
            case 9:
                byte[] mix_sport_bytes = frame.getData();
                if (mix_sport_bytes != null && mix_sport_bytes.length > 0) {
                    K6_MixInfoStruct mixInfoStruct = K6_MixInfoStruct.parse(mix_sport_bytes);
                    for (K6_MixInfoStruct.Item item : mixInfoStruct.getItems()) {
                        int type = item.getType();
                        switch (type) {
                            case 127:
                                handleUnitSetting(item.getPayload());
                                break;
                            case 106:
                                handleAlarm(item.getPayload());
                                logDebug("" + Arrays.toString(item.getPayload()));
                                break;
                            case 103:
                                handleDevSetting(item.getPayload());
                                logDebug("" + Arrays.toString(item.getPayload()));
                                break;
                            case 3:
                                handleStatusByte(item.getPayload());
                                logDebug("" + Arrays.toString(item.getPayload()));
                                break;
                            case 124:
                                handleWatchFaceSet(item.getPayload());
                                logDebug("" + HexUtils.toHexString(item.getPayload()));
                                break;
                            case 115:
                                handleSittingRemind(item.getPayload());
                                logDebug("" + Arrays.toString(item.getPayload()));
                                break;
                            case 116:
                                handleNoDisturb(item.getPayload());
                                logDebug("" + Arrays.toString(item.getPayload()));
                                break;
                            case 2:
                                handleDeviceInfo(item.getPayload());
                                logDebug("" + Arrays.toString(item.getPayload()));
                                break;
                            case 13:
                                logDebug("");
                                break;


                        }
                    }
                }
                break;
            // Target 3 selects the compact state/end-time sleep format. Any other target is parsed
            // as fixed-size raw sleep records.
            case 6:
                byte target = frame.getTarget();
                if (target == 3) {
                    handleTrueSleepData(frame);
                } else {
                    handleSleepData(frame);
                }

                break;
            case 11:
                handleFindPhone(frame);
                break;
            // An empty or null payload posts nothing.
            case 82:
                byte[] dataa = frame.getData();
                if (dataa != null && dataa.length > 0) {
                    message = obtainDataMessage(-1717801018, DevNeedDataParser.parse(dataa));
                    sendToHandler(message);
                }

                break;
            case 14:
                logDebug("用户信息改变，设备给APP发送的数据：" + HexUtils.toHexString(frame.getData()));
                sendToHandler(obtainNamedArgMessage("USERINFO_CHANGE_k6", 0));
                break;
            case 15:
                logDebug("拍照  DATA_TYPE_PHOTOGRAPH");
                handleTakePhoto(frame.getData());
                break;
            case 20:
                // 历史 gps 上报
                logDebug("DATA_TYPE_HISTORY_GPS");
                handleGpsData(frame);
                break;
            // A 128 from the device is a GPS parameter request. Acknowledgements for frames this
            // app sent with command 128 go through buildSendReply instead.
            case 128:
                handleGpsRequest(frame);
                break;
            case 123:
                handleExerciseState(frame);
                break;
            case 132:
                handleSportStructRequest(frame);
                break;
            // At least nine bytes are needed. Bytes 7 and 8 are read unsigned and posted as text;
            // for example, 0x0A and 0xFF give "10,255".
            case 21:
                byte[] pairData = frame.getData();
                if (pairData != null && pairData.length > 8) {
                    int firstValue = pairData[7] & 0xFF;
                    int secondValue = pairData[8] & 0xFF;
                    Log.e("", "" + firstValue + "" + secondValue);
                    sendToHandler(obtainDataMessage(1241157432, firstValue + "," + secondValue));
                }
                break;
            case 18:
                handleGSensorData(frame);
                break;
            case 106:
                logDebug("DATA_TYPE_ALARM");
                byte[] alarm_data = frame.getData();
                handleAlarm(alarm_data);
                break;
            case 3:
                byte[] statusBytes = frame.getData();
                handleStatusByte(statusBytes);
                break;
            case 2:
                handleDeviceInfo(frame.getData());
                break;
            case 10:
                handleMixSportData(frame);
                break;
            case 8:
                handleHeartData(frame, 8);
                break;
            case 16:
                logDebug("音乐控制   DATA_TYPE_MUSIC_CONTROL  ： " + frame.getData()[0]);
                handleMusicControl(frame.getData());
                break;
            case 17:
                handlePhoneControl(frame);
                logDebug("接收到了设备侧发送过来的电话信息！！！！");
                break;
            case 115:
                handleSittingRemind(frame.getData());
                logDebug("" + Arrays.toString(frame.getData()));
                break;
            case 116:
                handleNoDisturb(frame.getData());
                logDebug("" + Arrays.toString(frame.getData()));
                break;
            // Command 113 reports that one OTA chunk has landed, and command 13 carries the OTA
            // state.
            case 113:
                handleOtaDataOver(frame.getData());
                break;
            case 13:
                handleOtaState(frame.getData());
                break;
        }
    }

    /**
     * Only the first byte is forwarded. A null or empty payload posts nothing.
     */
    private void handleStatusByte(byte[] statusBytes) {
        if (statusBytes != null && statusBytes.length > 0) {
            Message msg = obtainArgMessage(-1062917059, statusBytes[0]);
            sendToHandler(msg);
        }
    }

    /**
     * The whole payload goes to K6_ExerciseState without a length check here.
     */
    private void handleExerciseState(Frame frame) {
        Log.e("", "接收到了dealExerciseState参数请求！！！");
        frame.getCommand();
        K6_ExerciseState struct = new K6_ExerciseState(frame.getData());
        Message msg = obtainDataMessage(-1278799719, struct);
        sendToHandler(msg);
    }

    // 设备上报来电信息
    private void handlePhoneControl(Frame frame) {
        // Only the first byte is forwarded. An empty payload is logged and nothing is posted.
        byte[] data = frame.getData();
        if (data != null && data.length > 0) {
            Message message = obtainNamedArgMessage("RCVD_dealPhoneControl_k6", data[0]);
            sendToHandler(message);
        } else {
            logDebug("接收到的电话信息控制命令错误");
        }
    }

    // 设备上报音乐控制命令
    public void handleMusicControl(byte[] data) {
        // Public, so callers outside the frame dispatcher can feed it too. Only the first byte is
        // forwarded.
        if (data != null && data.length > 0) {
            Message message = obtainNamedArgMessage("RCVD_MUSIC_CONTROL_k6", data[0]);
            sendToHandler(message);
        } else {
            logDebug("接收到的音乐控制命令错误");
        }
    }

    /**
     * Called from onState on every successful connect. It always posts argument 1.
     */
    public void onPairFinished() {
        sendToHandler(obtainNamedArgMessage("RCVD_dealPairFinish_k6", 1));
        logDebug("接收到了配对的消息，表示连接成功");
    }

    /**
     * Success acknowledgements arrive here with state 1 and failures with state 0. The command of
     * the acknowledged frame selects the named reply message, and commands not listed post
     * nothing.
     */
    private void buildSendReply(Frame frame, int state) {//发送后接收到的应答,判断发送是否成功
        Message msg = null;

        switch (frame.getCommand()) {
            case 83:
                msg = obtainNamedArgMessage("SEND_PAIR_START_k6", state);
                break;
            case 132:
                msg = obtainNamedArgMessage("SEND_APP_SPORT_STRUCT", state);
                break;
            case 113:
                msg = obtainNamedArgMessage("SEND_OTA_DATA_k6", state);
                break;
            case 114:
                msg = obtainNamedArgMessage("SEND_MUSIC_INFO_k6", state);
                break;
            case 127:
                msg = obtainNamedArgMessage("SEND_DEV_UNITSET_k6", state);
                break;
            case 102:
                msg = obtainNamedArgMessage("SEND_USER_INFO_k6", state);
                break;
            case 103:
                msg = obtainNamedArgMessage("SEND_DEV_SET_k6", state);
                break;
            case 104:
                msg = obtainNamedArgMessage("SEND_TIME_k6", state);
                break;
            case 105:
                // Only a successful weather send records the update time. A failure still posts
                // the reply but leaves the stored time unchanged.
                if (state == 1) {
                    Log.e("", "setHeWeatherUpdateTime SUCCESS");
                    //记录当前最后一次 MESSAGE_SEND_WEATHER_STRUCT 时间
                    AppPrefs.getInstance(context).setWeatherUpdateTime(DateUtils.now());
                }
                msg = obtainNamedArgMessage("SEND_WEATHER_STRUCT_k6", state);
                break;
            case 106:
                msg = obtainNamedArgMessage("SEND_ALARM_k6", state);
                break;
            case 107:
                msg = obtainNamedArgMessage("SEND_MESSAGE_NOTICE_k6", state);
                break;
            case 109:
                msg = obtainNamedArgMessage("SEND_SET_DATA_SWITCH_k6", state);
                break;
            case 110:
                msg = obtainNamedArgMessage("SEND_MIX_INFO_k6", state);
                break;
            case 111:
                msg = obtainNamedArgMessage("SEND_DEV_GOAL_k6", state);
                break;
            case 122:
                msg = obtainNamedArgMessage("SEND_EXERCISE_CMD_k6", state);
                break;
            case 123:
                msg = obtainNamedArgMessage("SEND_GET_EXERCISE_STATUS_k6", state);
                break;
            case 124:
                msg = obtainNamedArgMessage("SEND_WATCH_FACE_AND_NOTIFICATION_SET_k6", state);
                break;
            case 128:
                msg = obtainArgMessage(-415790000, state);
                // A chunk that was not delivered ends the transfer; the failure goes out with msg.
                if (state == 0) {
                    sentByteCount = 0;
                    break;
                }

                // gpsArgument must already be set by startGpsSending, because only that method
                // supplies the chunks read here.
                byte[] buff = gpsArgument.nextChunk();
                sentByteCount += 400;
                if (buff != null) {
                    sender.sendFileChunk(buff);

                    // Example: with a total of 1000 bytes, the first acknowledgement gives
                    // 400/1000, which is 40. The second gives 80. On the third, nextChunk returns
                    // null, so 100 is posted and the counter is reset. Float division keeps the
                    // fraction from truncating to 0.
                    int gps_progress = (int) (100 * ((float) sentByteCount / gpsArgument.getTotalLength()));
                    logDebug("" + gps_progress);
                    sendToHandler(obtainArgMessage(-1526198453, gps_progress));
                    Log.e("", "发送中。。。");
                } else {
                    sendToHandler(obtainArgMessage(-1526198453, 100));
                    Log.e("", "所有数据包发送完成！");
                    sentByteCount = 0;
                }
                break;
        }

        // On a successful 128 acknowledgement, the progress message above goes out before this
        // reply message.
        if (msg != null)
            sendToHandler(msg);
    }

    /**
     * Success path for sent frames.
     */
    @Override
    protected void setStateListener(Frame frame) {
        buildSendReply(frame, 1);
    }

    /**
     * Failure path for sent frames.
     */
    @Override
    protected void setListener(Frame frame) {
        buildSendReply(frame, 0);
    }

    /**
     * Layout: two bytes give the total record count (only logged), byte 2 gives the count in this
     * frame, and fixed-size K6_Sport records follow from offset 3. Example: a count of 3 with room
     * for only two records parses two. An empty result posts nothing.
     */
    private void handleSportData(Frame frame) {
        byte[] source = frame.getData();
        if (source == null || source.length < 3) {
            return;
        }
        byte[] age = new byte[]{source[0], source[1]};
        int allItem = ByteConvert.bytesToInt16(age);
        int item = source[2] & 0xFF;
        logDebug("运动数据条目：allItem=" + allItem + "   item= " + item);

        ArrayList<K6_Sport> sportArrayList = new ArrayList<>();
        byte[] sportData;
        int index = 3;
        for (int i = 0; i < item; i++) {
            // A truncated payload stops parsing at the last complete record instead of reading
            // past the end.
            if (index + K6_Sport.getDataLength() > source.length) {
                break;
            }

            sportData = new byte[K6_Sport.getDataLength()];
            System.arraycopy(source, index, sportData, 0, K6_Sport.getDataLength());
            K6_Sport sport = new K6_Sport(sportData);
            logDebug("接收到运动数据:" + sport.toString());
            sportArrayList.add(sport);

            index += K6_Sport.getDataLength();
        }

        if (sportArrayList.size() > 0) {
            sendToHandler(obtainMessageByName("RCVD_SPORT_DATA_k6", sportArrayList));
        }
    }

    /**
     * The raw payload goes straight to K6_SittingRemind with no length check here.
     */
    public void handleSittingRemind(byte[] data) {
        sendToHandler(obtainMessageByName("RCVD_SITTING_REMIND_k6", new K6_SittingRemind(data)));
    }

    /**
     * Only the first 8 bytes are used. Longer payloads are truncated and shorter ones are ignored.
     */
    private void handleUnitSetting(byte[] data) {
        if (data != null && data.length >= 8) {
            byte[] temp = new byte[8];
            System.arraycopy(data, 0, temp, 0, 8);
            K6_UnitSettingStruct struct = new K6_UnitSettingStruct(temp);
            logDebug("" + struct.toString());
            sendToHandler(obtainMessageByName("RCVD_DEV_UNITSET_k6", struct));
        }

    }

    /**
     * The payload is cut to the struct's item size. Shorter payloads are dropped without a
     * message.
     */
    private void handleDevSetting(byte[] data) {
        if (data != null && data.length >= K6_SendDevSettingStruct.getItemSize()) {
            byte[] temp = new byte[K6_SendDevSettingStruct.getItemSize()];
            System.arraycopy(data, 0, temp, 0, K6_SendDevSettingStruct.getItemSize());
            K6_SendDevSettingStruct struct = new K6_SendDevSettingStruct(temp);
            logDebug("" + struct.toString());
            sendToHandler(obtainDataMessage(1141209458, struct));
        }

    }

    /**
     * The same truncate-or-ignore rule applies, using the watch-face struct's item size.
     */
    private void handleWatchFaceSet(byte[] data) {
        if (data != null && data.length >= K6_Send_Watch_Face_And_Notification_Set.getItemSize()) {
            byte[] temp = new byte[K6_Send_Watch_Face_And_Notification_Set.getItemSize()];
            System.arraycopy(data, 0, temp, 0, K6_Send_Watch_Face_And_Notification_Set.getItemSize());
            K6_Send_Watch_Face_And_Notification_Set set = new K6_Send_Watch_Face_And_Notification_Set(temp);
            logDebug("" + set.toString());
            sendToHandler(obtainMessageByName("RCVD_Watch_Face_And_Notification_Set_k6", set));
        }
    }

    /**
     * Layout: byte 0 is the switch status, byte 1 is the group count, and 4-byte groups follow.
     * Example: {1,2,a,b,c,d,e,f,g,h} gives status 1 and two groups, but only the first group is
     * posted.
     */
    public void handleNoDisturb(byte[] data) {
        if (data == null || data.length < 2) {
            return;
        }
        int num = data[1] & 0xFF;
        int statu = data[0] & 0xFF;

        ArrayList<K6_NoDisturb> noDisturbs = new ArrayList<>();
        byte[] disturbByte;
        for (int i = 0; i < num; i++) {
            // Stops at the last complete 4-byte group if the count claims more than the payload
            // holds.
            if (2 + 4 * i + 4 > data.length) {
                break;
            }
            disturbByte = new byte[4];
            System.arraycopy(data, 2 + 4 * i, disturbByte, 0, 4);
            noDisturbs.add(new K6_NoDisturb(disturbByte));
        }

        if (noDisturbs.size() > 0) {
            // Posting null with the status still tells the UI the switch state when no complete
            // group is present.
            sendToHandler(obtainDataArgMessage(-1599861463, (Serializable) noDisturbs.get(0), statu));
        } else {
            //通知 UI ：没有勿扰时间
            sendToHandler(obtainDataArgMessage(-1599861463, null, statu));
        }
    }

    /**
     * Byte 3 gives the record count. Each record is one state byte followed by a 4-byte end time,
     * starting at offset 4. The list is posted even when empty.
     */
    private void handleTrueSleepData(Frame frame) {

        Log.e("", "dealTrueSleepData");
        byte[] source = frame.getData();
        if (source == null || source.length < 4) {
            return;
        }
        int count = source[3] & 0xFF;

        // This cache is reused for every record. Each copy overwrites all four bytes before
        // conversion.
        byte[] cache = new byte[4];
        ArrayList<K6_Sleep> sleeps = new ArrayList<>();
        int start = 4;
        int state;
        int endTime;
        K6_Sleep sleep;
        for (int i = 0; i < count; i++) {
            // Example: a count of 2 in a 12-byte payload parses the record at offset 4. The next
            // one would need bytes up to offset 14, so the loop stops.
            if (start + 5 > source.length) {
                break;
            }
            state = source[start] & 0xFF;
            start++;
            System.arraycopy(source, start, cache, 0, 4);
            endTime = ByteConvert.bytesToInt(cache);

            sleep = new K6_Sleep(state, endTime);
            start += 4;
            sleeps.add(sleep);
        }
        sendToHandler(obtainMessageByName("RCVD_SLEEP_DATA_118", sleeps));
    }

    /**
     * The 3-byte header is skipped and the rest is parsed as a heart list. A payload of exactly 3
     * bytes posts nothing, and so does a list that parses empty.
     */
    private void handleHeartData(Frame frame, int type) {
        logDebug("接收到了心率数据");
        byte[] source = frame.getData();
        if (source == null || source.length < 3) {
            return;
        }
        byte[] temp = new byte[source.length - 3];

        System.arraycopy(source, 3, temp, 0, source.length - 3);
        if (temp.length > 0) {
            ArrayList<K6_HeartStruct> heartList = K6_HeartStruct.parseList(temp);
            if (heartList.size() > 0) {
                if (type == 7) {//运动心率
                    sendToHandler(obtainMessageByName("RCVD_Sport_Heart_k6", heartList));
                } else {//日常心率
                    sendToHandler(obtainMessageByName("RCVD_Daily_Heart_k6", heartList));
                }
            }
        }
    }

    /**
     * Byte 2 gives the record count, and the bytes after the 3-byte header are split evenly among
     * the records. Example: 60 remaining bytes with a count of 3 give 20-byte records. A count of
     * 0 skips the loop and posts an empty list.
     */
    private void handleMixSportData(Frame frame) {
        byte[] bytes = frame.getData();
        if (bytes != null && bytes.length >= 3) {

            int age = bytes[2] & 0xFF;
            int itemLength = bytes.length - 3;//去掉包头三位
            byte[] data = new byte[itemLength];

            System.arraycopy(bytes, 3, data, 0, bytes.length - 3);

            ByteReader p = new ByteReader(data);
            ArrayList<K6_Mix_sport_Struct> list = new ArrayList<K6_Mix_sport_Struct>();
            // Any exception from the reader or the parser ends the loop, and the records parsed so
            // far are still posted below.
            try {

                for (int i = 0; i < age; i = (short) (i + 1)) {
                    byte[] buF = p.readBytes(itemLength / age);
                    K6_Mix_sport_Struct mix_Sport_Struct = K6_Mix_sport_Struct.fromBytes(buF);
                    list.add(mix_Sport_Struct);
                }
            } catch (Exception e) {
            }
            sendToHandler(obtainMessageByName("RCVD_MIX_SPORT_DATA_k6", list));
        }
    }

    /**
     * Handles both command 106 and mix-info item 106. The leading byte is logged as the count, and
     * the list built here is sent as the message data.
     */
    private void handleAlarm(byte[] data) {
        Message msg;
        byte num = data[0];
        logDebug("" + num);
        ArrayList mKxlAlarmStructs = new ArrayList<>();

        for (int i = 0; i < num; i++) {
        }

        msg = obtainDataMessage(-548758119, mKxlAlarmStructs);

        sendToHandler(msg);
    }

    /**
     * The payload is ignored, so any command-15 frame triggers the photo message with argument 0.
     */
    private void handleTakePhoto(byte[] data) {
        sendToHandler(obtainNamedArgMessage("RCVD_TAKE_PHOTOS_k6", 0));
    }

    /**
     * The first byte is forwarded as the argument. An empty payload posts nothing.
     */
    private void handleFindPhone(Frame frame) {
        byte[] data = frame.getData();
        if (data != null && data.length > 0) {
            sendToHandler(obtainNamedArgMessage("RCVD_FIND_PHONE_k6", data[0]));
            logDebug("接收到了找手机的命令：" + data[0]);
        }
    }

    /**
     * The first byte is the chunk index that otaManager.onDataOver receives to continue the OTA
     * sequence.
     */
    private void handleOtaDataOver(byte[] data) {
        byte index = data[0];
        DebugLog.log("OneOTADataOver:" + data[0]);
        otaManager.onDataOver(index);
    }

    /**
     * The parsed state is posted to the handler before the OTA manager acts on it.
     */
    public void handleOtaState(byte[] data) {
        K6_OTAStateInfo info = new K6_OTAStateInfo(data);
        sendToHandler(obtainMessageByName("", info));
        otaManager.onOtaState(info);
    }

    /**
     * The payload is not read. A fixed argument of 1 is posted.
     */
    private void handleGpsRequest(Frame frame) {
        Log.e("dealGPSRequest", "接收到了GPS参数请求！！！");
        frame.getCommand();

        sendToHandler(obtainArgMessage(352702066, 1));
    }

    /**
     * The whole payload is parsed into K6_SEND_APP_SPORT_STRUCT and posted.
     */
    private void handleSportStructRequest(Frame frame) {
        Log.e("", "接收到了dealExerciseState参数请求！！！");
        frame.getCommand();

        K6_SEND_APP_SPORT_STRUCT appSportStruct = new K6_SEND_APP_SPORT_STRUCT(frame.getData());
        Message msg = obtainDataMessage(-645425162, appSportStruct);
        sendToHandler(msg);
    }

    /**
     * Unlike the sport and sleep parsers, this one is strict. After the 3-byte header the payload
     * must be exactly the count times K6_GPS.getDataSize(), otherwise the whole frame is dropped.
     * Example: a count of 4 needs 3 + 4 × size bytes.
     */
    private void handleGpsData(Frame frame) {
        byte[] bytes = frame.getData();
        if (bytes == null || bytes.length < 3) {
            return;
        }
        int gps_num = bytes[2] & 0xFF;

        if (K6_GPS.getDataSize() * gps_num != bytes.length - 3) {
            return;
        }

        ArrayList<K6_GPS> list = new ArrayList<K6_GPS>();
        int index = 3;
        byte[] buf;
        for (int i = 0; i < gps_num; i++) {
            buf = new byte[K6_GPS.getDataSize()];
            System.arraycopy(bytes, index, buf, 0, K6_GPS.getDataSize());
            K6_GPS gps = new K6_GPS(buf);
            list.add(gps);
            index += K6_GPS.getDataSize();
        }
        sendToHandler(obtainDataMessage(-1655457909, list));
    }

    /**
     * Records of SleepRawData.getDataLength() bytes start at offset 3 and the loop stops at the
     * last complete one. The list is posted even when empty.
     */
    private void handleSleepData(Frame frame) {
        byte[] source = frame.getData();
        if (source == null || source.length < 3) {
            return;
        }
        int item = source[2] & 0xFF;
        byte[] sleepSourceData;
        ArrayList<SleepRawData> sleepItems = null;
        int index = 3;
        sleepItems = new ArrayList<SleepRawData>();
        for (int i = 0; i < item; i++) {
            if (index + SleepRawData.getDataLength() > source.length) {
                break;
            }
            sleepSourceData = new byte[SleepRawData.getDataLength()];
            System.arraycopy(source, index, sleepSourceData, 0, SleepRawData.getDataLength());
            SleepRawData sleepItem = new SleepRawData();
            // The user id is read from shared preferences for each record. If the key is absent it
            // becomes "-1", which is passed to the parser.
            SharedPreferences share = context.getSharedPreferences("SYSTEM_GLOBAL_PARAM_SETTING", Context.MODE_PRIVATE);
            int userId = share.getInt("userId", -1);
            String userIdstr = String.valueOf(userId);
            sleepItem = SleepRawData.parse(userIdstr, sleepSourceData);
            index += SleepRawData.getDataLength();

            sleepItems.add(sleepItem);
        }
        Log.i("DEV_K6_sleeps", sleepItems.toString());

        sendToHandler(obtainMessageByName("RCVD_SLEEP_DATA_k6", sleepItems));
    }

    private void handleGSensorData(Frame frame) {
        byte[] source = frame.getData();
        if (source == null || source.length < 3) {
            return;
        }
        // Same header layout as the sport data: a two-byte total that is only logged, then the
        // count for this frame in byte 2.
        byte[] allItemBytes = new byte[]{source[0], source[1]};
        int allItem = ByteConvert.bytesToInt16(allItemBytes);
        int item = source[2] & 0xFF;
        logDebug("" + allItem + "   item= " + item);

        ArrayList<K6_GSensor> gsensors = new ArrayList<K6_GSensor>();
        int index = 3;
        byte[] gsensorData;
        for (int i = 0; i < item; i++) {
            if (index + K6_GSensor.getDataSize() > source.length) {
                break;
            }
            gsensorData = new byte[K6_GSensor.getDataSize()];
            System.arraycopy(source, index, gsensorData, 0, K6_GSensor.getDataSize());
            K6_GSensor gSensor = new K6_GSensor(gsensorData);
            logDebug("" + gSensor.toString());
            gsensors.add(gSensor);
            index += K6_GSensor.getDataSize();
        }

        if (gsensors.size() > 0) {
            sendToHandler(obtainMessageByName("RCVD_GSENSOR_DATA_k6", gsensors));
        }
    }

    /**
     * Only the first 6 bytes are parsed. A shorter payload is logged and nothing is posted.
     */
    private void handleDeviceInfo(byte[] bytes) {
        if (bytes != null && bytes.length >= 6) {
            byte[] deviceInfo = new byte[6];
            System.arraycopy(bytes, 0, deviceInfo, 0, 6);
            K6_DevInfoStruct struct = K6_DevInfoStruct.fromBytes(deviceInfo);
            deviceAddress = struct.getSoftwareVersion();

            logDebug("" + struct.toString());
            sendToHandler(obtainDataMessage(-166844377, struct));
        } else {
            logDebug("收到设备信息的命令但是数据不对");
        }

    }

    /**
     * Expects the JSON keys url, netVer and devVer, passed to startOta in the order devVer,
     * netVer, url. Malformed JSON or a missing key throws JSONException, which is printed, and the
     * OTA does not start.
     */
    public void startOtaFromJson(String updateMsg) {
        try {
            JSONObject obj = new JSONObject(updateMsg);
            String downloadUrl = obj.getString("url");
            String version = obj.getString("netVer");
            String hwsw = obj.getString("devVer");

            otaManager.startOta(hwsw, version, downloadUrl);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so the inner sender and the handlers share one logging path with an empty tag.
     */
    public static void logDebug(String msg) {
        DebugLog.log("", msg);
    }

    /**
     * Returns an empty tag.
     */
    @Override
    protected String getTag() {
        return "";
    }

    public K6Sender getSender() {
        return sender;
    }

    /**
     * An inner, non-static class, so its methods use the proxy's dataSender, sendToHandler and GPS
     * transfer fields. Its methods either enqueue a frame, whose result comes back later through
     * buildSendReply, or post straight to the handler.
     */
    public class K6Sender {
        /**
         * Each struct builds its own frame through toCEDevData, and these wrappers only enqueue
         * it.
         */
        public void sendDevSetting(K6_SendDevSettingStruct struct) {
            dataSender.enqueueFrame(struct.toCEDevData());
        }

        public void sendUserInfo(K6_SendUserInfo userInfo) {
            dataSender.enqueueFrame(userInfo.toCEDevData());
        }

        public void sendWatchFaceSet(K6_Send_Watch_Face_And_Notification_Set frame) {
            dataSender.enqueueFrame(frame.toCEDevData());
        }

        public void sendWeather(K6_SendWeatherStruct weatherStruct) {
            dataSender.enqueueFrame(weatherStruct.toCEDevData());
        }

        public void sendGoal(K6_SendGoal goal) {
            dataSender.enqueueFrame(goal.toCEDevData());
        }

        public void sendMusicInfo(K6_MusicInfo info) {
            dataSender.enqueueFrame(info.toCEDevData());
        }

        public void sendSittingRemind(K6_SittingRemind remind) {
            dataSender.enqueueFrame(remind.toCEDevData());
        }

        public void sendUnitSetting(K6_UnitSettingStruct struct) {
            dataSender.enqueueFrame(struct.toCEDevData());
        }

        public void sendSportStruct(K6_SEND_APP_SPORT_STRUCT sportStruct) {
            dataSender.enqueueFrame(sportStruct.toCEDevData());
        }

        public void sendPairStruct(K6_PairStruct pairStruct) {
            dataSender.enqueueFrame(pairStruct.toCEDevData());
        }

        /**
         * A command-only frame with protocol 3 and no payload, like the other query methods in
         * this class (commands 2, 9, 13, 115, 123).
         */
        public void sendAlarmRequest() {//发送获取闹钟信息的请求！
            Frame pack = new Frame();
            pack.setProtocol(3);
            pack.setCommand(106);

            dataSender.enqueueFrame(pack);
        }

        /**
         * Nothing goes to the device. It posts 100 under the same message id that sendOtaPacket
         * uses for progress.
         */
        public void sendTransferComplete() {
            sendToHandler(obtainArgMessage(908292122, 100));
        }

        /**
         * Command 122. Its acknowledgement maps to SEND_EXERCISE_CMD_k6 in buildSendReply.
         */
        public void sendExerciseState(K6_ExerciseState state) {
            Frame pack = new Frame(1, 122);
            pack.setData(state.toBytes());
            pack.setEncrypted(0);
            pack.setDataLength(2);
            dataSender.enqueueFrame(pack);
        }

        // 通知类信息
        public void sendMessageNotice(long timestamp, String title, String msg, byte type) {
            // A null title or message sends nothing. The content is set with type byte 2, and the
            // notice is only queued when a saved device address exists.
            if (title == null || msg == null) {
                return;
            }
            Log.e("", "通知类信息开始发送给设备侧了。");
            K6_MessageNoticeStruct struct = new K6_MessageNoticeStruct(timestamp, type);
            struct.setContent(title, (byte) 2, msg);
            Log.e("DEV_CONNECT_NOPAIR1", "" + getSavedAddress());
            if (!getSavedAddress().equals("")) {
                sendMessageNoticeStruct(struct);
            }
        }

        // 通知类信息
        public void sendMessageNoticeStruct(K6_MessageNoticeStruct struct) {
            // Also used by onState for a pending notice. With no saved address the notice is
            // dropped without any message.
            Log.e("DEV_CONNECT_NOPAIR1.5", "" + getSavedAddress());
            if (!getSavedAddress().equals("")) {
                dataSender.enqueueFrame(struct.toCEDevData());
            }
        }

        /**
         * Command 129 with a one-byte payload.
         */
        public void sendPhoneControl(byte state) {
            Frame frame = new Frame();
            frame.setProtocol(1);
            frame.setCommand(129);
            frame.setData(new byte[]{state});
            frame.setEncrypted(0);
            frame.setDataLength(1);
            dataSender.enqueueFrame(frame);
        }

        public void sendCallState(int state) {
            Frame frame = new Frame(1, 118);
            byte[] bytes = new byte[1];
            // States 0 to 3 are copied as-is. Any other value leaves the byte at its default 0, so
            // a state of 5 is sent the same as 0.
            if (state == 1) {
                bytes[0] = 1;
                Log.e("", "sendCall: state = 1");
            } else if (state == 2) {
                bytes[0] = 2;
                Log.e("", "sendCall: state = 2");
            } else if (state == 0) {
                bytes[0] = 0;
                Log.e("", "sendCall: state = 0");
            } else if (state == 3) {
                bytes[0] = 3;
                Log.e("", "sendCall: state = 3");
            }
            frame.setData(bytes);
            Log.e("DEV_CONNECT_NOPAIR2", "" + getSavedAddress());
            // Like the notice methods, this only queues when a saved address exists.
            if (!getSavedAddress().equals("")) {
                dataSender.enqueueFrame(frame);
            }
        }

        /**
         * Command 117 carries the boolean as 1 or 0.
         */
        public void sendMessageSwitch(boolean b) {
            Frame frame = new Frame(1, 117);
            frame.setData(new byte[]{(byte) (b ? 1 : 0)});
            dataSender.enqueueFrame(frame);
        }

        /**
         * Used by onState right after connect. The acknowledgement for command 110 maps to
         * SEND_MIX_INFO_k6.
         */
        public void sendMixInfo(K6_MixInfoStruct mixInfoStruct) {
            byte[] data = mixInfoStruct.getBytes();
            Frame frame = new Frame();
            frame.setProtocol(1);
            frame.setCommand(110);
            frame.setDataLength(data.length);
            frame.setNeedAck(1);
            frame.setData(data);
            dataSender.enqueueFrame(mixInfoStruct.toCEDevData());
        }

        /**
         * Command 84 with one status byte, and an acknowledgement is requested.
         */
        public void sendUserStatus(byte status) {
            byte[] status_bytes = new byte[]{status};
            Frame frame = new Frame();
            frame.setProtocol(1);
            frame.setCommand(84);
            frame.setDataLength(status_bytes.length);
            frame.setNeedAck(1);
            frame.setData(status_bytes);

            dataSender.enqueueFrame(frame);
        }

        /**
         * The same command 109 and one-byte encoding as the app-front item onState puts into the
         * mix-info packet.
         */
        public void sendDataSwitch(boolean state) {
            Log.e("DEV_SEND_DATA", "Data_Switch!!");
            Frame frame = new Frame(1, 109);
            frame.setData(new byte[]{(byte) (state ? 1 : 0)});
            dataSender.enqueueFrame(frame);
        }

        public void sendRequestDeviceInfo() {
            Frame frame = new Frame();
            frame.setProtocol(3);
            frame.setCommand(2);
            dataSender.enqueueFrame(frame);
        }

        /**
         * The device's command-9 reply is split into items by dispatchReceived.
         */
        public void sendRequestMixInfo() {
            Frame frame = new Frame();
            frame.setProtocol(3);
            frame.setCommand(9);
            dataSender.enqueueFrame(frame);
        }

        /**
         * Mirrors the layout handleNoDisturb reads. Example: with an item size of 4, two groups
         * make 10 bytes, with the groups at offsets 2 and 6. An empty list sends just the two
         * header bytes. More than 255 groups would wrap in the count byte.
         */
        public void sendNoDisturb(ArrayList<K6_NoDisturb> arrays, int status) {
            int length = K6_NoDisturb.getItemSize() * arrays.size() + 2;//勿扰时间长度+2,第一个字节表示开关,第二个字节表示组数

            byte[] noDisturbData = new byte[length];

            logDebug("" + arrays.size() + "组勿扰时间段");
            noDisturbData[0] = (byte) status;
            noDisturbData[1] = (byte) arrays.size();

            for (int i = 0; i < arrays.size(); i++) {
                System.arraycopy(arrays.get(i).getBytes(), 0, noDisturbData, 2 + K6_NoDisturb.getItemSize() * i, K6_NoDisturb.getItemSize());
            }

            logDebug("" + Arrays.toString(noDisturbData));

            Frame frame = new Frame();
            frame.setProtocol(1);
            frame.setCommand(116);
            frame.setDataLength(length);
            frame.setNeedAck(1);
            frame.setData(noDisturbData);

            dataSender.enqueueFrame(frame);
        }

        /**
         * An incoming command-115 frame is decoded by handleSittingRemind.
         */
        public void sendStateRequest115() {

            Frame frame = new Frame();
            frame.setProtocol(3);
            frame.setCommand(115);

            dataSender.enqueueFrame(frame);
        }

        /**
         * Command 119. The int is cast to one byte, so only its low 8 bits are sent.
         */
        public void sendSwitchState119(int sw) {

            Frame frame = new Frame();
            frame.setProtocol(1);
            frame.setCommand(119);
            frame.setData(new byte[]{(byte) sw});
            frame.setEncrypted(0);
            frame.setDataLength(1);

            dataSender.enqueueFrame(frame);
        }

        /**
         * Byte 0 holds the alarm count, and each alarm's bytes follow at offset 1 + itemSize × i.
         * Example: three alarms of size S take 1 + 3S bytes, and the second starts at 1 + S.
         */
        public void sendAlarms(ArrayList<K6_SendAlarmInfoStruct> alarms) {
            int length = K6_SendAlarmInfoStruct.getItemSize() * alarms.size() + 1;

            byte[] alarmData = new byte[length];

            logDebug("" + alarms.size() + "");

            alarmData[0] = (byte) alarms.size();


            for (int i = 0; i < alarms.size(); i++) {
                K6_SendAlarmInfoStruct struct = alarms.get(i);
                byte[] data = struct.toBytes();
                System.arraycopy(data, 0, alarmData, 1 + K6_SendAlarmInfoStruct.getItemSize() * i, K6_SendAlarmInfoStruct.getItemSize());
                logDebug("" + i + "组 hour: " + struct.getHour() + " min " + struct.getMin());
            }

            logDebug("发送闹钟设置信息,payload : " + Arrays.toString(alarmData));

            Frame frame = new Frame();
            frame.setProtocol(1);
            frame.setCommand(106);
            frame.setDataLength(length);
            frame.setNeedAck(1);
            frame.setData(alarmData);

            dataSender.enqueueFrame(frame);
        }

        /**
         * Command 128 frames carry GPS chunks. startGpsSending sends the first one, and
         * buildSendReply sends each next one after a successful acknowledgement.
         */
        public void sendFileChunk(byte[] chunk) {
            Frame pack = new Frame();
            pack.setProtocol(1);
            pack.setData(chunk);
            pack.setEncrypted(0);
            pack.setCommand(128);
            pack.setDataLength(chunk.length);
            dataSender.enqueueFrame(pack);
        }

        /**
         * Sends the phone's current time alone, outside the connect-time mix-info packet.
         */
        public void sendTime() {
            Log.e("DEV_SEND_DATA", "Send_Time!!");
            K6_CESyncTime time = K6_CESyncTime.getCurrentTime();

            dataSender.enqueueFrame(time.toCEDevData());
        }

        /**
         * Unlike the query methods, this uses protocol 1 with command 120 and no payload.
         */
        public void sendStatusRequest() {
            Frame frame = new Frame();
            frame.setProtocol(1);
            frame.setCommand(120);
            dataSender.enqueueFrame(frame);
        }

        /**
         * The device's command-123 reply is handled by handleExerciseState.
         */
        public void sendGetExerciseStatus() {
            Frame frame = new Frame();
            frame.setProtocol(3);
            frame.setCommand(123);
            dataSender.enqueueFrame(frame);
        }

        /**
         * The shared transfer state must be set before the first chunk goes out, because that
         * chunk's acknowledgement reads it. Only the first chunk is sent here, and
         * acknowledgements drive the rest.
         */
        public void startGpsSending(K6_GpsArgument arg) {
            gpsArgument = arg;
            sentByteCount = 0;
            sendFileChunk(arg.nextChunk());
        }

        /**
         * An incoming command-13 frame is treated as OTA state by handleOtaState.
         */
        public void sendCommand13() {
            Frame pack = new Frame(3, 13);
            dataSender.enqueueFrame(pack);
        }

        public void sendOtaPacket(int oid,
                                  int filesize,
                                  int offset,
                                  byte[] payload) {
            logDebug("ota index=" + offset);

            // Progress comes from the offset before this chunk is queued. Example: offset 5000 of
            // a 20000-byte file posts 25.
            int ota_progress = (int) (100 * ((float) offset / filesize));
            logDebug("ota_progress" + ota_progress);
            sendToHandler(obtainArgMessage(908292122, ota_progress));

            Frame frame = new Frame(1, 113);
            frame.setNeedAck(1);
            frame.setDataLength(10 + payload.length);
            // The 10-byte little-endian header holds a 2-byte id at 0, the 4-byte file size at 2
            // and the 4-byte offset at 6. The payload follows, which is why the data length is 10
            // plus the payload length.
            byte[] hdr = new byte[10];
            System.arraycopy(ByteConvert.shortToBytesLittleEndian(oid), 0, hdr, 0, 2);
            System.arraycopy(ByteConvert.intToBytesLittleEndian(filesize), 0, hdr, 2, 4);
            System.arraycopy(ByteConvert.intToBytesLittleEndian(offset), 0, hdr, 6, 4);
            byte[] data = new byte[hdr.length + payload.length];
            System.arraycopy(hdr, 0, data, 0, hdr.length);
            System.arraycopy(payload, 0, data, hdr.length, payload.length);
            frame.setData(data);
            frame.setTimeout(-1);
            Log.e("", "");
            dataSender.enqueueFrame(frame);
        }
    }
}
