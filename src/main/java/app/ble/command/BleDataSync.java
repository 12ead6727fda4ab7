/*
 * Turns app settings, notifications, schedules and file data into command packets for a connected
 * band and hands them to BleController. Commands are built by L2Bean.L2Pack from a command group,
 * a key, an operation (read, write, add or delete) and an optional payload. The bytes
 * L1Bean.L1Pack builds from that result are then put in front of it, and sendRawData passes the
 * framed packet to sendNow while sendRawPacket passes it to send. File transfers and schedules
 * instead cut the framed packet into writes of MTU minus 3 bytes through sendWithPriority, setting
 * TransferQueue flags around each write. onDeviceConnected drives the start-up order: bond and
 * time zone first, then two seconds later the bulk of settings and queries, which also sets
 * initDone, the gate for call notifications, while the static scheduleIndex walks the stored
 * schedules one per resendSchedule call.
 */
package app.ble.command;

import app.cyvefen.BitUtil;
import app.cyvefen.TimeFormatter;
import app.cyvefen.DevicePrefs;
import app.cyvefen.ByteConverter;

import util.log.Logger;
import ble.link.HexUtils;
import com.clj.fastble.BleManager;
import debug.DebugLog;
import ble.link.TransferQueue;
import ble.link.BleLinker;
import app.dao.BeanStoreRegistry;
import app.common.util.PreferenceStore;
import app.common.util.AppLanguage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import ce.com.cenewbluesdk.entity.k6.K6_MessageNoticeStruct;
import ce.com.cenewbluesdk.entity.k6.K6_Period;
import ce.com.cenewbluesdk.entity.k6.K6_SendAlarmInfoStruct;
import ce.com.cenewbluesdk.entity.k6.K6_SendScheduleInfoStruct;
import ce.com.cenewbluesdk.entity.k6.K6_SittingRemind;

import cn.ralravik.entity.NoDisturbEntity;

import com.mediatek.ctrl.notification.NotificationData;
import com.xuexiang.xui.XUI;
import com.mirodex.qdfitpro.bean.L1Bean;
import com.mirodex.qdfitpro.bean.L2Bean;
import com.mirodex.qdfitpro.bean.greendao.RTKScheduleBean;
import com.mirodex.qdfitpro.utils.ble.BleConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 首先用于实际的数据同步
 * */
public class BleDataSync implements BleCommandProxy {
    /**
     * Singleton created lazily by getInstance; being public and static, any code can also read or
     * replace it directly.
     */
    public static BleDataSync instance;
    /**
     * Set false when a connection starts and true only inside the delayed task of
     * onDeviceConnected, about 2000 ms later; sendNotificationWithId sends nothing while it is
     * false.
     */
    public boolean initDone = false;

    /**
     * Double-checked creation locked on BleCommandManager.class. The whitelist is filled only in
     * the branch that builds the instance, so it is filled once; sendNotification forwards
     * notifications from these package names even when the user has turned other notifications
     * off.
     */
    public static BleDataSync getInstance() {
        if (instance == null) {
            synchronized (BleCommandManager.class) {
                if (instance == null) {
                    instance = new BleDataSync();
                    notifyWhitelist.add(K6_MessageNoticeStruct.APP_PACKAGE_1);
                    notifyWhitelist.add(K6_MessageNoticeStruct.APP_PACKAGE_2);
                    notifyWhitelist.add(K6_MessageNoticeStruct.APP_PACKAGE_3);
                    notifyWhitelist.add(K6_MessageNoticeStruct.APP_PACKAGE_4);
                    notifyWhitelist.add(K6_MessageNoticeStruct.APP_PACKAGE_5);
                    notifyWhitelist.add(K6_MessageNoticeStruct.APP_PACKAGE_6);
                    notifyWhitelist.add(K6_MessageNoticeStruct.APP_PACKAGE_7);
                    notifyWhitelist.add(K6_MessageNoticeStruct.APP_PACKAGE_8);
                    notifyWhitelist.add(K6_MessageNoticeStruct.APP_PACKAGE_9);
                    notifyWhitelist.add(K6_MessageNoticeStruct.APP_PACKAGE_10);
                    // This one package name is given as a literal rather than a
                    // K6_MessageNoticeStruct constant; like the others it must equal the
                    // notification's Ilil() value exactly to match.
                    notifyWhitelist.add("com.samsung.android.messaging");
                    notifyWhitelist.add(K6_MessageNoticeStruct.APP_PACKAGE_11);
                    notifyWhitelist.add(K6_MessageNoticeStruct.APP_PACKAGE_12);
                    notifyWhitelist.add(K6_MessageNoticeStruct.APP_PACKAGE_13);
                    notifyWhitelist.add(K6_MessageNoticeStruct.APP_PACKAGE_14);
                }
            }
        }
        return instance;
    }

    /**
     * Asks the band for its stored health records with one read per kind, in the order sports,
     * workout, heart rate, blood pressure, blood oxygen, sleep. Each read carries no payload;
     * queryTempData is not part of this set.
     */
    @Override
    public void startSync() {
        querySportsData();
        queryWorkoutData();
        queryHrData();
        queryBpData();
        queryBloodOxygen();
        querySleepData();
    }

    /**
     * Writes the user's step goal from PreferenceStore to the band as a four-byte value under
     * KEY_SET_STEP_TARGET.
     */
    @Override
    public void stopSync() {
        int stepTarget = PreferenceStore.getInstance().getGoalStep();
        // Big-endian split of the goal into four bytes: 10000 is 0x00002710, giving {0x00, 0x00,
        // 0x27, 0x10}.
        byte[] ble_step_target = new byte[]{(byte) (stepTarget >> 24), (byte) (stepTarget >> 16), (byte) (stepTarget >> 8), (byte) stepTarget};
        byte[] dd=new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_STEP_TARGET.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, ble_step_target);
        sendRawData(dd);
    }

    /**
     * Reads back every device setting the app mirrors (units, time format, period, heart-rate and
     * temperature scans, sedentary, raise hand, do-not-disturb, backlight, language list and
     * language) and then runs startSync, so one call sends eighteen reads in this order.
     */
    @Override
    public void requestSync() {
        queryUnit();
        queryTempUnit();
        queryTimeSystem();
        queryPeriod();
        queryHrScan();
        queryTempScan();
        querySedentary();
        queryRaiseHand();
        queryNoDisturb();
        queryBacklight();
        queryLanguageList();
        queryLanguage();
        startSync();
    }

    /**
     * Frames a packed command by putting the L1Pack bytes in front of it and passes the result to
     * BleController.send, where sendRawData uses sendNow; the file delete methods go this way, and
     * resetSchedules calls send the same way for its delete-all.
     */
    public void sendRawPacket(byte[] value) {
        byte[] L1Flags = new L1Bean().L1Pack(value);
        byte[] combined = ByteConverter.concat(L1Flags, value);
        BleController.getInstance().send(combined);
    }

    /**
     * Same framing as sendRawPacket, handed to BleController.sendNow. Nearly every command in this
     * class goes through here, so a change to this framing changes all of them; deleteHealthData
     * passes null when its type matches none of its branches.
     */
    @Override
    public void sendRawData(byte[] value) {
        byte[] L1Flags = new L1Bean().L1Pack(value);
        byte[] combined = ByteConverter.concat(L1Flags, value);
        BleController.getInstance().sendNow(combined);
    }

    /**
     * Maps each DELETE_TYPE to its health-data key and sends one delete with no payload. A type
     * outside HR, BP, blood oxygen, temperature, new sleep, sports and daily data leaves ss null,
     * and that null is handed to sendRawData.
     */
    @Override
    public void deleteHealthData(BleConstants.DELETE_TYPE type) {
        BleConstants.DELETE_TYPE hrType = BleConstants.DELETE_TYPE.DELETE_TYPE_HR;
        byte[] ss = null;
        if (hrType == type) {
            ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.HEALTH_DATA_COMMAND_ID,
                    BleConstants.HEALTH_DATA_COMMAND_ID.KEY_HR_DATA.getCode(), BleConstants.BLE_OPERATION.KEY_DEL, null);
        } else if (BleConstants.DELETE_TYPE.DELETE_TYPE_BP == type) {
            ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.HEALTH_DATA_COMMAND_ID,
                    BleConstants.HEALTH_DATA_COMMAND_ID.KEY_BP_DATA.getCode(), BleConstants.BLE_OPERATION.KEY_DEL, null);
        } else if (BleConstants.DELETE_TYPE.DELETE_TYPE_BLOODOXYGEN == type) {
            ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.HEALTH_DATA_COMMAND_ID,
                    BleConstants.HEALTH_DATA_COMMAND_ID.KEY_BLOODOXYGEN_DATA.getCode(), BleConstants.BLE_OPERATION.KEY_DEL, null);
        } else if (BleConstants.DELETE_TYPE.DELETE_TYPE_TEMPERATURE == type) {
            ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.HEALTH_DATA_COMMAND_ID,
                    BleConstants.HEALTH_DATA_COMMAND_ID.KEY_TEMPERATURE_DATA.getCode(), BleConstants.BLE_OPERATION.KEY_DEL, null);
        } else if (BleConstants.DELETE_TYPE.DELETE_TYPE_NEWSLEEP == type) {
            ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.HEALTH_DATA_COMMAND_ID,
                    BleConstants.HEALTH_DATA_COMMAND_ID.KEY_NEWSLEEP_DATA.getCode(), BleConstants.BLE_OPERATION.KEY_DEL, null);
        } else if (BleConstants.DELETE_TYPE.DELETE_TYPE_SPORTS == type) {
            ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.HEALTH_DATA_COMMAND_ID,
                    BleConstants.HEALTH_DATA_COMMAND_ID.KEY_SPORTS_DATA.getCode(), BleConstants.BLE_OPERATION.KEY_DEL, null);
        } else if (BleConstants.DELETE_TYPE.DELETE_TYPE_DAILY_DATA == type) {
            ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.HEALTH_DATA_COMMAND_ID,
                    BleConstants.HEALTH_DATA_COMMAND_ID.KEY_DAILY_DATA_SYNC.getCode(), BleConstants.BLE_OPERATION.KEY_DEL, null);
        }
        sendRawData(ss);
    }

    @Override
    public void sendNotification(NotificationData notifyData) {
        // The payload is 221 bytes: category at 0, six date-time bytes at 1 to 6, package name at
        // 7 to 38, title at 39 to 70, content at 71 to 220. The three text buffers start zeroed,
        // so shorter text is padded with zero bytes.
        byte[] packet = new byte[32 + 32 + 150 + 7];
        byte[] packageName = new byte[32];
        byte[] title = new byte[32];
        byte[] content = new byte[150];
        // A time of zero or less keeps the current time from Calendar.getInstance.
        long lDateTime = notifyData.丨il();
        Calendar cal = Calendar.getInstance();
        if (lDateTime > 0) cal.setTimeInMillis(lDateTime);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        byte[] category = new byte[1];
        BleConstants.T_NS_CATEGORY_ID bleNotifyId = BleConstants.T_NS_CATEGORY_ID.NS_CATEGORY_ID_MESSAGE;

        category[0] = bleNotifyId.getCode();

        // The year goes out as year minus 2000 in one byte, and the month is moved from Calendar's
        // 0-based value to 1 to 12.
        byte[] nsDateTime = new byte[]{(byte) (year - 2000), (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second};
        // getBytes uses the platform default charset, and the name is cut at byte 32 without
        // regard to character boundaries, so a multi-byte character at the edge is split.
        byte[] bytesPackage = notifyData.Ilil().getBytes();
        if (bytesPackage.length > 32) {
            System.arraycopy(bytesPackage, 0, packageName, 0, 32);
        } else {
            System.arraycopy(bytesPackage, 0, packageName, 0, bytesPackage.length);
        }
        String[] alertType = notifyData.I丨iL();
        // Nothing is sent unless the first entry of the I丨iL() array exists and is not empty; that
        // entry becomes the title.
        if (alertType.length > 0) {
            if (!TextUtils.isEmpty(alertType[0])) {
                byte[] bytesTitle = alertType[0].getBytes();
                if (bytesTitle.length > 32) {
                    System.arraycopy(bytesTitle, 0, title, 0, 32);
                } else {
                    System.arraycopy(bytesTitle, 0, title, 0, bytesTitle.length);
                }

                // When the SIM state is unknown or absent, setLevel(5) is called on the proxy from
                // BleCommandManager before the message goes out; this class's own setLevel maps 5
                // to a data byte of 0 under KEY_LIVE_PHONE.
                TelephonyManager mTm = (TelephonyManager) XUI.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                int simState = mTm.getSimState();
                boolean simReady = simState != TelephonyManager.SIM_STATE_UNKNOWN && simState != TelephonyManager.SIM_STATE_ABSENT;
                if (!simReady) {
                    BleCommandManager.getInstance().getCommandProxy().setLevel(5);
                }
                // A ticker of "misscall" from a package whose name contains "contacts" is dropped
                // here, before the filter and the send below.
                String tickerText = notifyData.L丨1丨1丨I();
                if (tickerText.equals("misscall") && notifyData.Ilil().contains("contacts")
                ) {
                    return;
                }
                byte[] bytesContent;
                // An empty ticker falls back to the second array entry when there is one;
                // otherwise the ticker text is used as is, even when it is empty.
                if (tickerText.equals("") && alertType.length > 1) {
                    bytesContent = alertType[1].getBytes();
                } else {
                    bytesContent = tickerText.getBytes();
                }
                // Forwarded only when the user allows other notifications or the package is in
                // notifyWhitelist; otherwise the method ends without sending or logging.
                boolean canNotify = PreferenceStore.getInstance().getOtherNotification();
                if (canNotify || notifyWhitelist.contains(notifyData.Ilil())) {
                    if (bytesContent.length > 150) {
                        System.arraycopy(bytesContent, 0, content, 0, 150);
                    } else {
                        System.arraycopy(bytesContent, 0, content, 0, bytesContent.length);
                    }
                    // The category byte is always NS_CATEGORY_ID_MESSAGE in this method; call
                    // categories come only from sendNotificationWithId.
                    System.arraycopy(category, 0, packet, 0, 1);
                    System.arraycopy(nsDateTime, 0, packet, 1, 6);
                    System.arraycopy(packageName, 0, packet, 7, 32);
                    System.arraycopy(title, 0, packet, 39, 32);
                    System.arraycopy(content, 0, packet, 71, 150);

                    byte[] ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.NOTIFY_COMMAND_ID,
                            BleConstants.NOTIFY_COMMAND_ID.KEY_ANCS_MSG.getCode(),
                            BleConstants.BLE_OPERATION.KEY_WRITE,
                            packet);
                    // Skipped while BleCommandManager reports a sync in progress, so notifications
                    // arriving then are not kept for later, though the log line below still runs.
                    if (!BleCommandManager.getInstance().syncing) {
                        sendRawData(ss);
                    }
                    Logger.log("NotiReceiver18", "=sendNotifyMessage==" + notifyData.toString());
                }
            }
        }
    }

    /**
     * Sends the stored schedule at the current static scheduleIndex and then raises the index by
     * one, so repeated calls walk the list from wherever the index stands. Once the index passes
     * the end, sendScheduleByIndex sends nothing and later calls only keep raising the index.
     */
    public void resendSchedule(Context context) {
        sendScheduleByIndex(context, getInstance().scheduleIndex);
        getInstance().scheduleIndex++;
    }

    /**
     * Writes the text under KEY_SOS_CONTACT as a 25-byte block: a length byte, then at most 24
     * bytes of the default-charset encoding, zero-padded. For "112" the block is 3, '1', '1', '2'
     * followed by 21 zeros; longer text is cut at byte 24.
     */
    @Override
    public void sendText(String value) {
        byte[] bytes = value.getBytes();
        int len = Math.min(bytes.length, 24);
        DebugLog.log("", "length=" + len);
        byte[] data = new byte[25];
        data[0] = (byte) len;
        System.arraycopy(bytes, 0, data, 1, len);
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SOS_CONTACT.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, data));
    }

    /**
     * Sends the screen timeout from DevicePrefs as one byte, so values above 255 keep only their
     * low eight bits.
     */
    @Override
    public void syncBacklightSettings(Context context) {
        byte[] value = new byte[]{(byte) DevicePrefs.getScreenTimeoutInterval(context)};
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_BACKLIGHT.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, value));
    }

    /**
     * Sends the live weather block first and the forecast block second, each as its own write
     * packet with the given bytes as payload.
     */
    @Override
    public void sendHeaderAndData(byte[] headerData, byte[] forecastData) {
        byte[] value = new L2Bean().L2Pack(BleConstants.COMMAND_ID.NOTIFY_COMMAND_ID,
                BleConstants.NOTIFY_COMMAND_ID.KEY_LIVE_WEATHER.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, headerData);
        Logger.log("qslweather", "==liveData==" + HexUtils.toHexString(headerData));
        sendRawData(value);

        byte[] value1 = new L2Bean().L2Pack(BleConstants.COMMAND_ID.NOTIFY_COMMAND_ID,
                BleConstants.NOTIFY_COMMAND_ID.KEY_FORECAST_WEATHER.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, forecastData);
        Logger.log("qslweather", "=forecastData===" + HexUtils.toHexString(forecastData));
        sendRawData(value1);
    }

    /**
     * Turns the find-phone setting on with a write and off with a delete; the single data byte is
     * 0 in both cases.
     */
    @Override
    public void setNotifyEnabled(boolean open) {
        byte[] data = new byte[1];
        BleConstants.BLE_OPERATION ble_operation;
        if (open) {
            data[0] = 0;
            ble_operation = BleConstants.BLE_OPERATION.KEY_WRITE;
        } else {
            data[0] = 0;
            ble_operation = BleConstants.BLE_OPERATION.KEY_DEL;
        }
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_FIND_PHONE.getCode(),
                ble_operation, data));
    }

    /**
     * Generic system-control write: cntrl_id picks the key, and the two-byte payload is the health
     * code followed by the db_t code.
     */
    @Override
    public void sendSystemControl(BleConstants.SYSTEM_CONTROL_COMMAND_ID cntrl_id, BleConstants.KEY_HEALTH_COTRL health, BleConstants.SYSTEM_CONTROL_COMMAND db_t) {
        byte[] cmd_data = {health.getCode(), db_t.getCode()};
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SYSTEM_CONTROL_COMMAND_ID,
                cntrl_id.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, cmd_data));
    }

    /**
     * Find-wristband switch, always sent as a write, with data byte 1 to start and 0 to stop.
     */
    @Override
    public void setNotify(boolean open) {
        byte[] data = new byte[1];
        BleConstants.BLE_OPERATION ble_operation;
        if (open) {
            data[0] = 1;
            ble_operation = BleConstants.BLE_OPERATION.KEY_WRITE;
        } else {
            data[0] = 0;
            ble_operation = BleConstants.BLE_OPERATION.KEY_WRITE;
        }
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_FIND_WRISBAND.getCode(),
                ble_operation,
                data));
    }

    /**
     * Asks for the battery status with a read and no payload.
     */
    @Override
    public void requestStatus() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_STATUS_BATTERY.getCode(),
                BleConstants.BLE_OPERATION.KEY_READ, null));
    }

    /**
     * Sends a phone status byte under KEY_LIVE_PHONE: 5 gives 0, 4 gives 2, 3 gives 1, and any
     * other value leaves the byte at its default 0. Like notifications, it is dropped while a sync
     * is running.
     */
    @Override
    public void setLevel(int battery) {
        byte[] data = new byte[1];
        if (battery == 5) {
            data[0] = 0;
        } else if (battery == 4) {
            data[0] = 2;
        } else if (battery == 3) {
            data[0] = 1;
        }
        BleConstants.BLE_OPERATION ble_operation = BleConstants.BLE_OPERATION.KEY_WRITE;
        byte[] ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.NOTIFY_COMMAND_ID,
                BleConstants.NOTIFY_COMMAND_ID.KEY_LIVE_PHONE.getCode(),
                ble_operation,
                data);
        if (!BleCommandManager.getInstance().syncing) {
            sendRawData(ss);
        }
    }

    /**
     * Sends one block of the address book file. No cipher is applied in this method; the flag only
     * chooses between a framed, split transfer (true) and one raw write of buff (false). In the
     * true branch the block is wrapped as a FILE_TRANSFER ADDRESS_BOOK write, framed with L1Pack
     * and cut into pieces for sendWithPriority.
     */
    @Override
    public void sendDataPacket(long start, long end, byte[] buff, boolean encrypt) {
        TransferQueue.getInstance().release();
        if (encrypt) {
            byte[] uncrypt = ByteConverter.concat(new byte[]{}, buff);
            byte[] watchface = new L2Bean().L2Pack(BleConstants.COMMAND_ID.FILE_TRANSFER_COMMAND_ID,
                    BleConstants.FILE_TRANSFER_COMMAND_ID.ADDRESS_BOOK.getCode(),
                    BleConstants.BLE_OPERATION.KEY_WRITE, uncrypt);
            byte[] L1Flags = new L1Bean().L1Pack(watchface);
            byte[] combined = ByteConverter.concat(L1Flags, watchface);
            // MTU minus 3 is the usable size of one GATT write, since each write also carries a
            // one-byte opcode and a two-byte handle; for an MTU of 247 each piece holds 244 bytes.
            int mSplitWriteNum = BleManager.getInstance().getMtu() - 3;
            Logger.log("", "sendWatchFaceFile=splitWriteNum=" + mSplitWriteNum + "==" + HexUtils.toHexString(combined));
            // Example with 244-byte pieces and a 600-byte framed packet: i is 2 and reSize is 112,
            // so the full pieces cover bytes 0 to 243 and 244 to 487, and the last 112 bytes start
            // at 488.
            if (combined.length > mSplitWriteNum) {
                int i = combined.length / mSplitWriteNum;
                int reSize = combined.length % mSplitWriteNum;
                for (int j = 0; j < i; j++) {
                    byte packet[] = new byte[mSplitWriteNum];
                    System.arraycopy(combined, j * mSplitWriteNum, packet, 0, mSplitWriteNum);
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                    // The second argument is start plus the piece's byte offset within the framed
                    // packet: start, then start + 244 in the example above.
                    BleController.getInstance().sendWithPriority(packet, (int) start + j * mSplitWriteNum);
                    //阻塞操作，手动执行
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                }
                Logger.log("", "sendWatchFaceFile=reSize=" + reSize);
                if (reSize != 0) {
                    byte packet[] = new byte[reSize];
                    int startSize = mSplitWriteNum * i;
                    Logger.log("", "sendWatchFaceFile=startSize=" + startSize + "=size=" + i);
                    System.arraycopy(combined, startSize, packet, 0, reSize);
                    // The remainder's second argument is start plus startSize plus reSize, that is
                    // start plus the whole framed length; start + 600 in the example, while the
                    // full pieces were given their starting offsets.
                    BleController.getInstance().sendWithPriority(packet, (int) start + startSize + reSize);
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                }
            } else {
                // A framed packet that fits into one write goes out whole, with start as its
                // second argument.
                BleController.getInstance().sendWithPriority(combined, (int)start);
                //阻塞操作，手动执行
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;
            }
        } else {
            // Unframed path: buff goes out in a single sendWithPriority call whatever its length,
            // and the TransferQueue flags are not set afterwards.
            BleController.getInstance().sendWithPriority(buff,(int)start);
        }
    }

    /**
     * Same framing and splitting as sendDataPacket, with every block wrapped as a KEY_OTA_FILE
     * write; deleteOtaFile removes the same key, and the piece offsets passed to sendWithPriority
     * follow the same pattern.
     */
    @Override
    public void sendDataFrame(long start, long end, byte[] buff, boolean encrypt) {
        TransferQueue.getInstance().release();
        if (encrypt) {
            byte[] uncrypt = ByteConverter.concat(new byte[]{}, buff);
            byte[] watchface = new L2Bean().L2Pack(BleConstants.COMMAND_ID.FILE_TRANSFER_COMMAND_ID,
                    BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_OTA_FILE.getCode(),
                    BleConstants.BLE_OPERATION.KEY_WRITE, uncrypt);
            byte[] L1Flags = new L1Bean().L1Pack(watchface);
            byte[] combined = ByteConverter.concat(L1Flags, watchface);
            int mSplitWriteNum = BleManager.getInstance().getMtu() - 3;
            Logger.log("", "sendWatchFaceFile=splitWriteNum=" + mSplitWriteNum + "==" + HexUtils.toHexString(combined));
            if (combined.length > mSplitWriteNum) {
                int i = combined.length / mSplitWriteNum;
                int reSize = combined.length % mSplitWriteNum;
                for (int j = 0; j < i; j++) {
                    byte packet[] = new byte[mSplitWriteNum];
                    System.arraycopy(combined, j * mSplitWriteNum, packet, 0, mSplitWriteNum);
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                    BleController.getInstance().sendWithPriority(packet, (int) start + j * mSplitWriteNum);
                    //阻塞操作，手动执行
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                }
                Logger.log("", "sendWatchFaceFile=reSize=" + reSize);
                if (reSize != 0) {
                    byte packet[] = new byte[reSize];
                    int startSize = mSplitWriteNum * i;
                    Logger.log("", "sendWatchFaceFile=startSize=" + startSize + "=size=" + i);
                    System.arraycopy(combined, startSize, packet, 0, reSize);
                    BleController.getInstance().sendWithPriority(packet, (int) start + startSize + reSize);
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                }
            } else {
                BleController.getInstance().sendWithPriority(combined, (int)start);
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;
            }
        } else {
            BleController.getInstance().sendWithPriority(buff,(int)start);
        }
    }

    /**
     * Same framing and splitting as sendDataPacket for a payment QR code image. The key comes from
     * the stored QR type: 1 to 5 pick the five QR keys in the order they are tested, and any other
     * stored value keeps the key byte 10.
     */
    @Override
    public void sendChunk(long start, long end, byte[] buff, boolean encrypt) {
        TransferQueue.getInstance().release();
        if (encrypt) {
            byte[] uncrypt = ByteConverter.concat(new byte[]{}, buff);
            // The stored type is read again for every block, so if it changes in the middle of one
            // image, later blocks go out under a different key.
            int payType = DevicePrefs.getMoneyQrcode(XUI.getContext());
            byte watchfaceId = 10;
            if (payType == 1) {
                watchfaceId = BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_ALIPAY_QRCODE.getCode();
            } else if (payType == 2) {
                watchfaceId = BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_WXPAY_QRCODE.getCode();
            } else if (payType == 3) {
                watchfaceId = BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_QQPAY_QRCODE.getCode();
            } else if (payType == 4) {
                watchfaceId = BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_PAYPAL_QRCODE.getCode();
            } else if (payType == 5) {
                watchfaceId = BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_OTHER_QRCODE.getCode();
            }
            byte[] watchface = new L2Bean().L2Pack(BleConstants.COMMAND_ID.FILE_TRANSFER_COMMAND_ID,
                    watchfaceId,
                    BleConstants.BLE_OPERATION.KEY_WRITE, uncrypt);
            byte[] L1Flags = new L1Bean().L1Pack(watchface);
            byte[] combined = ByteConverter.concat(L1Flags, watchface);
            int mSplitWriteNum = BleManager.getInstance().getMtu() - 3;
            Logger.log("", "sendWatchFaceFile=splitWriteNum=" + mSplitWriteNum + "==" + HexUtils.toHexString(combined));
            if (combined.length > mSplitWriteNum) {
                int i = combined.length / mSplitWriteNum;
                int reSize = combined.length % mSplitWriteNum;
                for (int j = 0; j < i; j++) {
                    byte packet[] = new byte[mSplitWriteNum];
                    System.arraycopy(combined, j * mSplitWriteNum, packet, 0, mSplitWriteNum);
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                    BleController.getInstance().sendWithPriority(packet, (int) start + j * mSplitWriteNum);
                    //阻塞操作，手动执行
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                }
                Logger.log("", "sendWatchFaceFile=reSize=" + reSize);
                if (reSize != 0) {
                    byte packet[] = new byte[reSize];
                    int startSize = mSplitWriteNum * i;
                    Logger.log("", "sendWatchFaceFile=startSize=" + startSize + "=size=" + i);
                    System.arraycopy(combined, startSize, packet, 0, reSize);
                    BleController.getInstance().sendWithPriority(packet, (int) start + startSize + reSize);
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                }
            } else {
                BleController.getInstance().sendWithPriority(combined, (int)start);
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;
            }
        } else {
            BleController.getInstance().sendWithPriority(buff,(int)start);
        }
    }

    /**
     * Same framing and splitting as sendDataPacket, with every block wrapped as a KEY_RNA_QRCODE
     * write; deleteQrCode removes the same key.
     */
    @Override
    public void sendLastFrame(long start, long end, byte[] buff, boolean encrypt) {
        TransferQueue.getInstance().release();
        if (encrypt) {
            byte[] uncrypt = ByteConverter.concat(new byte[]{}, buff);
            byte[] watchface = new L2Bean().L2Pack(BleConstants.COMMAND_ID.FILE_TRANSFER_COMMAND_ID,
                    BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_RNA_QRCODE.getCode(),
                    BleConstants.BLE_OPERATION.KEY_WRITE, uncrypt);
            byte[] L1Flags = new L1Bean().L1Pack(watchface);
            byte[] combined = ByteConverter.concat(L1Flags, watchface);
            int mSplitWriteNum = BleManager.getInstance().getMtu() - 3;
            Logger.log("", "sendWatchFaceFile=splitWriteNum=" + mSplitWriteNum + "==" + HexUtils.toHexString(combined));
            if (combined.length > mSplitWriteNum) {
                int i = combined.length / mSplitWriteNum;
                int reSize = combined.length % mSplitWriteNum;
                for (int j = 0; j < i; j++) {
                    byte packet[] = new byte[mSplitWriteNum];
                    System.arraycopy(combined, j * mSplitWriteNum, packet, 0, mSplitWriteNum);
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                    BleController.getInstance().sendWithPriority(packet, (int) start + j * mSplitWriteNum);
                    //阻塞操作，手动执行
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                }
                Logger.log("", "sendWatchFaceFile=reSize=" + reSize);
                if (reSize != 0) {
                    byte packet[] = new byte[reSize];
                    int startSize = mSplitWriteNum * i;
                    Logger.log("", "sendWatchFaceFile=startSize=" + startSize + "=size=" + i);
                    System.arraycopy(combined, startSize, packet, 0, reSize);
                    BleController.getInstance().sendWithPriority(packet, (int) start + startSize + reSize);
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                }
            } else {
                BleController.getInstance().sendWithPriority(combined, (int)start);
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;
            }
        } else {
            BleController.getInstance().sendWithPriority(buff,(int)start);
        }
    }

    /***
     * 设置免扰
     * **/
    @Override
    public void startAlarmSync(Context context) {
        // Pushes the do-not-disturb window and then the motor strength in two separate writes, the
        // window first.
        boolean switchValue = PreferenceStore.getInstance().isNoDisturb();
        // The entity is loaded from saved preferences under NO_DISTURB_YD and its hour and minute
        // fields are strings, so a null entity or a non-numeric field makes this method throw
        // before anything is sent.
        NoDisturbEntity noDisturbEntity = (NoDisturbEntity) PreferenceStore.loadObject(context, "NO_DISTURB_YD");
        Logger.log("", "=syncNoDisturbSettings=noDisturbSwitch=" + switchValue);
        Logger.log("", "=syncNoDisturbSettings=noDisturbEntitie=" + noDisturbEntity.toString());
        // Six bytes: a leading 0xFF, the switch as 1 or 0, start hour, start minute, end hour, end
        // minute. A window of 22:00 to 07:30 with the switch on gives FF 01 16 00 07 1E.
        byte[] setting = new byte[]{(byte) 255, (byte) (switchValue ? 1 : 0),
                (byte) Integer.parseInt(noDisturbEntity.getStart_hour()), (byte) Integer.parseInt(noDisturbEntity.getStart_min()),
                (byte) Integer.parseInt(noDisturbEntity.getEnd_hour()), (byte) Integer.parseInt(noDisturbEntity.getEnd_min())};
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_DNDST.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, setting));
        byte[] data = new byte[1];
        // The motor byte is the stored vibration value when vibration is on and 0 when it is off;
        // values above 255 keep only the low byte.
        if (PreferenceStore.getInstance().isNoDisturbVibrate()) {
            data[0] = (byte) PreferenceStore.getInstance().getNoDisturbVibrateValue();
        } else {
            data[0] = 0;
        }
        Logger.log("", "=syncNoDisturbSettings=value=" + data[0]);
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_MOTOR.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, data));
    }

    /**
     * 设置语言
     * */
    @Override
    public void setMode(int language) {
        // The int goes out as one language byte with no check against the device's language list,
        // so only its low eight bits survive; syncLanguageByLocale picks a code from that list
        // instead.
        Logger.log("", "=syncLanguage=");
        int values = language;
        byte[] lang_data = new byte[1];
        lang_data[0] = (byte) values;
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_LANGUAGE.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, lang_data));

    }

    /**
     * Camera control: the value goes out as one byte under the system-control camera key.
     */
    @Override
    public void setDisplayMode(int value) {
        Logger.log("AppManager/Camera", "=BleData=sendCameraCmd==" + value);
        byte[] state = new byte[]{(byte) value};
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SYSTEM_CONTROL_COMMAND_ID,
                BleConstants.SYSTEM_CONTROL_COMMAND_ID.KEY_CAMERA.getCode(), BleConstants.BLE_OPERATION.KEY_WRITE, state));
    }

    /**
     * Bond request sent as an add with a fixed four-byte payload; onDeviceConnected sends it first
     * after each connection.
     */
    public void sendBond() {
        Logger.log("", "BleData=sendBond=");
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.BOND_COMMAND_ID,
                BleConstants.BOND_COMMAND_ID.KEY_BOND.getCode(),
                BleConstants.BLE_OPERATION.KEY_ADD, new byte[]{1, 2, 3, 4}));
    }

    /**
     * Writes the stored time format as one byte under KEY_TIME_SYSTEM, the key queryTimeSystem
     * reads.
     */
    @Override
    public void initDevice(Context context) {
        int timeFormat = PreferenceStore.getInstance().getTimeFormat();
        Logger.log("", "BleData syncTimeUnit tTempUnit ==" + timeFormat);
        byte[] systemWeek = new byte[1];
        systemWeek[0] = (byte) timeFormat;
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_TIME_SYSTEM.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, systemWeek));
    }

    /**
     * Sends the user profile as 11 bytes: unit, gender and age one byte each, then height at 3 to
     * 6 and weight at 7 to 10, each in the four-byte form ByteConverter.floatToBytes gives. An age
     * above 255 keeps only its low byte.
     */
    @Override
    public void refreshData(Context context) {
        int gender = PreferenceStore.getInstance().getSex();
        int age = PreferenceStore.getInstance().getUserAge();
        float height = PreferenceStore.getInstance().getHeight();
        float weight = PreferenceStore.getInstance().getWeight();
        int unit = PreferenceStore.getInstance().getUnitType();
        byte[] profile = new byte[11];
        byte[] heightByte = ByteConverter.floatToBytes(height);
        byte[] weightByte = ByteConverter.floatToBytes(weight);
        profile[0] = (byte) unit;
        profile[1] = (byte) gender;
        profile[2] = (byte) age;
        System.arraycopy(heightByte, 0, profile, 3, 4);
        System.arraycopy(weightByte, 0, profile, 7, 4);
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_PROFILE.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, profile));
    }

    /**
     * 设置闹钟
     * */
    @Override
    public void sendAlarm(Context mContext, K6_SendAlarmInfoStruct entity) {
        // A null entity sends nothing.
        if (entity != null) {

            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // The payload is always 28 bytes: alarm id, state, today's date as year minus 2000,
            // month and day, hour, minute, then the name bytes. System.arraycopy copies exactly 28
            // bytes, so it throws when the joined array is shorter, and anything past byte 28 is
            // dropped.
            byte[] setAlarmSettingBytes = new byte[28];
            Logger.log("", "BleData KEY_SET_ALARM addAlarmSettings =" + entity.getAlarmId() + "==" + (int) entity.getHour() + " min " + (int) entity.getMin());
            Logger.log("", "BleData addAlarmSettings getSwitchState ==" + (int) entity.getSwitchState());
            Logger.log("", "BleData addAlarmSettings getSwitchState 2==" + ((entity.getSwitchState() & 0xFF) << 7));
            Logger.log("", "BleData addAlarmSettings getWeek_repeat ==" + (int) entity.getWeek_repeat());
            // The switch state goes to bit 7 and the weekday repeat mask sits below it: switch 1
            // with repeat 0x1F gives 0x80 | 0x1F = 0x9F. The mask is OR-ed in unmasked, so it has
            // to stay within bits 0 to 6 for bit 7 to carry only the switch.
            int state = ((entity.getSwitchState() & 0xFF) << 7) | entity.getWeek_repeat();
            Logger.log("", "BleData syncAlarm state ==" + state);
            byte[] value = new byte[]{(byte) entity.getAlarmId(), (byte) state,
                    (byte) (year - 2000), (byte) month, (byte) day,
                    entity.getHour(), entity.getMin()};
            byte[] alarmData = entity.getName();
            byte[] concat = ByteConverter.concat(value, alarmData);
            System.arraycopy(concat, 0, setAlarmSettingBytes, 0, setAlarmSettingBytes.length);
            sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                    BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_ALARM.getCode(),
                    BleConstants.BLE_OPERATION.KEY_ADD, setAlarmSettingBytes));
        }
    }

    /**
     * Same 28-byte layout and rules as sendAlarm, sent as a write rather than an add.
     */
    @Override
    public void updateAlarm(Context mContext, K6_SendAlarmInfoStruct entity) {
        if (entity != null) {

            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            byte[] setAlarmSettingBytes = new byte[28];
            Logger.log("", "BleData updateAlarmSettings =" + entity.getAlarmId() + "==" + (int) entity.getHour() + " min " + (int) entity.getMin());
            Logger.log("", "BleData updateAlarmSettings getSwitchState ==" + (int) entity.getSwitchState());
            Logger.log("", "BleData updateAlarmSettings getSwitchState 2==" + ((entity.getSwitchState() & 0xFF) << 7));
            Logger.log("", "BleData KEY_SET_ALARM updateAlarmSettings getWeek_repeat ==" + (int) entity.getWeek_repeat());
            int state = ((entity.getSwitchState() & 0xFF) << 7) | entity.getWeek_repeat();
            Logger.log("", "BleData updateAlarmSettings state ==" + state);
            byte[] value = new byte[]{(byte) entity.getAlarmId(), (byte) state,
                    (byte) (year - 2000), (byte) month, (byte) day,
                    entity.getHour(), entity.getMin()};
            byte[] alarmData = entity.getName();
            byte[] concat = ByteConverter.concat(value, alarmData);
            System.arraycopy(concat, 0, setAlarmSettingBytes, 0, setAlarmSettingBytes.length);
            sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                    BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_ALARM.getCode(),
                    BleConstants.BLE_OPERATION.KEY_WRITE, setAlarmSettingBytes));
        }
    }

    /**
     * The delete carries only the alarm id; a null entity sends nothing.
     */
    @Override
    public void deleteAlarm(Context mContext, K6_SendAlarmInfoStruct entity) {
        if (entity != null) {
            Logger.log("", "BleData KEY_SET_ALARM deleteAlarmSettings =" + entity.getAlarmId() + "==" + (int) entity.getHour() + " min " + (int) entity.getMin());
            byte[] data = new byte[]{(byte) entity.getAlarmId()};
            sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                    BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_ALARM.getCode(),
                    BleConstants.BLE_OPERATION.KEY_DEL, data));
        }
    }

    /**
     * Reads all alarms by sending 0xFF (-1) as the id. It frames the packet and calls sendNow
     * itself, the same path sendRawData takes.
     */
    @Override
    public void getDeviceAlarm() {
        Logger.log("", "===KEY_SET_ALARM==getDeviceAlarm==");
        byte[] data = new byte[]{-1};
        byte[] ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_ALARM.getCode(),
                BleConstants.BLE_OPERATION.KEY_READ, data);
        byte[] combined = ByteConverter.concat(new L1Bean().L1Pack(ss), ss);
        BleController.getInstance().sendNow(combined);
    }

    /**
     * Writes the raise-hand settings saved under SITTING_LIFT_WRIST as five bytes: switch, start
     * hour, start minute, end hour, end minute. A missing saved object makes this throw before
     * anything is sent.
     */
    @Override
    public void clearAlarms(Context context) {
        /***
         * 抬腕亮屏 设置;
         * */
        int screen_sec = DevicePrefs.getScreenTimeoutInterval(context);
        K6_SittingRemind rec = (K6_SittingRemind) PreferenceStore.loadObject(context, "SITTING_LIFT_WRIST");
        byte[] value = {(byte) (rec.getSwitchFlag()), (byte) rec.getStartHour(), (byte) rec.getStartMin()
        , (byte) rec.getEndHour(), (byte) rec.getEndMin()};
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_RAISE_HAND.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, value));
    }

    /**
     * Writes the stored temperature unit as one byte under KEY_SET_UINT_TEMP, the key
     * queryTempUnit reads.
     */
    @Override
    public void syncAcquiesce(Context context) {
        int tTempUnit = PreferenceStore.getInstance().getTemperatureUnit();
        Logger.log("syncTemperatureUnit", "BleData syncTemperatureUnit tTempUnit ==" + tTempUnit);
        byte[] ble_temp_unit = new byte[]{(byte) tTempUnit};
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_UINT_TEMP.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, ble_temp_unit));
    }

    /**
     * Deletes every calendar entry on the band by sending id 0xFF, then restarts the schedule walk
     * from index 0 by sending the first stored schedule.
     */
    @Override
    public void resetSchedules(Context context) {
        Logger.log("", "===KEY_SET_SCHEDULE==getDeviceSchedule==");
        byte[] data = new byte[]{-1};
        byte[] ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.NOTIFY_COMMAND_ID,
                BleConstants.NOTIFY_COMMAND_ID.KEY_CALENDAR_MSG.getCode(),
                BleConstants.BLE_OPERATION.KEY_DEL,
                data);
        byte[] combined = ByteConverter.concat(new L1Bean().L1Pack(ss), ss);
        //删除所有日历闹钟, in the session queue ahead of the schedules sent again below
        BleController.getInstance().send(combined);
        scheduleIndex = 0;
        resendSchedule(context);
    }

    /**
     * Writes the automatic temperature scan settings as 10 bytes: switch, start hour and minute,
     * end hour and minute, interval, two bytes of the alarm threshold, the second switch, and a
     * trailing 0.
     */
    @Override
    public void syncSchedules(Context context) {
        double value = DevicePrefs.getTemperatureAlarm(context);
        int interval = DevicePrefs.getTemperatureInterval(context);
        Math.round(value * 10);
        K6_SittingRemind entity = (K6_SittingRemind) PreferenceStore.loadObject(context, "SITTING_AUTO_TEMPERATURE");
        byte[] data = new byte[10];
        data[0] = (byte) entity.getSwitchFlag();
        data[1] = (byte) entity.getStartHour();
        data[2] = (byte) entity.getStartMin();
        data[3] = (byte) entity.getEndHour();
        data[4] = (byte) entity.getEndMin();
        data[5] = (byte) interval;
        // The threshold goes out in tenths: 37.5 becomes 375, truncated toward zero by intValue.
        // Only cc[0] and cc[1] of ByteConverter.intToBytes are sent, so the value has to fit in
        // the part of the number those two bytes carry.
        byte[] cc = ByteConverter.intToBytes(Double.valueOf(DevicePrefs.getTemperatureAlarm(context).doubleValue() * 10.0).intValue());
        data[6] = cc[0];
        data[7] = cc[1];
        data[8] = (byte) entity.getSwitch2Flag();
        data[9] = 0;
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_TEMP_SCAN.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, data));
    }

    /**
     * Of the three time-zone values, only the one from getTimeZoneQuarterHours is sent, as one
     * byte; the other two are only logged.
     */
    public void syncTimeZone(Context context) {
        int timezone = TimeFormatter.getTimeZoneHours(context);
        int timeZoneOffset = TimeFormatter.getTimeZoneOffsetSeconds();
        int offset = TimeFormatter.getTimeZoneQuarterHours();
        Logger.log("timeZone", "BleData=timeZone=" + timezone);
        Logger.log("timeZone", "BleData=timeZoneOffset=" + timeZoneOffset);
        Logger.log("timeZone", "BleData=offset=" + offset);
        // Masking with 0xFF keeps the two's-complement low byte, so a negative offset such as -20
        // goes out as 0xEC.
        byte[] value = new byte[]{(byte) (offset & 0xFF)};
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_TIME_ZONE.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, value));
    }

    /**
     * Sends the phone's local date and time as six bytes: year minus 2000, month 1 to 12, day,
     * hour in 24-hour form, minute, second.
     */
    @Override
    public void syncDateTime() {
        Logger.log("", "BleData=syncDateTime=");
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        byte[] dateTime = new byte[]{(byte) (year - 2000), (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second};
        Logger.log("", "BleData=syncDateTime=" + year + "==" + month + "==" + day + "==" + hour + "==" + minute + "==" + second);
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_TIME_SETTINGS.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, dateTime));
    }

    /**
     * Sends the last stored location as 32 bytes: longitude at 0 to 3, latitude at 4 to 7
     * (longitude comes first), two bytes of a fixed altitude of 500 at 8 and 9, and the city name
     * at 10 to 31, zero-padded and cut at byte 22.
     */
    @Override
    public void syncLocation(Context context) {
        Logger.log("", "BleData=syncLocation=");
        float latitude = DevicePrefs.getLastLocationLat(context);
        float longitude = DevicePrefs.getLastLocationLng(context);
        byte[] data = new byte[32];
        byte[] city = new byte[22];
        // Only the first two bytes of intToBytes(500) are copied, so which part of the number
        // reaches the band depends on ByteConverter's byte order.
        byte[] altitudeBytes = ByteConverter.intToBytes(500);
        byte[] cityBytes = DevicePrefs.getLastLocationCity(context).toString().getBytes();
        if (cityBytes.length > 22) {
            System.arraycopy(cityBytes, 0, city, 0, 22);
        } else {
            System.arraycopy(cityBytes, 0, city, 0, cityBytes.length);
        }
        byte[] latitudeBytes = ByteConverter.floatToBytes(latitude);
        System.arraycopy(ByteConverter.floatToBytes(longitude), 0, data, 0, 4);
        System.arraycopy(latitudeBytes, 0, data, 4, 4);
        System.arraycopy(altitudeBytes, 0, data, 8, 2);
        System.arraycopy(city, 0, data, 10, 22);
        Logger.log("", "BleData=syncLocation=" + longitude + "==" + latitude + "city ==" + DevicePrefs.getLastLocationCity(context).toString());
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_AGPS.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, data));
    }

    /**
     * 设置单位
     * */
    @Override
    public void syncUnitSettings(Context mContext) {
        // Writes the stored unit type as one byte under KEY_SET_UINT; refreshData also sends this
        // value as the first profile byte.
        int tTempUnit = PreferenceStore.getInstance().getUnitType();
        Logger.log("syncUnitSettings", "BleData syncUnitSettings state ==" + tTempUnit);
        byte[] ble_time_unit = new byte[]{(byte) tTempUnit};
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_UINT.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, ble_time_unit));
    }

    /**
     * 设置心率
     * */
    @Override
    public void sendDataSettings(Context context) {
        // Heart-rate scan settings as six bytes in this order: switch, start hour and minute, end
        // hour and minute, then the interval from DevicePrefs.
        int interval = DevicePrefs.getHeartRateInterval(context);
        K6_SittingRemind heartRemindConfig = (K6_SittingRemind) PreferenceStore.loadObject(context, "SITTING_AUTO_HEART_RATE");
        byte[] value = {(byte) (heartRemindConfig.getSwitchFlag()), (byte) heartRemindConfig.getStartHour(), (byte) heartRemindConfig.getStartMin()
                , (byte) heartRemindConfig.getEndHour(), (byte) heartRemindConfig.getEndMin(), (byte) interval};
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_HR_SCAN.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, value));
    }

    /**
     * Writes the saved period object in the form its own getBytes gives, with no checks here, so a
     * missing saved object throws on the log line.
     */
    @Override
    public void syncPeriodSettings(Context context) {
        K6_Period period = (K6_Period) PreferenceStore.loadObject(context, "PERIOD");
        Logger.log("", "syncPeriodSettings=state==" + period.toString());
        byte[] periodBytes = period.getBytes();
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_PERIOD.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, periodBytes));
    }

    /**
     * Writes KEY_SET_SLEEP_TIME with a zero-length payload and logs the packed bytes.
     */
    @Override
    public void syncSleepTime(int sleepStart, int sleepEnd, int option) {
        byte[] data = new byte[]{};
        byte[] value = new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_SLEEP_TIME.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, data);
        Logger.log("", "==send sleepData==" + HexUtils.toHexString(value));
        sendRawData(value);
    }

    /**
     * The entity only has to be non-null; what is sent comes from the schedule store.
     */
    @Override
    public void sendSchedule(Context context, K6_SendScheduleInfoStruct entity) {
        if (entity != null) {
            // the stored schedules go out from the first, each after the band took the one before
            scheduleIndex = 0;
            resendSchedule(context);
        }
    }

    /**
     * Builds the schedule at the given index from the RTK schedule store and sends it as a
     * calendar add, split into pieces of MTU minus 3 bytes like the file transfers. The bounds
     * check reads the static scheduleIndex while the lookup uses the argument; resendSchedule
     * passes the same value. An empty or exhausted list sends nothing.
     */
    public void sendScheduleByIndex(Context mContext, Integer scheduleIndex) {
        List<RTKScheduleBean> rtkScheduleBeans = BeanStoreRegistry.getInstance().getRtkScheduleStore().queryAll();
        if (rtkScheduleBeans != null && rtkScheduleBeans.size() > 0 && rtkScheduleBeans.size() >= (getInstance().scheduleIndex + 1)) {
            K6_SendScheduleInfoStruct mScheduleInfo = new K6_SendScheduleInfoStruct(rtkScheduleBeans.get(scheduleIndex).getScheduleId(), rtkScheduleBeans.get(scheduleIndex).getYear(), rtkScheduleBeans.get(scheduleIndex).getMonth(), rtkScheduleBeans.get(scheduleIndex).getDay(), rtkScheduleBeans.get(scheduleIndex).getHour(), rtkScheduleBeans.get(scheduleIndex).getMin(), rtkScheduleBeans.get(scheduleIndex).getAdvance(), rtkScheduleBeans.get(scheduleIndex).getTitle(), rtkScheduleBeans.get(scheduleIndex).getMessage());
            byte[] setScheduleSettingBytes = mScheduleInfo.toBytes();
            int ddd = setScheduleSettingBytes.length;
            byte[] schedule = mScheduleInfo.toBytes();
            byte[] ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.NOTIFY_COMMAND_ID,
                    BleConstants.NOTIFY_COMMAND_ID.KEY_CALENDAR_MSG.getCode(),
                    BleConstants.BLE_OPERATION.KEY_ADD,
                    schedule);
            byte[] bytes = new L1Bean().L1Pack(ss);
            byte[] combined = ByteConverter.concat(bytes, ss);//旨在于将多个对象合并
            int mSplitWriteNum = BleManager.getInstance().getMtu() - 3;
            Logger.log("", "sendWatchFaceFile=splitWriteNum=" + mSplitWriteNum + "==" + HexUtils.toHexString(combined));
            if (combined.length > mSplitWriteNum) {
                int i = combined.length / mSplitWriteNum;
                int reSize = combined.length % mSplitWriteNum;
                for (int j = 0; j < i; j++) {
                    byte packet[] = new byte[mSplitWriteNum];
                    System.arraycopy(combined, j * mSplitWriteNum, packet, 0, mSplitWriteNum);
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                    // Here the second argument is the unframed schedule length plus the piece
                    // offset: for a 100-byte schedule and 244-byte pieces, that is 100, then 344.
                    BleController.getInstance().sendWithPriority(packet, setScheduleSettingBytes.length + j * mSplitWriteNum);
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                }
                Logger.log("", "sendWatchFaceFile=reSize=" + reSize);
                if (reSize != 0) {
                    byte packet[] = new byte[reSize];
                    int startSize = mSplitWriteNum * i;
                    Logger.log("", "sendWatchFaceFile=startSize=" + startSize + "=size=" + i);
                    System.arraycopy(combined, startSize, packet, 0, reSize);
                    BleController.getInstance().sendWithPriority(packet, setScheduleSettingBytes.length + startSize + reSize);
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                }
            } else {
                BleController.getInstance().sendWithPriority(combined, setScheduleSettingBytes.length);
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;
            }
        }
    }

    /**
     * Sends a calendar delete carrying only the entity's schedule id; nothing is added, and a null
     * entity sends nothing.
     */
    @Override
    public void addSchedule(Context mContext, K6_SendScheduleInfoStruct entity) {
        if (entity != null) {
            byte[] data = new byte[1];
            data[0] = entity.getScheduleId();
            Logger.log("", "BleData KEY_SET_SCHEDULE deleteScheduleSettings =" + (int) entity.getScheduleId() + "==" + (int) entity.getHour() + " min " + (int) entity.getMin());
            byte[] ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.NOTIFY_COMMAND_ID,
                    BleConstants.NOTIFY_COMMAND_ID.KEY_CALENDAR_MSG.getCode(),
                    BleConstants.BLE_OPERATION.KEY_DEL,
                    data);
            sendRawData(ss);
        }
    }

    /**
     * Sends the entity's toBytes form as a single calendar write through sendRawData, without the
     * splitting sendScheduleByIndex does.
     */
    @Override
    public void updateSchedule(Context mContext, K6_SendScheduleInfoStruct entity) {
        if (entity != null) {
            Logger.log("", "BleData KEY_SET_SCHEDULE updateScheduleSettings =" + (int) entity.getScheduleId() + "== year " + (int) entity.getYear() + " month " + (int) entity.getMonth() + " day " + entity + " hour " + (int) entity.getHour() + " min " + (int) entity.getMin());
            Logger.log("", "BleData KEY_SET_SCHEDULE updateScheduleSettings advance ==" + entity.getAdvance() + " title " + entity.getTitle() + entity.getMessage());
            byte[] setScheduleSettingBytes = entity.toBytes();
            sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.NOTIFY_COMMAND_ID,
                    BleConstants.NOTIFY_COMMAND_ID.KEY_CALENDAR_MSG.getCode(),
                    BleConstants.BLE_OPERATION.KEY_WRITE,
                    setScheduleSettingBytes));
        }
    }

    /**
     * Sends a read for KEY_REQUEST_BAT and leaves the link open; onDeviceConnected calls it as one
     * of its delayed start-up queries.
     */
    @Override
    public void disconnect() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_REQUEST_BAT.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }

    /**
     * Writes the sedentary reminder saved under SITTING_REMIND as eight bytes: state, start hour
     * and minute, end hour and minute, interval, a fixed 0xFF, and the second switch.
     */
    @Override
    public void connect(Context context) {
        int interval = DevicePrefs.getLongSitInterval(context);
        K6_SittingRemind rec = (K6_SittingRemind) PreferenceStore.loadObject(context, "SITTING_REMIND");
        byte d_repeat = rec.getRepeat();
        if (rec.getSwitchFlag() == 0) {
            BitUtil.clearBit(d_repeat, 7);
        } else {
            BitUtil.setBit(d_repeat, 7);
        }
        // The switch flag lands in bit 7 over the repeat mask: repeat 0x3E with the switch on
        // gives 0x3E | 0x80 = 0xBE. The byte is sign-extended when widened, so a repeat value with
        // bit 7 already set keeps it set even when the switch is off.
        int state = d_repeat | ((rec.getSwitchFlag() & 0xFF) << 7);
        Logger.log("", "syncSedentaryRemindSettings=state==" + state);
        Logger.log("", "syncSedentaryRemindSettings=getSwitch2_flag==" + rec.getSwitch2Flag());
        byte[] value = {(byte) state, (byte) rec.getStartHour(), (byte) rec.getStartMin(), (byte) rec.getEndHour(), (byte) rec.getEndMin(),
                (byte) interval, (byte) 0xff, (byte) rec.getSwitch2Flag()};
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_SEDENTARY.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, value));
    }

    /**
     * Music play or pause. When the custom level from DevicePrefs is 3 or more, the payload is a
     * three-byte player-info form whose last byte is the ASCII character '1' for pause or '0' for
     * play; lower levels get one control code. A non-numeric custom value throws
     * NumberFormatException.
     */
    @Override
    public void sendSystemControl(boolean pause) {
        byte[] data = new byte[1];
        if (pause) {
            data[0] = BleConstants.MUSIC_CONTROL.MUSIC_CONTROL_PAUSE.getCode();
        } else {
            data[0] = BleConstants.MUSIC_CONTROL.MUSIC_CONTROL_PLAY.getCode();
        }
        if (Integer.parseInt(DevicePrefs.getDeviceCustom(XUI.getContext())) >= 3) {
            data = new byte[3];
            data[0] = BleConstants.MUSIC_ENTITY.MUSIC_ENTITY_PLAYER.getCode();
            data[1] = BleConstants.MUSIC_ATTR.MUSIC_ATTR_PLAYER_INFO.getCode();
            if (pause) {
                data[2] = "1".getBytes()[0];
            } else {
                data[2] = "0".getBytes()[0];
            }
        }
        // The command group is NOTIFY_COMMAND_ID, while the key comes from the system-control
        // enum.
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.NOTIFY_COMMAND_ID,
                BleConstants.SYSTEM_CONTROL_COMMAND_ID.KEY_MUSIC.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, data));
    }

    /**
     * Sends the music stream volume as a fraction of its maximum in six bytes: entity, attribute,
     * then the float. Nothing is sent when no band address is stored or the fraction is 0.9375 or
     * more; with a maximum of 15, a volume of 14 (0.933) is sent and 15 is not. A maximum of 0
     * gives NaN, which passes the check and is sent.
     */
    @Override
    public void syncMusicVolume() {
        byte[] data = new byte[6];
        data[0] = BleConstants.MUSIC_ENTITY.MUSIC_ENTITY_PLAYER.getCode();
        data[1] = BleConstants.MUSIC_ATTR.MUSIC_ATTR_PLAYER_VOLUME.getCode();
        AudioManager audioManager = (AudioManager) XUI.getContext().getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // getBlueAddress must not return null here, since toLowerCase is called on it directly.
        if (!PreferenceStore.getInstance().getBlueAddress().toLowerCase().equals("")) {
            float ratio = volume / maxVolume;
            if (!(ratio >= 0.9375)) {
                System.arraycopy(ByteConverter.floatToBytes(ratio), 0, data, 2, 4);
                sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.NOTIFY_COMMAND_ID,
                        BleConstants.SYSTEM_CONTROL_COMMAND_ID.KEY_MUSIC.getCode(),
                        BleConstants.BLE_OPERATION.KEY_WRITE, data));
            }
        }
    }

    /**
     * Deletes the watch face with a framed delete through send and no payload.
     */
    public void deleteWatchface() {
        BleConstants.BLE_OPERATION ble_operation = BleConstants.BLE_OPERATION.KEY_DEL;
        byte[] ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.FILE_TRANSFER_COMMAND_ID,
                BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_WATCHFACE.getCode(),
                ble_operation, null);
        sendRawPacket(ss);
    }

    /**
     * Deletes the KEY_RNA_QRCODE file, the same key sendLastFrame writes.
     */
    public void deleteQrCode() {
        BleConstants.BLE_OPERATION ble_operation = BleConstants.BLE_OPERATION.KEY_DEL;
        byte[] ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.FILE_TRANSFER_COMMAND_ID,
                BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_RNA_QRCODE.getCode(),
                ble_operation, null);
        sendRawPacket(ss);
    }
    /**
     * Deletes the KEY_OTA_FILE file that sendDataFrame writes.
     */
    public void deleteOtaFile() {
        BleConstants.BLE_OPERATION ble_operation = BleConstants.BLE_OPERATION.KEY_DEL;
        byte[] ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.FILE_TRANSFER_COMMAND_ID,
                BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_OTA_FILE.getCode(),
                ble_operation, null);
        sendRawPacket(ss);
    }
    /**
     * Deletes the KEY_OPEN_LOGO file that sendFrame writes.
     */
    public void deleteOpenLogo() {
        BleConstants.BLE_OPERATION ble_operation = BleConstants.BLE_OPERATION.KEY_DEL;
        byte[] ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.FILE_TRANSFER_COMMAND_ID,
                BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_OPEN_LOGO.getCode(),
                ble_operation, null);
        sendRawPacket(ss);
    }
    /**
     * Maps the type strings "1" to "5" to the same QR keys sendChunk uses for stored types 1 to 5.
     * Any other string keeps key byte 10, and a null type throws.
     */
    public void deletePayQrCode(String mType) {
        BleConstants.BLE_OPERATION ble_operation = BleConstants.BLE_OPERATION.KEY_DEL;
        byte mitem = 10;
        if (mType.equals("1")) {
            mitem = BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_ALIPAY_QRCODE.getCode();
        } else if (mType.equals("2")) {
            mitem = BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_WXPAY_QRCODE.getCode();
        } else if (mType.equals("3")) {
            mitem = BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_QQPAY_QRCODE.getCode();
        } else if (mType.equals("4")) {
            mitem = BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_PAYPAL_QRCODE.getCode();
        } else if (mType.equals("5")) {
            mitem = BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_OTHER_QRCODE.getCode();
        }
        byte[] ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.FILE_TRANSFER_COMMAND_ID,
                mitem,
                ble_operation, null);
        sendRawPacket(ss);
    }

    /**
     * 查询蓝牙设备信息
     * */
    private void queryHrScan() {
        // Each query from here down is a read with no payload sent through sendRawData; the
        // replies are not handled in this class.
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_HR_SCAN.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    private void queryTempScan() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_TEMP_SCAN.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    private void querySedentary() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_SEDENTARY.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    public void queryRaiseHand() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_RAISE_HAND.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    private void queryNoDisturb() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_DNDST.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    private void queryBacklight() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_BACKLIGHT.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    /**
     * Reads KEY_SLEEP_DATA, while the sleep branch of deleteHealthData deletes KEY_NEWSLEEP_DATA.
     */
    public void querySleepData() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.HEALTH_DATA_COMMAND_ID,
                BleConstants.HEALTH_DATA_COMMAND_ID.KEY_SLEEP_DATA.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    public void querySportsData() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.HEALTH_DATA_COMMAND_ID,
                BleConstants.HEALTH_DATA_COMMAND_ID.KEY_SPORTS_DATA.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    public void queryWorkoutData() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.HEALTH_DATA_COMMAND_ID,
                BleConstants.HEALTH_DATA_COMMAND_ID.KEY_WORKOUT_DATA.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    public void queryHrData() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.HEALTH_DATA_COMMAND_ID,
                BleConstants.HEALTH_DATA_COMMAND_ID.KEY_HR_DATA.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    public void queryBpData() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.HEALTH_DATA_COMMAND_ID,
                BleConstants.HEALTH_DATA_COMMAND_ID.KEY_BP_DATA.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    public void queryBloodOxygen() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.HEALTH_DATA_COMMAND_ID,
                BleConstants.HEALTH_DATA_COMMAND_ID.KEY_BLOODOXYGEN_DATA.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    /**
     * startSync does not include this read, so temperature records need this call on its own.
     */
    public void queryTempData() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.HEALTH_DATA_COMMAND_ID,
                BleConstants.HEALTH_DATA_COMMAND_ID.KEY_TEMPERATURE_DATA.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }

    /**
     * 系统设置
     * */
    public void queryTimeSystem() {
        // queryTimeSystem, queryTempUnit and queryUnit read back the keys that initDevice,
        // syncAcquiesce and syncUnitSettings write.
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_TIME_SYSTEM.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    public void queryTempUnit() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_UINT_TEMP.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    public void queryUnit() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_UINT.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    public void queryProfile() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_PROFILE.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    /**
     * Called only from the delayed start-up task in onDeviceConnected.
     */
    public void queryNameMac() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_NAME_MAC.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    public void queryPeriod() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_PERIOD.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    /**
     * On connect, the language list and the current language are each read twice, once directly
     * and once through requestSync.
     */
    public void queryLanguageList() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_LANGUAGE_LIST.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }
    public void queryLanguage() {
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_LANGUAGE.getCode(), BleConstants.BLE_OPERATION.KEY_READ, null));
    }

    /**
     * 发送文件--OpenLogo文件
     * */
    @Override
    public void sendFrame(long start, long end, byte[] buff, boolean encrypt) {
        // Same framing and splitting as sendDataPacket, with every block wrapped as a
        // KEY_OPEN_LOGO write.
        TransferQueue.getInstance().release();
        if (encrypt) {
            byte[] uncrypt = ByteConverter.concat(new byte[]{}, buff);
            byte[] watchface = new L2Bean().L2Pack(BleConstants.COMMAND_ID.FILE_TRANSFER_COMMAND_ID,
                    BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_OPEN_LOGO.getCode(),
                    BleConstants.BLE_OPERATION.KEY_WRITE, uncrypt);
            byte[] L1Flags = new L1Bean().L1Pack(watchface);
            byte[] combined = ByteConverter.concat(L1Flags, watchface);
            int mSplitWriteNum = BleManager.getInstance().getMtu() - 3;
            Logger.log("", "sendWatchFaceFile=splitWriteNum=" + mSplitWriteNum + "==" + HexUtils.toHexString(combined));
            if (combined.length > mSplitWriteNum) {
                int i = combined.length / mSplitWriteNum;
                int reSize = combined.length % mSplitWriteNum;
                for (int j = 0; j < i; j++) {
                    byte packet[] = new byte[mSplitWriteNum];
                    System.arraycopy(combined, j * mSplitWriteNum, packet, 0, mSplitWriteNum);
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                    BleController.getInstance().sendWithPriority(packet, (int) start + j * mSplitWriteNum);
                    //阻塞操作，手动执行
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                }
                Logger.log("", "sendWatchFaceFile=reSize=" + reSize);
                if (reSize != 0) {
                    byte packet[] = new byte[reSize];
                    int startSize = mSplitWriteNum * i;
                    Logger.log("", "sendWatchFaceFile=startSize=" + startSize + "=size=" + i);
                    System.arraycopy(combined, startSize, packet, 0, reSize);
                    BleController.getInstance().sendWithPriority(packet, (int) start + startSize + reSize);
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                }
            } else {
                BleController.getInstance().sendWithPriority(combined, (int)start);
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;
            }
        } else {
            BleController.getInstance().sendWithPriority(buff,(int)start);
        }
    }

    /**
     * Watch face blocks use the same framing and MTU splitting as the other transfers. Each piece
     * is tagged with start plus its piece index rather than its byte offset, and each piece's
     * bytes are logged before it is written.
     */
    @Override
    public void sendWatchFaceFile(long start, long end, byte[] buff, boolean encrypt) {
        TransferQueue.getInstance().release();
        if (encrypt) {
            byte[] uncrypt = ByteConverter.concat(new byte[]{}, buff);
            byte[] watchface = new L2Bean().L2Pack(BleConstants.COMMAND_ID.FILE_TRANSFER_COMMAND_ID,
                    BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_WATCHFACE.getCode(),
                    BleConstants.BLE_OPERATION.KEY_WRITE, uncrypt);
            byte[] L1Flags = new L1Bean().L1Pack(watchface);
            byte[] combined = ByteConverter.concat(L1Flags, watchface);
            int mSplitWriteNum = BleManager.getInstance().getMtu() - 3;
            Logger.log("", "sendWatchFaceFile=splitWriteNum=" + mSplitWriteNum + "==" + HexUtils.toHexString(combined));
            if (combined.length > mSplitWriteNum) {
                int i = combined.length / mSplitWriteNum;
                int reSize = combined.length % mSplitWriteNum;
                for (int j = 0; j < i; j++) {
                    byte packet[] = new byte[mSplitWriteNum];
                    System.arraycopy(combined, j * mSplitWriteNum, packet, 0, mSplitWriteNum);
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                    Logger.log("", "sendWatchFaceFile=dataSend=" + HexUtils.toHexString(packet));
                    // With three full pieces the tags are start, start + 1 and start + 2.
                    BleController.getInstance().sendWithPriority(packet, (int) start + j);
                    //阻塞操作，手动执行
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                }
                Logger.log("", "sendWatchFaceFile=reSize=" + reSize);
                if (reSize != 0) {
                    byte packet[] = new byte[reSize];
                    int startSize = mSplitWriteNum * i;
                    Logger.log("", "sendWatchFaceFile=startSize=" + startSize + "=size=" + i);
                    System.arraycopy(combined, startSize, packet, 0, reSize);
                    // The remainder is tagged start + i + 1, so with i = 3 it gets start + 4 and
                    // start + 3 is skipped.
                    BleController.getInstance().sendWithPriority(packet, (int) start + i + 1);
                    TransferQueue.enabled = true;
                    TransferQueue.getInstance().released = true;
                }
            } else {
                BleController.getInstance().sendWithPriority(combined, (int)start);
                //阻塞操作，手动执行
                TransferQueue.enabled = true;
                TransferQueue.getInstance().released = true;
            }
        } else {
            BleController.getInstance().sendWithPriority(buff, (int)start);
        }
    }

    /**
     * Package names whose notifications pass the filter in sendNotification even when other
     * notifications are off. It is filled by getInstance and checked with ArrayList.contains,
     * which needs exact string equality.
     */
    public static ArrayList notifyWhitelist = new ArrayList<>();

    /**
     * Static position in the stored schedule list for the one-by-one schedule walk.
     * onDeviceConnected, resetSchedules and sendSchedule reset it to 0, and resendSchedule raises
     * it.
     */
    public static int scheduleIndex = 0;

    /**
     * Builds the same 221-byte notification block as sendNotification, for call events. Nothing is
     * sent when AppLanguage.getPushPhone() is 0, while a sync runs, or before initDone is set;
     * there is no whitelist or other-notification filter here.
     */
    @Override
    public void sendNotificationWithId(NotificationData notifyData,int status) {
        if (AppLanguage.getPushPhone() == 0){
            return;
        }
        byte[] packet = new byte[32 + 32 + 150 + 7];
        byte[] packageName = new byte[32];
        byte[] title = new byte[32];
        byte[] content = new byte[150];
        long lDateTime = notifyData.丨il();
        Calendar cal = Calendar.getInstance();
        if (lDateTime > 0) cal.setTimeInMillis(lDateTime);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        byte[] category = new byte[1];
        // Status picks category and operation: 0 writes an incoming call, 1 deletes one, 2 writes
        // a missed call, and 4 adds an incoming call. Status 3 and any other value leave the
        // category byte at 0 and the operation at write.
        BleConstants.BLE_OPERATION datetag= BleConstants.BLE_OPERATION.KEY_WRITE;
        if (status == 0){
            BleConstants.T_NS_CATEGORY_ID bleNotifyId = BleConstants.T_NS_CATEGORY_ID.NS_CATEGORY_ID_INCOMING_CALL;
            category[0] = bleNotifyId.getCode();
        }else if (status == 1){
            BleConstants.T_NS_CATEGORY_ID bleNotifyId = BleConstants.T_NS_CATEGORY_ID.NS_CATEGORY_ID_INCOMING_CALL;
            category[0] = bleNotifyId.getCode();
            datetag = BleConstants.BLE_OPERATION.KEY_DEL;
        }else if (status == 2){
            BleConstants.T_NS_CATEGORY_ID bleNotifyId = BleConstants.T_NS_CATEGORY_ID.NS_CATEGORY_ID_MISSED_CALL;
            category[0] = bleNotifyId.getCode();
        }else if(status == 3){
            /** 空 */
       }else if(status == 4){
            BleConstants.T_NS_CATEGORY_ID bleNotifyId = BleConstants.T_NS_CATEGORY_ID.NS_CATEGORY_ID_INCOMING_CALL;
            category[0] = bleNotifyId.getCode();
            datetag = BleConstants.BLE_OPERATION.KEY_ADD;
        }
        byte[] nsDateTime = new byte[]{(byte) (year - 2000), (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second};
        byte[] bytesPackage = notifyData.Ilil().getBytes();
        if (bytesPackage.length > 32) {
            System.arraycopy(bytesPackage, 0, packageName, 0, 32);
        } else {
            System.arraycopy(bytesPackage, 0, packageName, 0, bytesPackage.length);
        }
        String[] alertType = notifyData.I丨iL();
        // The title is the second array entry when it exists and is non-empty, otherwise the
        // first. With no non-empty first entry the title stays all zero and the block is still
        // sent.
        if ((alertType != null) && (alertType.length > 0) && !TextUtils.isEmpty(alertType[0])) {
            if (alertType.length < 2 || TextUtils.isEmpty(alertType[1])){
                byte[] bytesTitle = alertType[0].getBytes();
                if (bytesTitle.length > 32) {
                    System.arraycopy(bytesTitle, 0, title, 0, 32);
                } else {
                    System.arraycopy(bytesTitle, 0, title, 0, bytesTitle.length);
                }
            }else {
                byte[] bytesTitle = alertType[1].getBytes();
                if (bytesTitle.length > 32) {
                    System.arraycopy(bytesTitle, 0, title, 0, 32);
                } else {
                    System.arraycopy(bytesTitle, 0, title, 0, bytesTitle.length);
                }
            }
        }
        // The content comes from L丨1丨1丨I() when it is not null, cut at 150 bytes, with no fallback
        // to the array as in sendNotification.
        if (notifyData.L丨1丨1丨I() != null) {
            byte[] bytesContent = notifyData.L丨1丨1丨I().getBytes();
            if (bytesContent.length > 150) {
                System.arraycopy(bytesContent, 0, content, 0, 150);
            } else {
                System.arraycopy(bytesContent, 0, content, 0, bytesContent.length);
            }
        }
        System.arraycopy(category, 0, packet, 0, 1);
        System.arraycopy(nsDateTime, 0, packet, 1, 6);
        System.arraycopy(packageName, 0, packet, 7, 32);
        System.arraycopy(title, 0, packet, 39, 32);
        System.arraycopy(content, 0, packet, 71, 150);
        Logger.log("NotiReceiver18", "==category[0]=" + category[0]);
        Logger.log("NotiReceiver18", "==operation=" + datetag);
        Logger.log("NotiReceiver18", "=getPackageName==" + notifyData.Ilil());
        Logger.log("NotiReceiver18", "=notificationData==" + notifyData.toString());
        byte[] ss = new L2Bean().L2Pack(BleConstants.COMMAND_ID.NOTIFY_COMMAND_ID,
                BleConstants.NOTIFY_COMMAND_ID.KEY_ANCS_MSG.getCode(),
                datetag,
                packet);
        if (!BleCommandManager.getInstance().syncing && initDone) {
            sendRawData(ss);
        }
    }

    /**
     * 连接后初始化设备：绑定、同步时区，2 秒后同步其余设置并查询设备信息
     * */
    @Override
    public void onDeviceConnected(Context context) {
        // Resets link status, the transfer queue, the schedule walk and initDone, then sends bond
        // and time zone right away. The rest waits 2000 ms on a Handler bound to the calling
        // thread's Looper, so this must be called on a thread that has one, such as the main
        // thread.
        BleLinker.getInstance().setStatus(0);
        TransferQueue.getInstance().release();
        BleDataSync.scheduleIndex = 0;
        initDone = false;
        sendBond();
        syncTimeZone(context);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BleDataSync self = BleDataSync.this;
                // initDone turns true before the batch below is sent, so call notifications can go
                // out from this point on.
                self.initDone = true;
                // Batch order: name and MAC read, battery read, clock, location, profile read,
                // alarm read, profile write, step goal, volume, languages, then the full
                // requestSync set of setting reads and health reads.
                self.queryNameMac();
                BleDataSync.this.disconnect();
                BleDataSync.this.syncDateTime();
                BleDataSync.this.syncLocation(context);
                BleDataSync.this.queryProfile();
                BleDataSync.this.getDeviceAlarm();
                BleDataSync.this.refreshData(context);
                BleDataSync.this.stopSync();
                BleDataSync.this.syncMusicVolume();
                BleDataSync.this.queryLanguageList();
                BleDataSync.this.queryLanguage();
                BleDataSync.this.requestSync();
            }
        }, 2000L);
    }
    //////////////////////////////////////HANDLER////////////////////////////////////////////////////
    @SuppressLint("HandlerLeak")
    Handler msgHandler = new Handler() {
        // A message with what equal to 10 sets TransferQueue.enabled back to true; any other
        // message is only passed on to the base class.
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 10:
                    TransferQueue.enabled = true;
                    break;
            }
            super.handleMessage(msg);
        }
    };
    //////////////////////////////////////

    /**
     * 根据本地语言设置设备语言
     * */
    public void syncLanguageByLocale(Context context) {
        // Runs only when the user chose to follow the system language. The locale becomes a tag
        // such as "zh-CN" (from "zh_CN"), and the code of the first LANGUAGE_CODE_BLE entry whose
        // bit is set in the device's language mask and whose text matches exactly is sent. With no
        // match the byte stays 1. A locale with no country yields just the language, such as "en",
        // which matches only an entry with that exact text.
        if (!DevicePrefs.getSystemLanguage(context)) {
            return;
        }
        Logger.log("", "=syncLanguage=");
        Locale mCurrentLocale = context.getResources().getConfiguration().locale;
        String smName = mCurrentLocale.getLanguage();
        String country = mCurrentLocale.getCountry();
        String language = new Locale(smName, country).toString();
        BleConstants.LANGUAGE_CODE_BLE.LANGUAGE_EN.getCode();
        byte value = 1;
        if (language.contains("_")) {
            language = language.replace("_", "-");
        }
        Logger.log("", "==language=" + language);
        int mask = DevicePrefs.getLanguageMask(XUI.getContext());
        for (int index = 0; index < BleConstants.LANGUAGE_CODE_BLE.values().length; index++) {
            BleConstants.LANGUAGE_CODE_BLE language_code_ble = BleConstants.LANGUAGE_CODE_BLE.values()[index];
            // Only languages the device reports in its mask are candidates; toBitMask turns each
            // code into the bit that is tested.
            if (BitUtil.hasBit(mask, ByteConverter.toBitMask(language_code_ble.getCode()))) {
                if (language_code_ble.getText().equals(language)) {
                    value = language_code_ble.getCode();
                    break;
                }
            }
        }
        byte[] valueByte = new byte[]{value};
        sendRawData(new L2Bean().L2Pack(BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_LANGUAGE.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, valueByte));
    }
}
