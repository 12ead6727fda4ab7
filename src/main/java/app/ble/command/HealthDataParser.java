/*
 * Decodes command frames from a BLE wearable and turns them into stored records, saved preferences
 * and EventBus events. parse is the entry point: it keeps the frame header, sends an
 * acknowledgement when the header asks for one, then routes on the group ID in cmdData[0] to
 * handlers for settings, health data, file-transfer replies, bonding info and phone-control
 * actions. Each handler then branches on the command ID in cmdData[1] and the operation code in
 * cmdData[2]. Health handlers cut the payload after those three bytes into fixed-size records,
 * convert device time to local milliseconds, save beans through BeanStoreRegistry and may ask
 * BleDataSync for another pass. Single live readings are debounced by one-second Timers that
 * compare against per-type timestamp fields shared with the parser.
 */
package app.ble.command;

import app.cyvefen.BitUtil;
import app.cyvefen.TimeFormatter;
import app.cyvefen.DateUtils;
import app.cyvefen.DevicePrefs;
import app.cyvefen.ByteConverter;
import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;
import app.dao.BeanStoreRegistry;
import app.callback.Action;
import debug.DebugLog;
import org.greenrobot.eventbus.EventBus;
import app.holder.IndexedValue;
import util.log.Logger;
import app.rx.util.AsyncRunner;
import app.ota.BleFileSender;
import ble.link.BleLinker;
import ble.link.HexUtils;
import ble.link.TransferQueue;

import android.content.Context;
import android.util.Log;

import ce.com.cenewbluesdk.entity.k6.K6_Period;
import ce.com.cenewbluesdk.entity.k6.K6_SendAlarmInfoStruct;
import ce.com.cenewbluesdk.entity.k6.K6_SittingRemind;

import cn.ralravik.entity.NoDisturbEntity;

import com.jalrarel.main.BTNotificationApplication;
import com.xuexiang.xui.XUI;
import com.mirodex.qdfitpro.bean.L1Bean;
import com.mirodex.qdfitpro.bean.L2Bean;
import com.mirodex.qdfitpro.bean.event.BleEvent;
import com.mirodex.qdfitpro.bean.greendao.BloodPressBean;
import com.mirodex.qdfitpro.bean.greendao.HeartRateBean;
import com.mirodex.qdfitpro.bean.greendao.OxygenBean;
import com.mirodex.qdfitpro.bean.greendao.RTKAlarmBean;
import com.mirodex.qdfitpro.bean.greendao.RTKSleepBean;
import com.mirodex.qdfitpro.bean.greendao.StepBean;
import com.mirodex.qdfitpro.bean.greendao.TemperatureBean;
import com.mirodex.qdfitpro.bean.greendao.WorkoutDataBean;
import com.mirodex.qdfitpro.bean.greendao.gen.RTKSleepBeanDao;
import com.mirodex.qdfitpro.utils.ble.BleConstants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton parser whose handlers are all private and reached only through parse; they share
 * mContext and headData, so any handler sees the header of the frame parse was last given.
 */
public class HealthDataParser {
    /**
     * Phone-clock arrival time of the latest single-byte live heart rate; the task scheduled by
     * scheduleHeartRateSync compares its captured value with this field to learn whether a newer
     * reading has replaced it.
     */
    private long hrTimestamp;
    /**
     * Debounce key for live blood-oxygen readings, written in the oxygen branch and read by the
     * timer task of scheduleOxygenSave.
     */
    private long oxygenTimestamp;
    /**
     * Debounce key for live blood-pressure readings, read by the timer task of
     * scheduleBloodPressSave one second after it was set.
     */
    private long bpTimestamp;
    /**
     * Debounce key for live temperature readings, read by the timer task of
     * scheduleTemperatureSync.
     */
    private long tempTimestamp;
    /**
     * Header of the frame being parsed; parse replaces this array with the caller's before
     * dispatching, and until the first parse it holds six zero bytes. Byte 1 is what matters: 0x01
     * makes parse send an acknowledgement, and 0x11 makes the find-phone, find-band and camera
     * branches return early.
     */
    byte[] headData = new byte[6];

    /**
     * Created lazily by getInstance and kept for the life of the process; nothing in this class
     * resets it.
     */
    private static HealthDataParser instance;
    /**
     * Application context captured in getInstance and used for DevicePrefs, PreferenceStore
     * objects and ClockPushDialog; a few branches use XUI.getContext() instead.
     */
    private static Context mContext;

    /**
     * 获取单例实例
     */
    public static HealthDataParser getInstance() {
        // Returns the existing instance if there is one; otherwise stores the application context
        // before constructing, so mContext is already set by the time any handler runs on the new
        // instance.
        if (instance != null) {
            return instance;
        }
        mContext = BTNotificationApplication.getInstance().getApplicationContext();
        instance = new HealthDataParser();
        return instance;
    }

    /**
     * 解析蓝牙健康数据,将解析后的健康数据存入数据库.
     *
     * @param cmdData 命令数据（cmdData[0]为组ID，cmdData[1]为命令ID）
     */
    private void handleHealthData(byte[] cmdData) {
        // Health handler. Sports, heart rate, blood pressure, temperature and blood oxygen share
        // one pattern: strip the three header bytes, read fixed-size records, save the non-empty
        // ones, check the last record's date, and on a read reply ask the device to delete what
        // was read. Workout and sleep go to their own methods, and daily, new-sleep and GPS frames
        // are only logged. Callers must pass at least three bytes, which parse ensures.
        Logger.d("BleData", "BleData=L2Parse=KEY_HEALTH_DATA=start=" + HexUtils.toHexString(cmdData));
        if (cmdData[1] == BleConstants.HEALTH_DATA_COMMAND_ID.KEY_DAILY_DATA_SYNC.getCode()) {
            //daily数据同步
            Logger.d("BleData", "=L2Parse=KEY_DAILY_DATA_SYNC=byteToInt=");
        } else if (cmdData[1] == BleConstants.HEALTH_DATA_COMMAND_ID.KEY_SPORTS_DATA.getCode()) {
            //运动数据
            Logger.d("BleData", "BleData=L2Parse=de=start=" + HexUtils.toHexString(cmdData));

            byte[] stepTimeByte;
            // Sports records are handled only for a read reply; any other operation code for this
            // command stores nothing.
            if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {
                //读取运动数据
                byte[] hd = new byte[cmdData.length - 3];
                // Everything after the group, command and operation bytes is record data; a reply
                // of exactly three bytes gives an empty array and zero records.
                System.arraycopy(cmdData, 3, hd, 0, cmdData.length - 3);
                //步数+day_calories+distance+timestamp = 16bytes.
                int count = hd.length / 16;
                // Each sports record is 16 bytes: time at offset 0, steps at 4, calories at 8,
                // distance at 12. Trailing bytes that don't fill a record are ignored, e.g. a
                // 35-byte payload gives two records and drops the last three bytes.
                for (int i = 0; i < count; i++) {
                    byte[] sleepByte = new byte[4];

                    byte[] stepByte = new byte[4];
                    byte[] calByte = new byte[4];
                    byte[] distByte = new byte[4];
                    System.arraycopy(hd, i * 16, sleepByte, 0, 4);
                    // The timestamp goes through StringFormatter.bytesToInt while the three
                    // counters below go through ByteConverter.arrayToInt, so the two kinds of
                    // field use different converters.
                    long timeStamp = StringFormatter.bytesToInt(sleepByte);
                    // recordTime holds year, month, day, hour, minute and a sixth element; the
                    // beans take the first five, and the sixth appears only in the log lines.
                    long timeStampNew = TimeFormatter.convertDeviceTimeToMillis(timeStamp);//转化为时区
                    int[] recordTime = DateUtils.splitTimestamp(timeStampNew);

                    // stepTimeByte is the same array as sleepByte and feeds only the per-byte log
                    // lines below.
                    stepTimeByte = sleepByte;
                    Logger.d("BleData", "BleData=L2Parse=KEY_SPORTS_DATA=timeByte=" + stepTimeByte[0]);
                    Logger.d("BleData", "BleData=L2Parse=KEY_SPORTS_DATA=timeByte=" + stepTimeByte[1]);
                    Logger.d("BleData", "BleData=L2Parse=KEY_SPORTS_DATA=timeByte=" + stepTimeByte[2]);
                    Logger.d("BleData", "BleData=L2Parse=KEY_SPORTS_DATA=timeByte=" + stepTimeByte[3]);
                    Logger.d("BleData", "BleData=L2Parse=KEY_SPORTS_DATA=byteToInt=" + timeStamp);

                    Logger.d("BleData", "=L2Parse=KEY_SPORTS_DATA=year=" + recordTime[0] + "==" + recordTime[1]
                            + "==" + recordTime[2] + "==" + recordTime[3] + "==" + recordTime[4] + "==" + recordTime[5]);

                    // Offsets are relative to i*16, so for record 2 the steps come from bytes 36
                    // to 39 of hd, calories from 40 to 43 and distance from 44 to 47.
                    System.arraycopy(hd, i * 16 + 4, stepByte, 0, 4);//步数
                    System.arraycopy(hd, i * 16 + 8, calByte, 0, 4);//卡路里
                    System.arraycopy(hd, i * 16 + 12, distByte, 0, 4);//距离

                    int stepSize = ByteConverter.arrayToInt(stepByte);
                    int calSize = ByteConverter.arrayToInt(calByte);
                    int distSize = ByteConverter.arrayToInt(distByte);

                    Logger.d("BleData", "BleData=L2Parse=KEY_SPORTS_DATA=stepByte=" + HexUtils.toHexString(stepByte));
                    Logger.d("BleData", "BleData=L2Parse=KEY_SPORTS_DATA=calByte=" + HexUtils.toHexString(calByte));
                    Logger.d("BleData", "BleData=L2Parse=KEY_SPORTS_DATA=distByte=" + HexUtils.toHexString(distByte));

                    // Records with 100000 or more steps are skipped whole: nothing is stored, no
                    // event is posted, and because the resync check sits inside this block, an
                    // oversized last record also means no follow-up sports query.
                    if(stepSize < 100000 ) {

                        StepBean stepBean = new StepBean();
                        // The bean's time is the converted milliseconds written as a decimal
                        // string, with year to minute taken from recordTime.
                        stepBean.setTime("" + timeStampNew);
                        stepBean.setYear(recordTime[0]);
                        stepBean.setMonth(recordTime[1]);
                        stepBean.setDay(recordTime[2]);
                        stepBean.setHour(recordTime[3]);
                        stepBean.setMinute(recordTime[4]);
                        stepBean.setDayStep(stepSize);
                        stepBean.setDayDistance(distSize);
                        stepBean.setDayCalories(calSize);
                        // Each stored record posts its own event, so a batch with n accepted
                        // records posts n events.
                        BeanStoreRegistry.getInstance().getStepStore().insertOrReplace(stepBean);
                        EventBus.getDefault().post(new IndexedValue<>(11006));

                        Logger.d("BleData", "BleData=L2Parse=KEY_SPORTS_DATA=step=" + stepSize + "==cal=" + calSize + "=dist=" + distSize);

                        // Only the last record decides whether to ask for more, treating its date
                        // and time as the newest the device sent.
                        if (i == count - 1) {
                            //需要同步的时间
                            long nowTime = System.currentTimeMillis();
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(nowTime);
                            int hour = calendar.get(Calendar.HOUR_OF_DAY);
                            int minute = calendar.get(Calendar.MINUTE);

                            //当前的日期
                            int recordDays = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
                            //最后一条记录的日期
                            int lastDays = recordTime[0] * 10000 + recordTime[1] * 100 + recordTime[2];
                            // Dates are compared as yyyymmdd integers (year*10000 + month*100 +
                            // day), which order the same way as calendar days. If the last record
                            // is from an earlier day another sports query is sent; on the same day
                            // it is sent only when the record lags the phone clock by more than 15
                            // minutes, e.g. phone 10:40 (640) against record 10:20 (620) gives 20
                            // and queries, while 10:30 gives 10 and does not.
                            if (recordDays > lastDays) {
                                //最后同步的时间不是今天，立刻同步
                                BleDataSync.getInstance().querySportsData();
                            } else if ((recordDays == lastDays) && (hour * 60 + minute) - (recordTime[3] * 60 + recordTime[4]) > 15) {
                                //最后同步的数据不是当前时间的
                                BleDataSync.getInstance().querySportsData();
                            }
                        }
                    }
                }

                // Asks the device to delete its sports records once the whole batch has been
                // parsed, whether or not any record was stored or a further query was just sent.
                if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {
                    //删除数据
                    BleCommandManager.getInstance().getCommandProxy().deleteHealthData(BleConstants.DELETE_TYPE.DELETE_TYPE_SPORTS);
                }
            }
        } else if (cmdData[1] == BleConstants.HEALTH_DATA_COMMAND_ID.KEY_HR_DATA.getCode() ||
                cmdData[1] == BleConstants.HEALTH_DATA_COMMAND_ID.KEY_BP_DATA.getCode() ||
                cmdData[1] == BleConstants.HEALTH_DATA_COMMAND_ID.KEY_TEMPERATURE_DATA.getCode() ||
                cmdData[1] == BleConstants.HEALTH_DATA_COMMAND_ID.KEY_BLOODOXYGEN_DATA.getCode()) {
            //健康数据
            byte[] heartByte;//心率数据包时间
            // Heart-rate frames are processed for both read and write operations; only read
            // replies lead to the delete request further down.
            if (cmdData[1] == BleConstants.HEALTH_DATA_COMMAND_ID.KEY_HR_DATA.getCode()) {
                if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode() || cmdData[2] == BleConstants.BLE_OPERATION.KEY_WRITE.getCode()) {

                    //同步心率数据
                    byte[] hd = new byte[cmdData.length - 3];
                    System.arraycopy(cmdData, 3, hd, 0, cmdData.length - 3);
                    int count = hd.length / 6;//计算读取个数

                    // A payload shorter than one 6-byte record counts as a live reading: exactly
                    // one byte is the current heart rate, and any other length from 0 to 5 bytes
                    // is ignored.
                    if (hd.length < 6) {
                        if (hd.length == 1) {
                            // The live value is saved to DevicePrefs and posted with the raw
                            // payload before the debounce starts; it is not written to the
                            // heart-rate table here.
                            DevicePrefs.setRealtimeHeartrate(mContext, ByteConverter.byteToInt(hd[0]));
                            EventBus.getDefault().post(new IndexedValue<>(11014, hd));

                            hrTimestamp = System.currentTimeMillis();
                            // Stamps this reading with the phone clock and schedules a full
                            // heart-rate query one second later; a newer live reading within that
                            // second changes hrTimestamp, so only the latest timer sends the
                            // query.
                            scheduleHeartRateSync(hd, hrTimestamp);
                        }
                    } else {
                        Logger.d("BleData", "BleData=L2Parse==hrData=" + HexUtils.toHexString(hd));
                        // Each heart-rate record is 6 bytes: a 4-byte time, then the rate at
                        // offset 4; offset 5 is not read. A 20-byte payload gives three records
                        // and two leftover bytes.
                        for (int i = 0; i < count; i++) {
                            heartByte = new byte[4];//心率数据包
                            System.arraycopy(hd, i * 6, heartByte, 0, 4);
                            long timeStamp = StringFormatter.bytesToInt(heartByte);
                            long timeStampNew = TimeFormatter.convertDeviceTimeToMillis(timeStamp);//转化为时区
                            int[] recordTime = DateUtils.splitTimestamp(timeStampNew);

                            Logger.d("BleData", "BleData=L2Parse=KEY_HR_DATA=byteToInt=" + timeStamp);
                            Logger.d("BleData", "BleData=L2Parse=KEY_HR_DATA=hrData=" + HexUtils.toHex(hd[4 + i * 6]));
                            // The rate is one byte read unsigned, so it ranges from 0 to 255.
                            int heartbeat = ByteConverter.byteToInt(hd[4 + i * 6]);

                            Logger.d("BleData", "=L2Parse=KEY_HR_DATA=year=" + recordTime[0] + "==" + recordTime[1]
                                    + "==" + recordTime[2] + "==" + recordTime[3] + "==" + recordTime[4] + "==" + recordTime[5]);
                            Logger.d("BleData", "=L2Parse=KEY_HR_DATA=hr=" + heartbeat);

                            // A zero rate means no measurement and is not stored, but it still
                            // counts as the last record for the date check below.
                            if (heartbeat != 0) {
                                HeartRateBean heartRateBean = new HeartRateBean();
                                heartRateBean.setTime("" + timeStampNew);
                                heartRateBean.setYear(recordTime[0]);
                                heartRateBean.setMonth(recordTime[1]);
                                heartRateBean.setDay(recordTime[2]);
                                heartRateBean.setHour(recordTime[3]);
                                heartRateBean.setMinute(recordTime[4]);
                                heartRateBean.setHeartbeat(heartbeat);
                                BeanStoreRegistry.getInstance().getHeartRateStore().insertOrReplace(heartRateBean);
                                EventBus.getDefault().post(new IndexedValue<>(11008));
                            }
                            // For heart rate only a change of date triggers another query; unlike
                            // the sports branch there is no same-day minutes check.
                            if (i == count - 1) {
                                //需要同步的时间
                                long nowTime = System.currentTimeMillis();
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(nowTime);
                                int hour = calendar.get(Calendar.HOUR);
                                int minute = calendar.get(Calendar.MINUTE);

                                //当前的日期
                                int recordDays = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
                                //最后一条记录的日期
                                int lastDays = recordTime[0] * 10000 + recordTime[1] * 100 + recordTime[2];
                                if (recordDays > lastDays) {
                                    //最后同步的时间不是今天，立刻同步
                                    BleDataSync.getInstance().queryHrData();
                                }
                            }
                        }

                        // Only read replies ask the device to delete heart-rate data; write frames
                        // carry pushed records that are stored with no delete request.
                        if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {
                            //删除数据
                            BleCommandManager.getInstance().getCommandProxy().deleteHealthData(BleConstants.DELETE_TYPE.DELETE_TYPE_HR);
                        }
                    }
                }
            } else if (cmdData[1] == BleConstants.HEALTH_DATA_COMMAND_ID.KEY_BP_DATA.getCode()) {

                // Blood-pressure frames follow the heart-rate layout, with two value bytes per
                // record instead of one.
                if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode() || cmdData[2] == BleConstants.BLE_OPERATION.KEY_WRITE.getCode()) {

                    //同步血压数据
                    byte[] hd = new byte[cmdData.length - 3];
                    System.arraycopy(cmdData, 3, hd, 0, cmdData.length - 3);
                    int count = hd.length / 6;//计算读取个数

                    // A one- or two-byte payload is a live reading; it is posted raw and handed to
                    // scheduleBloodPressSave, which reads data[0] as systolic and data[1] as
                    // diastolic one second later.
                    if (hd.length < 6) {
                        if (hd.length == 2 || hd.length == 1) {
                            EventBus.getDefault().post(new IndexedValue<>(11015, hd));
                            bpTimestamp = System.currentTimeMillis();
                            scheduleBloodPressSave(hd, bpTimestamp);
                        }
                    } else {
                        // Each 6-byte record holds the time, then systolic at offset 4 and
                        // diastolic at offset 5.
                        for (int i = 0; i < count; i++) {
                            byte[] bpByte = new byte[4];
                            System.arraycopy(hd, i * 6, bpByte, 0, 4);
                            long timeStamp = StringFormatter.bytesToInt(bpByte);
                            Logger.d("BleData", "BleData=L2Parse=KEY_BP_DATA=byteToInt=" + timeStamp);
                            long timeStampNew = TimeFormatter.convertDeviceTimeToMillis(timeStamp);//转化为时区
                            int[] recordTime = DateUtils.splitTimestamp(timeStampNew);
                            Logger.d("BleData", "=L2Parse=KEY_BP_DATA=year=" + recordTime[0] + "==" + recordTime[1]
                                    + "==" + recordTime[2] + "==" + recordTime[3] + "==" + recordTime[4] + "==" + recordTime[5]);
                            int high_bp = ByteConverter.byteToInt(hd[4 + i * 6]);
                            int low_bp = ByteConverter.byteToInt(hd[5 + i * 6]);
                            Logger.d("BleData", "=L2Parse=KEY_BP_DATA=high_bp=" + high_bp + "=low_bp=" + low_bp);
                            // A record is kept only when both values are non-zero, so a pair such
                            // as 120 and 0 is dropped.
                            if (!(high_bp == 0 || low_bp == 0)) {
                                BloodPressBean bloodPressBean = new BloodPressBean();
                                bloodPressBean.setTime("" + timeStampNew);
                                bloodPressBean.setYear(recordTime[0]);
                                bloodPressBean.setMonth(recordTime[1]);
                                bloodPressBean.setDay(recordTime[2]);
                                bloodPressBean.setHour(recordTime[3]);
                                bloodPressBean.setMinute(recordTime[4]);
                                bloodPressBean.setDiastolic(low_bp);
                                bloodPressBean.setSystolic(high_bp);
                                BeanStoreRegistry.getInstance().getBloodPressStore().insertOrReplace(bloodPressBean);
                                EventBus.getDefault().post(new IndexedValue<>(11045));
                            }
                            if (i == count - 1) {
                                //需要同步的时间
                                long nowTime = System.currentTimeMillis();
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(nowTime);
                                int hour = calendar.get(Calendar.HOUR);
                                int minute = calendar.get(Calendar.MINUTE);

                                //当前的日期
                                int recordDays = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
                                //最后一条记录的日期
                                int lastDays = recordTime[0] * 10000 + recordTime[1] * 100 + recordTime[2];
                                if (recordDays > lastDays) {
                                    //最后同步的时间不是今天，立刻同步
                                    BleDataSync.getInstance().queryBpData();
                                }
                            }
                        }
                        // As with heart rate, only a read reply is followed by the delete request.
                        if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {
                            //删除数据
                            BleCommandManager.getInstance().getCommandProxy().deleteHealthData(BleConstants.DELETE_TYPE.DELETE_TYPE_BP);
                        }
                    }
                }
            } else if (cmdData[1] == BleConstants.HEALTH_DATA_COMMAND_ID.KEY_TEMPERATURE_DATA.getCode()) {
                // Logged before the operation check, so temperature frames with any operation code
                // appear in the log.
                Logger.d("BleData", "=L2Parse=KEY_TEMPERATURE_DATA=data=" + HexUtils.toHexString(cmdData));
                if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode() || cmdData[2] == BleConstants.BLE_OPERATION.KEY_WRITE.getCode()) {
                    //同步体温数据
                    byte[] hd = new byte[cmdData.length - 3];
                    System.arraycopy(cmdData, 3, hd, 0, cmdData.length - 3);
                    int count = hd.length / 6;//计算读取个数

                    if (hd.length < 6) {
                        // Only an exactly two-byte payload is a live temperature; lengths 1 and 3
                        // to 5 are ignored.
                        if (hd.length == 2) {
                            EventBus.getDefault().post(new IndexedValue<>(11016, hd));
                            tempTimestamp = System.currentTimeMillis();
                            // Unlike blood pressure and oxygen, the live temperature is not stored
                            // here; after the one-second debounce scheduleTemperatureSync asks for
                            // a full temperature query instead.
                            scheduleTemperatureSync(hd, tempTimestamp);
                        }
                    } else {
                        for (int i = 0; i < count; i++) {
                            byte[] tempByte = new byte[4];
                            System.arraycopy(hd, i * 6, tempByte, 0, 4);
                            long timeStamp = StringFormatter.bytesToInt(tempByte);
                            Logger.d("BleData", "=L2Parse=KEY_TEMPERATURE_DATA=byteToInt=" + timeStamp);
                            long timeStampNew = TimeFormatter.convertDeviceTimeToMillis(timeStamp);//转化为时区
                            int[] recordTime = DateUtils.splitTimestamp(timeStampNew);
                            // The temperature is the two bytes at offsets 4 and 5 of each 6-byte
                            // record, combined by ByteConverter.twoBytesToInt.
                            int temp = ByteConverter.twoBytesToInt(hd[4 + i * 6], hd[5 + i * 6]);
                            Logger.d("BleData", "=L2Parse=KEY_TEMPERATURE_DATA=year=" + recordTime[0] + "==" + recordTime[1]
                                    + "==" + recordTime[2] + "==" + recordTime[3] + "==" + recordTime[4] + "==" + recordTime[5]);
                            Logger.d("BleData", "=L2Parse=KEY_TEMPERATURE_DATA=temp=" + temp);

                            if (temp != 0) {
                                // The raw value is in tenths, so raw 365 becomes 36.5f; zero raw
                                // values never reach this point.
                                float temperatureNow = temp / 10f;
                                Logger.d("BleData", "=L2Parse=KEY_TEMPERATURE_DATA=temp=" + temperatureNow);

                                TemperatureBean temperatureBean = new TemperatureBean();
                                temperatureBean.setTime("" + timeStampNew);
                                temperatureBean.setYear(recordTime[0]);
                                temperatureBean.setMonth(recordTime[1]);
                                temperatureBean.setDay(recordTime[2]);
                                temperatureBean.setHour(recordTime[3]);
                                temperatureBean.setMinute(recordTime[4]);
                                DecimalFormat df = new DecimalFormat("#.0");
                                temperatureBean.setTemperature(temperatureNow);
                                Log.d("BleData","=TemperatureBean==" + temperatureBean.toString());
                                BeanStoreRegistry.getInstance().getTemperatureStore().insertOrReplace(temperatureBean);
                                EventBus.getDefault().post(new IndexedValue<>(11044));
                            }
                            if (i == count - 1) {
                                //需要同步的时间
                                long nowTime = System.currentTimeMillis();
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(nowTime);
                                int hour = calendar.get(Calendar.HOUR);
                                int minute = calendar.get(Calendar.MINUTE);

                                //当前的日期
                                int recordDays = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
                                //最后一条记录的日期
                                int lastDays = recordTime[0] * 10000 + recordTime[1] * 100 + recordTime[2];
                                if (recordDays > lastDays) {
                                    //最后同步的时间不是今天，立刻同步
                                    BleDataSync.getInstance().queryTempData();
                                }
                            }
                        }
                        // As for the other measurements, only a read reply asks the device to
                        // delete its temperature data.
                        if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {
                            //删除数据
                            BleCommandManager.getInstance().getCommandProxy().deleteHealthData(BleConstants.DELETE_TYPE.DELETE_TYPE_TEMPERATURE);
                        }
                    }
                }
            } else if (cmdData[1] == BleConstants.HEALTH_DATA_COMMAND_ID.KEY_BLOODOXYGEN_DATA.getCode()) {

                // Oxygen uses the same 6-byte records with one value byte at offset 4; offset 5 is
                // not read.
                if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode() || cmdData[2] == BleConstants.BLE_OPERATION.KEY_WRITE.getCode()) {
                    //同步血氧数据
                    byte[] hd = new byte[cmdData.length - 3];
                    System.arraycopy(cmdData, 3, hd, 0, cmdData.length - 3);
                    int count = hd.length / 6;//计算读取个数

                    if (hd.length < 6) {
                        // Exactly one byte is a live oxygen reading; scheduleOxygenSave stores it
                        // after the debounce rather than asking for a full query.
                        if (hd.length == 1) {
                            EventBus.getDefault().post(new IndexedValue<>(11017, hd));
                            oxygenTimestamp = System.currentTimeMillis();
                            scheduleOxygenSave(hd, oxygenTimestamp);
                        }
                    } else {
                        for (int i = 0; i < count; i++) {
                            byte[] oxygenByte = new byte[4];
                            System.arraycopy(hd, i * 6, oxygenByte, 0, 4);
                            long timeStamp = StringFormatter.bytesToInt(oxygenByte);
                            long timeStampNew = TimeFormatter.convertDeviceTimeToMillis(timeStamp);//转化为时区
                            int[] recordTime = DateUtils.splitTimestamp(timeStampNew);
                            // The oxygen value is one byte read unsigned.
                            int oxyData = ByteConverter.byteToInt(hd[4 + i * 6]);
                            Logger.d("BleData", "=L2Parse=KEY_BLOODOXYGEN_DATA=year=" + recordTime[0] + "==" + recordTime[1]
                                    + "==" + recordTime[2] + "==" + recordTime[3] + "==" + recordTime[4] + "==" + recordTime[5]);
                            Logger.d("BleData", "=L2Parse=KEY_BLOODOXYGEN_DATA=blData=" + oxyData);
                            //血氧存入数据库
                            if (oxyData != 0) {
                                // Only non-zero readings reach here; they are saved with the
                                // converted device time.
                                OxygenBean oxygenBean = new OxygenBean();
                                oxygenBean.setTime("" + timeStampNew);
                                oxygenBean.setYear(recordTime[0]);
                                oxygenBean.setMonth(recordTime[1]);
                                oxygenBean.setDay(recordTime[2]);
                                oxygenBean.setHour(recordTime[3]);
                                oxygenBean.setMinute(recordTime[4]);
                                oxygenBean.setOxygenValue(oxyData);
                                BeanStoreRegistry.getInstance().getOxygenStore().insertOrReplace(oxygenBean);
                                EventBus.getDefault().post(new IndexedValue<>(11140));
                            }
                            if (i == count - 1) {
                                //需要同步的时间
                                long nowTime = System.currentTimeMillis();
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(nowTime);
                                int hour = calendar.get(Calendar.HOUR);
                                int minute = calendar.get(Calendar.MINUTE);

                                //当前的日期
                                int recordDays = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
                                //最后一条记录的日期
                                int lastDays = recordTime[0] * 10000 + recordTime[1] * 100 + recordTime[2];
                                if (recordDays > lastDays) {
                                    //最后同步的时间不是今天，立刻同步
                                    BleDataSync.getInstance().queryBloodOxygen();
                                }
                            }
                        }
                        if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {
                            //删除数据
                            BleCommandManager.getInstance().getCommandProxy().deleteHealthData(BleConstants.DELETE_TYPE.DELETE_TYPE_BLOODOXYGEN);
                        }
                    }
                }
            }
        } else if (cmdData[1] == BleConstants.HEALTH_DATA_COMMAND_ID.KEY_NEWSLEEP_DATA.getCode()) {
            //新睡眠数据
            Logger.d("BleData", "=L2Parse=KEY_NEWSLEEP_DATA=");
        } else if (cmdData[1] == BleConstants.HEALTH_DATA_COMMAND_ID.KEY_WORKOUT_DATA.getCode()) {
            //运动记录
            handleWorkoutData(cmdData);
        } else if (cmdData[1] == BleConstants.HEALTH_DATA_COMMAND_ID.KEY_SLEEP_DATA.getCode()) {
            // 睡眠数据,每条7字节
            Logger.d("BleData", "=L2Parse=KEY_SLEEP_DATA=data=" + ByteConverter.formatBytes(cmdData));
            // The whole frame is passed on; handleSleepData checks the operation code itself and
            // ignores everything except read replies.
            handleSleepData(cmdData);

        } else if (cmdData[1] == BleConstants.HEALTH_DATA_COMMAND_ID.KEY_GPS_DATA.getCode()) {
            //GPS数据
            Logger.d("BleData", "=L2Parse=KEY_GPS_DATA=byteToInt=");
        }
    }

    /**
     * Debounced follow-up for live temperature. Each call creates its own Timer, and the task
     * cancels that Timer first so its thread ends after the single run.
     */
    private void scheduleTemperatureSync(byte[] tempData, long timestamp) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // Acts only if no newer live temperature arrived: readings at t and t+400 ms
                // schedule tasks at t+1000 and t+1400; the first finds tempTimestamp equal to
                // t+400 and does nothing, the second matches and queries once.
                if (timestamp == tempTimestamp) {
                    BleDataSync.getInstance().queryTempData();
                }
            }
        }, 1000);
    }

    private void handleBondData(byte[] cmdData) {
        // Bond replies carry zero-terminated text fields after the header (platform, model,
        // manufacturer, inner ID, version), then a binary block whose offsets are all counted from
        // the zero that ends the version. Each field is copied into AppConfig and then saved in
        // DevicePrefs.
        Logger.d("BleData", "BleData=L2Parse=KEY_BOND_DATA=start=" + HexUtils.toHexString(cmdData));
        if (cmdData[1] == BleConstants.BOND_COMMAND_ID.KEY_BOND.getCode()) {
            //绑定设备
            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=KEY_BOND");
            Logger.d("BleData", "=BleData=BOND_COMMAND_ID=data=" + HexUtils.toHexString(cmdData));
            // Records the positions of the first five zero bytes in the whole frame, header
            // included. Positions not found stay 0, which makes the later "greater than the
            // previous index" tests fail, so the matching AppConfig field keeps its earlier value
            // but is still written to prefs.
            int index[] = new int[5];
            int currentIndex = 0;
            for (int i = 0; i < cmdData.length; i++)        //遍历数组
            {
                if (cmdData[i] == 0 && currentIndex < 5) {
                    index[currentIndex] = i;
                    Logger.d("BleData", "BOND_COMMAND_ID=index[currentIndex]=" + index[currentIndex]);
                    currentIndex++;
                }

            }

            int platformIndex = index[0];
            int modelIndex = index[1];
            int manufacturerIndex = index[2];
            int innerIdIndex = index[3];
            int versionIndex = index[4];

            // The platform string runs from byte 3 up to the first zero, e.g. a zero at index 8
            // gives five bytes, 3 to 7; if the first zero is at index 3 or earlier, nothing is
            // copied.
            if (platformIndex > 3) {
                byte[] platform = new byte[platformIndex - 3];

                int platformLength = platformIndex - 3;
                Logger.d("BleData","platformLength=" + platformLength);

                Logger.d("BleData","platformIndex=" + platformIndex);
                System.arraycopy(cmdData, 3, platform, 0, platformLength);
                AppConfig.lastDeviceName = ByteConverter.bytesToString(platform);
            }

            DevicePrefs.setDevicePlatform(mContext, AppConfig.lastDeviceName);
            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=BLE_DEVICE_PLATFORM=" + AppConfig.lastDeviceName);

            // Each later field lies strictly between two consecutive zeros, hence the minus one:
            // zeros at 8 and 14 give a five-byte model from 9 to 13.
            if (modelIndex > platformIndex) {
                byte[] model = new byte[modelIndex - platformIndex - 1];
                System.arraycopy(cmdData, platformIndex + 1, model, 0, modelIndex - platformIndex - 1);
                // The model text is kept in AppConfig.lastKey and saved as the device model; the
                // same pattern sends manufacturer to lastAddress, inner ID to lastToken and
                // version to lastState.
                AppConfig.lastKey = ByteConverter.bytesToString(model);
            }

            DevicePrefs.setDeviceModel(mContext, AppConfig.lastKey);
            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=BLE_DEVICE_MODEL=" + AppConfig.lastKey);

            if (manufacturerIndex > modelIndex) {
                byte[] manufacturer = new byte[manufacturerIndex - modelIndex - 1];
                System.arraycopy(cmdData, modelIndex + 1, manufacturer, 0, manufacturerIndex - modelIndex - 1);
                AppConfig.lastAddress = ByteConverter.bytesToString(manufacturer);
            }

            DevicePrefs.setDeviceManufacturer(mContext, AppConfig.lastAddress);
            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=BLE_DEVICE_MANUFACTURER=" + AppConfig.lastAddress);

            if (innerIdIndex > manufacturerIndex) {
                byte[] innerId = new byte[innerIdIndex - manufacturerIndex - 1];
                System.arraycopy(cmdData, manufacturerIndex + 1, innerId, 0, innerIdIndex - manufacturerIndex - 1);
                AppConfig.lastToken = ByteConverter.bytesToString(innerId);

            }
            DevicePrefs.setDeviceInnerId(mContext, AppConfig.lastToken);
            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=BLE_DEVICE_INNERID=" + AppConfig.lastToken);
            if (versionIndex > innerIdIndex) {
                byte[] version = new byte[versionIndex - innerIdIndex - 1];
                System.arraycopy(cmdData, innerIdIndex + 1, version, 0, versionIndex - innerIdIndex - 1);
                AppConfig.lastState = ByteConverter.bytesToString(version);

                // Right after the version's terminating zero come 7 bytes, read as text and saved
                // as the true resolution; this copy runs only when a version field was found.
                byte[] width_height = new byte[7];
                System.arraycopy(cmdData, innerIdIndex + 1 + version.length + 1, width_height, 0, 7);
                String true_width_height = ByteConverter.bytesToString(width_height);
                DevicePrefs.setTrueDeviceResolution(mContext, true_width_height);
                Logger.d("BleData", "真实分辨率" + true_width_height);
            }
            DevicePrefs.setFwVersion(mContext, AppConfig.lastState);
            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=BLE_DEVICE_FW_VERSION=" + AppConfig.lastState);
            //Device configure.
            byte[] deviceBit = new byte[13];
            // versionIndex anchors the binary block: the 13 bytes from versionIndex+8 to
            // versionIndex+20 are saved as the support array, and the following lines read single
            // values out of that same span starting at versionIndex+9.
            int deviceBitIndex = versionIndex + 1 + 8;
            System.arraycopy(cmdData, deviceBitIndex - 1, deviceBit, 0, 13);//配置
            DevicePrefs.setSupport(mContext, deviceBit);

            // Each boolean is true only when its byte is exactly 1. The bytes run in order from
            // versionIndex+9 to +13 and from +16 to +20, with +14 and +15 read as numbers; with
            // versionIndex 40, enableNotify comes from byte 49 and enableCache from byte 60.
            AppConfig.enableNotify = (cmdData[deviceBitIndex] == 0x01);
            AppConfig.enableScan = (cmdData[versionIndex + 1 + 9] == 0x01);
            AppConfig.enableBond = (cmdData[versionIndex + 1 + 10] == 0x01);
            AppConfig.enableRetry = (cmdData[versionIndex + 1 + 11] == 0x01);
            AppConfig.enableLog = (cmdData[versionIndex + 1 + 12] == 0x01);
            // The byte at versionIndex+14 becomes retryCount and is also the resolution code
            // matched below; the byte at versionIndex+15 becomes mode, is saved as device type 2,
            // and is the same byte the shape test further down reads.
            AppConfig.retryCount = ByteConverter.byteToInt(cmdData[versionIndex + 1 + 13]);
            AppConfig.mode = ByteConverter.byteToInt(cmdData[versionIndex + 1 + 14]);
            DevicePrefs.setDeviceType2(mContext, AppConfig.mode);
            AppConfig.enableVibrate = (cmdData[versionIndex + 1 + 15] == 0x01);
            AppConfig.enableSound = (cmdData[versionIndex + 9 + 8] == 0x01);
            AppConfig.enableSync = (cmdData[versionIndex + 10 + 8] == 0x01);
            AppConfig.enableAutoConnect = (cmdData[versionIndex + 11 + 8] == 0x01);
            AppConfig.enableCache = (cmdData[versionIndex + 12 + 8] == 0x01);

            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=BLE_DEVICE_SUPPORT_HREATRATE=" + AppConfig.enableNotify);
            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=BLE_DEVICE_SUPPORT_BLOODPRESS=" + AppConfig.enableScan);
            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=BLE_DEVICE_SUPPORT_BLOOD_OXYGEN=" + AppConfig.enableBond);
            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=BLE_DEVICE_SUPPORT_SEDENTARY=" + AppConfig.enableRetry);
            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=BLE_DEVICE_SUPPORT_THERMOMETER=" + AppConfig.enableLog);
            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=BLE_DEVICE_SUPPORT_WATCH_RESOLUTION=" + AppConfig.retryCount);
            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=BLE_DEVICE_SUPPORT_WATCH_TYPE=" + AppConfig.mode);

            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=BLE_DEVICE_SUPPORT_FW_OTA=" + AppConfig.enableVibrate);
            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=BLE_DEVICE_SUPPORT_CUSTOM_DIAL=" + AppConfig.enableSound);
            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=BLE_DEVICE_SUPPORT_WEATHER=" + AppConfig.enableSync);
            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=BLE_DEVICE_SUPPORT_DOUBLE_BT=" + AppConfig.enableAutoConnect);
            Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=BLE_DEVICE_SUPPORT_LOGO_PUSH=" + AppConfig.enableCache);

            //设置分辨率
            String width = "240";
            // Width and height default to 240 and 286 unless a DEVICE_RESOLUTION entry's code
            // equals retryCount, in which case its text is split on "x" into width and height; if
            // several entries match, the last one wins because the loop never stops early.
            String height = "286";

            BleConstants.DEVICE_RESOLUTION[] resolutions = BleConstants.DEVICE_RESOLUTION.values();
            for (int j = 0; j < resolutions.length; j++) {
                if (resolutions[j].getCode() == AppConfig.retryCount) {
                    String[] splits = resolutions[j].getText().split("x");
                    width = splits[0];
                    height = splits[1];
                }
            }

            DevicePrefs.setStringPreference(mContext, "device_width", width);
            DevicePrefs.setStringPreference(mContext, "device_height", height);

            // The shape is saved only for the two known DEVICE_FORM codes; any other byte leaves
            // the stored shape as it was.
            if (cmdData[versionIndex + 1 + 14] == BleConstants.DEVICE_FORM.DEVICE_FORM_SQUARE.getCode()) {
                //设置方形
                DevicePrefs.setDeviceShapeType(mContext, BleConstants.DEVICE_FORM.DEVICE_FORM_SQUARE.getText());
            } else if (cmdData[versionIndex + 1 + 14] == BleConstants.DEVICE_FORM.DEVICE_FORM_ROUND.getCode()) {
                DevicePrefs.setDeviceShapeType(mContext, BleConstants.DEVICE_FORM.DEVICE_FORM_ROUND.getText());
            }
            // The remaining blocks are optional, and each is read only if the frame is long
            // enough. The 4-byte sport mask sits at versionIndex+21 to +24: with versionIndex 40
            // the frame needs at least 65 bytes, and bytes 61 to 64 are read.
            if (cmdData.length >= versionIndex + 12 + 9 + 4) {
                //Device sport info.
                int sportIndex = versionIndex + 12 + 9;
                byte[] sportArray = new byte[4];
                System.arraycopy(cmdData, sportIndex, sportArray, 0, 4);
                int arrayToInt = ByteConverter.arrayToInt(sportArray);
                int arrayToIntLow = ByteConverter.arrayToIntLow(sportArray);
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=sportArray=" + HexUtils.toHexString(sportArray));
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=sportArray=arrayToInt==" + arrayToInt);
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=sportArray=arrayToIntLow==" + arrayToIntLow);
                DevicePrefs.setDeviceMask(mContext, arrayToInt);
            }

            // The language mask follows at versionIndex+25 to +28, which needs a frame of at least
            // versionIndex+29 bytes.
            if (cmdData.length >= versionIndex + 16 + 9 + 4) {
                int languageIndex = versionIndex + 16 + 9;
                byte[] languageArray = new byte[4];
                System.arraycopy(cmdData, languageIndex, languageArray, 0, 4);
                int arrayToInt = ByteConverter.arrayToInt(languageArray);
                int arrayToIntLow = ByteConverter.arrayToIntLow(languageArray);
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=languageArray=" + HexUtils.toHexString(languageArray));
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=languageArray=arrayToInt==" + arrayToInt);
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=languageArray=arrayToIntLow==" + arrayToIntLow);
                DevicePrefs.setLanguageMask(mContext, arrayToInt);
            }

            // Two 2-byte values at versionIndex+29 and +31 override the width and height picked
            // from the resolution table, and are also saved together as a "WxH" resolution string.
            if (cmdData.length >= versionIndex + 20 + 9 + 4) {
                int pperIndex = versionIndex + 20 + 9;
                byte[] wArray = new byte[2];
                byte[] hArray = new byte[2];
                System.arraycopy(cmdData, pperIndex, wArray, 0, 2);
                System.arraycopy(cmdData, pperIndex + 2, hArray, 0, 2);
                int wToInt = ByteConverter.arrayToInt(wArray);
                int hToInt = ByteConverter.arrayToInt(hArray);
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=wArray=" + HexUtils.toHexString(wArray));
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=hArray=" + HexUtils.toHexString(hArray));
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=whArray=wToInt==" + wToInt);
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=whArray=hToInt==" + hToInt);
                DevicePrefs.setStringPreference(mContext, "device_width", "" + wToInt);
                DevicePrefs.setStringPreference(mContext, "device_height", "" + hToInt);
                DevicePrefs.setDeviceResolution(mContext, wToInt + "x" + hToInt);
            }
            // The stored custom value must parse as a decimal integer; otherwise Integer.parseInt
            // throws NumberFormatException, and the function mask, the event and the language sync
            // below don't run.
            int product_type = Integer.parseInt(DevicePrefs.getDeviceCustom(XUI.getContext()));
            // The function mask at versionIndex+33 to +36 is read only for product type 4 with a
            // long enough frame; in every other case the saved mask is reset to 0.
            if (cmdData.length >= versionIndex + 24 + 9 + 4 && product_type == 4) {
                //功能支持
                int functionIndex = versionIndex + 24;
                byte[] functiontArray = new byte[4];
                System.arraycopy(cmdData, functionIndex + 9, functiontArray, 0, 4);
                int arrayToInt = ByteConverter.arrayToInt(functiontArray);
                int arrayToIntLow = ByteConverter.arrayToIntLow(functiontArray);
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=functiontArray=" + HexUtils.toHexString(functiontArray));
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=functionArray=arrayToInt==" + arrayToInt);
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=functionArray=arrayToIntLow==" + arrayToIntLow);
                DevicePrefs.setFunctionMask(mContext, arrayToInt);
                // Bits 1 to 8 and 10 are tested only for these log lines; the mask saved above is
                // the stored result.
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=Support=heshuan=" + BitUtil.isBitSet(arrayToInt, 1));
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=Support=alipay=" + BitUtil.isBitSet(arrayToInt, 2));
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=Support=wxpay=" + BitUtil.isBitSet(arrayToInt, 3));
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=Support=qqpay=" + BitUtil.isBitSet(arrayToInt, 4));
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=Support=Paypal=" + BitUtil.isBitSet(arrayToInt, 5));
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=Support=Other=" + BitUtil.isBitSet(arrayToInt, 6));
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=Support=SOS=" + BitUtil.isBitSet(arrayToInt, 7));
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=Support=Menstrual=" + BitUtil.isBitSet(arrayToInt, 8));
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=Support=Menstrual=" + BitUtil.isBitSet(arrayToInt, 10));
            } else {
                DevicePrefs.setFunctionMask(mContext, 0);
            }
            // Subscribers are notified only after every field has been saved, and then the device
            // language is synced to the phone locale.
            EventBus.getDefault().post(new IndexedValue<>(11143));
            BleDataSync.getInstance().syncLanguageByLocale(mContext);
        }
    }
    private void handleWorkoutData(byte[] cmdData) {
        // Workout records are 48 bytes each. All records of a frame are collected and written in
        // one insertOrReplaceList call, followed by a single event; a payload shorter than 48
        // bytes gives an empty list, which is still handed to the store and still followed by the
        // event.
        Logger.d("BleData", "=L2Parse=KEY_WORKOUT_DATA=data.length=" + cmdData.length);
        Logger.d("BleData", "qslsport" + "=L2Parse=KEY_WORKOUT_DATA==" + HexUtils.toHexString(cmdData));

        byte[] hd = new byte[cmdData.length - 3];
        System.arraycopy(cmdData, 3, hd, 0, cmdData.length - 3);
        int frames = (hd.length / 48);
        Logger.d("BleData", "qslsport" + "=L2Parse=KEY_WORKOUT_DATA=size=" + frames);
        List<WorkoutDataBean> sports = new ArrayList<>();
        for (int i = 0; i < frames; i++) {
            byte[] start_time = new byte[4];
            byte[] end_time = new byte[4];
            byte[] workoutTimeBytes = new byte[2];
            byte[] altitudeBytes = new byte[2];
            byte[] airPressureBytes = new byte[2];
            byte[] stepFreqBytes = new byte[1];
            byte[] workModeBytes = new byte[1];
            byte[] stepsBytes = new byte[4];
            byte[] distanceBytes = new byte[4];
            byte[] caloriesBytes = new byte[4];
            byte[] speedBytes = new byte[4];
            byte[] aver_pace = new byte[4];

            // Only the first 36 bytes of each record are read; bytes 36 to 47 are skipped. Offsets
            // are relative to 48*i, so for record 1 the step count comes from bytes 64 to 67 of
            // hd.
            System.arraycopy(hd, 0 + 48 * i, start_time, 0, 4);  //起始时间
            System.arraycopy(hd, 4 + 48 * i, end_time, 0, 4);  //结束时间
            System.arraycopy(hd, 8 + 48 * i, workoutTimeBytes, 0, 2); //运动时间
            System.arraycopy(hd, 10 + 48 * i, altitudeBytes, 0, 2); //海拔
            System.arraycopy(hd, 12 + 48 * i, airPressureBytes, 0, 2); //气压
            System.arraycopy(hd, 14 + 48 * i, stepFreqBytes, 0, 1); //步频
            System.arraycopy(hd, 15 + 48 * i, workModeBytes, 0, 1); //运动模式
            System.arraycopy(hd, 16 + 48 * i, stepsBytes, 0, 4); //运动步数
            System.arraycopy(hd, 20 + 48 * i, distanceBytes, 0, 4); //运动距离
            System.arraycopy(hd, 24 + 48 * i, caloriesBytes, 0, 4); //运动卡路里
            System.arraycopy(hd, 28 + 48 * i, speedBytes, 0, 4); //速度
            System.arraycopy(hd, 32 + 48 * i, aver_pace, 0, 4); //配速


            // Start and end times go through TimeFormatter.bytesToTimestamp rather than the
            // convertDeviceTimeToMillis path the health records use; the arrays from
            // getDeviceTimeArray feed only the log.
            int startUtcArray[] = TimeFormatter.getDeviceTimeArray(start_time);
            int endUtcArray[] = TimeFormatter.getDeviceTimeArray(end_time);
            long startUtcTime = TimeFormatter.bytesToTimestamp(start_time);
            long endUtcTime = TimeFormatter.bytesToTimestamp(end_time);
            int workoutTime = ByteConverter.arrayToInt(workoutTimeBytes);
            int altitudeValue = ByteConverter.arrayToInt(altitudeBytes);
            int airPressureValue = ByteConverter.arrayToInt(airPressureBytes);
            int stepFreqValue = ByteConverter.arrayToInt(stepFreqBytes);
            int workModeValue = ByteConverter.arrayToInt(workModeBytes);
            int stepsValue = ByteConverter.arrayToInt(stepsBytes);
            int distanceValue = ByteConverter.arrayToInt(distanceBytes);
            int caloriesValue = ByteConverter.arrayToInt(caloriesBytes);
            int speedValue = ByteConverter.arrayToInt(speedBytes);
            int paceValue = ByteConverter.arrayToInt(aver_pace);

            Logger.d("BleData", "=L2Parse=KEY_WORKOUT_DATA=startUtcTime=" + startUtcTime);
            Logger.d("BleData", "=L2Parse=KEY_WORKOUT_DATA=endUtcTime=" + endUtcTime);
            Logger.d("BleData", "=L2Parse=KEY_WORKOUT_DATA=workoutTime=" + workoutTime);

            Logger.d("BleData", "=L2Parse=KEY_WORKOUT_DATA=startUtcArray=year=" + startUtcArray[0] + "==" + startUtcArray[1]
                    + "==" + startUtcArray[2] + "==" + startUtcArray[3] + "==" + startUtcArray[4] + "==" + startUtcArray[5]);

            Logger.d("BleData", "=L2Parse=KEY_WORKOUT_DATA=endUtcArray=year=" + endUtcArray[0] + "==" + endUtcArray[1]
                    + "==" + endUtcArray[2] + "==" + endUtcArray[3] + "==" + endUtcArray[4] + "==" + endUtcArray[5]);

            Logger.d("BleData", "qslsport" + "1=L2Parse=KEY_WORKOUT_DATA=workoutTime=" + workoutTime + "=altitudeValue="
                    + altitudeValue + "=airPressureValue=" + airPressureValue + "=stepFreqValue=" + stepFreqValue +
                    "=workModeValue=" + workModeValue + "=stepsValue=" + stepsValue + "=distanceValue=" + distanceValue +
                    "=caloriesValue=" + caloriesValue + "=speedValue=" + speedValue + "=paceValue=" + paceValue);
            // The bound device type and user ID are read from PreferenceStore for every record and
            // stored in it as strings.
            int deviceType = PreferenceStore.getInstance().getBindDeviceType();
            String userId = PreferenceStore.getInstance().getUserId() + "";

            WorkoutDataBean sport = new WorkoutDataBean();
            sport.setUserId(userId);
            // Every new workout record starts with an upload time of 0.
            sport.setUploadTime(0L);


            long start_time_l = startUtcTime;
            long end_time_l = endUtcTime;
            // Times above this threshold are divided by 1000 before storing, and values at or
            // below it are stored as they are; e.g. 5,000,000 is stored as 5,000.
            if (startUtcTime > -589934592L) {
                start_time_l = start_time_l / 1000;
            }
            if (endUtcTime > -589934592L) {
                end_time_l = end_time_l / 1000;
            }

            sport.setStartTime(start_time_l);
            sport.setEndTime(end_time_l);

            // The date fields come from the start time scaled back to milliseconds, so a workout
            // that crosses midnight is filed under the day it started.
            int startTime[] = DateUtils.splitTimestamp(start_time_l * 1000);
            sport.setYear(startTime[0]);
            sport.setMonth(startTime[1]);
            sport.setDay(startTime[2]);

            sport.setTotalTime(workoutTime);
            // Speed, calories, sport mode, distance and step count are stored; altitude, air
            // pressure, step frequency and pace appear only in the log line above.
            sport.setSpeed(speedValue);
            sport.setCalorie(caloriesValue);
            sport.setSportType(workModeValue);
            sport.setDistance(distanceValue);
            sport.setCount(stepsValue);
            sport.setDevId("" + deviceType);
            Logger.d("qslsport1", "=dealWorkOutData=insertOrReplace==sport=" + sport.toString());
            sports.add(sport);
        }
        BeanStoreRegistry.getInstance().getWorkoutDataStore().insertOrReplaceList(sports);
        EventBus.getDefault().post(new IndexedValue<>(11018));
    }

    private void handleSetConfigData(byte[] cmdData) {
        // Settings handler: takes the device's replies to configuration commands and saves what it
        // reports. Values in most read replies begin at byte 3, and several commands are only
        // logged.
        if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_TIME_SETTINGS.getCode()) {
            //时间设置
            Logger.d("BleData", "=L2Parse=KEY_TIME_SETTINGS=");
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_TIME_ZONE.getCode()) {
            //时区
            Logger.d("BleData", "=L2Parse=KEY_SET_TIME_ZONE=");
            // A time-zone reply is answered by pushing the phone's date and time to the device.
            BleCommandManager.getInstance().getCommandProxy().syncDateTime();
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_REQUEST_BAT.getCode()) {
            //电池电量
            int battery = ByteConverter.byteToInt(cmdData[3]);
            // Battery level is byte 3 read unsigned (0 to 255); it is saved and then posted as two
            // BleEvents, one carrying code 11090 with the value and one carrying a fixed string.
            Logger.d("BleData", "=L2Parse=KEY_REQUEST_BAT=battery=" + battery);
            PreferenceStore.getInstance().setDeviceBattery(battery);
            EventBus.getDefault().post(new BleEvent<>(11090, battery));
            EventBus.getDefault().post(new BleEvent<String>("battery电量"));
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_REQUEST_FW.getCode()) {
            //固件版本号
            if (cmdData.length > 5) {
                // The version code is built from three signed bytes, e.g. 1, 2 and 3 give 123; the
                // length check above ensures bytes 3 to 5 exist.
                int version = cmdData[3] * 100 + cmdData[4] * 10 + cmdData[5];
                Logger.d("BleData", "=L2Parse=KEY_REQUEST_FW=versioncode=" + version);
                DevicePrefs.setFwVersionCode(mContext, version);
            }
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_REQUEST_MAC.getCode()) {
            //MAC地址
            Logger.d("BleData", "=L2Parse=KEY_REQUEST_MAC=");
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_PROFILE.getCode()) {
            // The profile needs 14 bytes: units, gender and age as unsigned single bytes at 3 to
            // 5, then height at 6 to 9 and weight at 10 to 13 as 4-byte floats decoded by
            // ByteConverter.bytesToFloat.
            if (cmdData.length > 13) {
                int units = ByteConverter.byteToInt(cmdData[3]);
                int gender = ByteConverter.byteToInt(cmdData[4]);
                int age = ByteConverter.byteToInt(cmdData[5]);
                float height = ByteConverter.bytesToFloat(new byte[]{cmdData[6], cmdData[7], cmdData[8], cmdData[9]});
                float weight = ByteConverter.bytesToFloat(new byte[]{cmdData[10], cmdData[11], cmdData[12], cmdData[13]});

                Logger.d("BleData", "=L2Parse=KEY_SET_PROFILE=" + units + "=sex" + "=" + gender + "=age=" + age + "=height=" + height + "=weight=" + weight);
                PreferenceStore.getInstance().setUnitType(units);
                PreferenceStore.getInstance().setSex(gender);
                PreferenceStore.getInstance().setUserAge(age);
                PreferenceStore.getInstance().setHeight(height);
                PreferenceStore.getInstance().setWeight(weight);
            }
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_STEP_TARGET.getCode()) {

            Logger.d("BleData", "=L2Parse=KEY_SET_STEP_TARGET=");
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_HR_ASSIST_SLEEP.getCode()) {

            Logger.d("BleData", "=L2Parse=KEY_HR_ASSIST_SLEEP=");
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_TIME_SYSTEM.getCode()) {

            Logger.d("BleData", "=L2Parse=KEY_TIME_SYSTEM=");
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_LANGUAGE.getCode()) {
            //设置语言
            if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {
                // On a read reply byte 3 is the device's language code, saved as received; an
                // operation code of 0 instead triggers a fresh language query.
                byte lngCode = cmdData[3];
                Logger.d("BleData", "=L2Parse=KEY_SET_LANGUAGE=lngCode=" + lngCode);
                DevicePrefs.setDeviceLanguage(mContext, lngCode);
                EventBus.getDefault().post(new IndexedValue<>(20000030));
            } else if (cmdData[2] == 0) {
                //接收语言的返回
                BleDataSync.getInstance().queryLanguage();
            }
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_ALARM.getCode()) {
            //闹钟
            /*
             * 每条闹钟28字节: [0]id, [1]低7位为星期重复、最高位为开关, [5]时, [6]分, [7..27]名称
             */
            Logger.d("BleData", "=BleData=KEY_SET_ALARM=headData=" + HexUtils.toHexString(headData));
            // Logs the header that parse stored next to the payload, so both halves of the frame
            // appear together.
            Logger.d("BleData", "=BleData=KEY_SET_ALARM=data=" + HexUtils.toHexString(cmdData));
            // A payload of 4 bytes or fewer holds no alarm data; the else branch below handles
            // that case.
            if (cmdData.length > 4) {
                int alertId = ByteConverter.byteToInt(cmdData[3]);
                Logger.d("BleData", "=L2Parse=KEY_SET_ALARM=" + alertId);
                if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {
                    // The alarm count is (length - 3) / 28, e.g. a 59-byte frame gives exactly 2
                    // alarms; any tail shorter than 28 bytes is ignored.
                    int size = (cmdData.length - 3) / 28;
                    byte[] hd = new byte[cmdData.length - 3];
                    System.arraycopy(cmdData, 3, hd, 0, cmdData.length - 3);
                    ArrayList<K6_SendAlarmInfoStruct> list = new ArrayList<>();
                    List<RTKAlarmBean> rtkAlarmList = new ArrayList<>();
                    Logger.d("BleData=L2Parse=KEY_SET_ALARM=size=" + size, "");
                    // A read reply replaces the whole table: stored alarms are deleted before the
                    // device's list is inserted, so alarms missing from the reply disappear
                    // locally.
                    BeanStoreRegistry.getInstance().getRtkAlarmStore().deleteAll();
                    for (int i = 0; i < size; i++) {
                        byte[] alarmByte = new byte[28];
                        byte[] nameByte = new byte[21];
                        System.arraycopy(hd, i * 28, alarmByte, 0, 28);
                        System.arraycopy(alarmByte, 7, nameByte, 0, 21);
                        // Byte 1 packs the weekday repeat mask in its low 7 bits and the on/off
                        // switch in its top bit, e.g. 0x83 gives repeat 3 and switch 1; masking
                        // with 0xff before the shift keeps the sign out of the switch.
                        int week_repeat = alarmByte[1] & 0x7f;
                        int switchState = (alarmByte[1] & 0xff) >> 7;

                        Logger.d("BleData=L2Parse=KEY_SET_ALARM=id" + "=" + ByteConverter.byteToInt(alarmByte[0]), "");
                        Logger.d("BleData=L2Parse=KEY_SET_ALARM=alarmByte[1]" + "=" + ByteConverter.byteToInt(alarmByte[1]), "");
                        Logger.d("BleData=L2Parse=KEY_SET_ALARM=week_repeat=" + week_repeat + "=switchState=" + switchState, "");
                        Logger.d("BleData=L2Parse=KEY_SET_ALARM=nameByte=" + ByteConverter.bytesToString(nameByte), "");
                        // Hour and minute are bytes 5 and 6, and the name is the 21 bytes from 7
                        // to 27; bytes 2 to 4 are not read. The K6_SendAlarmInfoStruct list is
                        // only logged, while the RTKAlarmBean list is what gets saved.
                        K6_SendAlarmInfoStruct k6_sendAndroidAlarmInfoStruct = new K6_SendAlarmInfoStruct(ByteConverter.byteToInt(alarmByte[0]), week_repeat, ByteConverter.byteToInt(alarmByte[0 + 5]), ByteConverter.byteToInt(alarmByte[0 + 6]), switchState, ByteConverter.bytesToString(nameByte));
                        list.add(k6_sendAndroidAlarmInfoStruct);
                        Logger.d("BleData=L2Parse=KEY_SET_ALARM=111==" + k6_sendAndroidAlarmInfoStruct.toString(), "");

                        RTKAlarmBean rtkAlarmBean = new RTKAlarmBean();
                        rtkAlarmBean.setAlarmId(ByteConverter.byteToInt(alarmByte[0]));
                        rtkAlarmBean.setWeek_repeat(week_repeat);
                        rtkAlarmBean.setHour(ByteConverter.byteToInt(alarmByte[0 + 5]));
                        rtkAlarmBean.setMin(ByteConverter.byteToInt(alarmByte[0 + 6]));
                        rtkAlarmBean.setSwitchState(switchState);
                        rtkAlarmBean.setName(ByteConverter.bytesToString(nameByte));
                        rtkAlarmList.add(rtkAlarmBean);
                    }
                    BeanStoreRegistry.getInstance().getRtkAlarmStore().insertOrReplaceList(rtkAlarmList);
                } else if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_WRITE.getCode()) {
                    // A write reply only updates switch states: each incoming alarm ID is matched
                    // against the stored alarms and only the switch changes, while times, names
                    // and unmatched alarms stay as they are.
                    int size = (cmdData.length - 3) / 28;
                    byte[] hd = new byte[cmdData.length - 3];
                    System.arraycopy(cmdData, 3, hd, 0, cmdData.length - 3);
                    ArrayList<K6_SendAlarmInfoStruct> list = new ArrayList<>();
                    Logger.d("BleData=L2Parse=KEY_SET_ALARM=KEY_WRITE=size=" + size, "");
                    List<RTKAlarmBean> rtkAlarmBeans = BeanStoreRegistry.getInstance().getRtkAlarmStore().loadAll();

                    if (rtkAlarmBeans != null && rtkAlarmBeans.size() > 0) {
                        for (int i = 0; i < size; i++) {
                            byte[] alarmByte = new byte[28];
                            System.arraycopy(hd, i * 28, alarmByte, 0, 28);
                            int id = ByteConverter.byteToInt(alarmByte[0]);
                            int switchState = (alarmByte[1] & 0xff) >> 7;

                            Logger.d("BleData=L2Parse=KEY_SET_ALARM=KEY_WRITE=id=" + id + "==switchState==" + switchState, "");

                            for (int j = 0; j < rtkAlarmBeans.size(); j++) {
                                if (id == rtkAlarmBeans.get(j).getAlarmId()) {
                                    // The switch is stored cast to byte; it can only be 0 or 1
                                    // after the shift.
                                    rtkAlarmBeans.get(j).setSwitchState((byte) switchState);
                                }
                            }
                        }
                    }
                    // Writes back the list loadAll returned, whether or not anything in it
                    // changed.
                    BeanStoreRegistry.getInstance().getRtkAlarmStore().insertOrReplaceList(rtkAlarmBeans);
                }
            } else {
                // A read reply without alarm data means the device has none, so the local table is
                // emptied.
                if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {
                    BeanStoreRegistry.getInstance().getRtkAlarmStore().deleteAll();
                }
            }
            // Both events are posted after every alarm reply, including short ones and replies
            // with other operation codes.
            EventBus.getDefault().post(new IndexedValue<>(11041));

            EventBus.getDefault().post(new IndexedValue<>(2221043));
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_UINT.getCode()) {
            //单位
            Logger.d("BleData", "=L2Parse=KEY_SET_UINT=");
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_COACH.getCode()) {

            Logger.d("BleData", "=L2Parse=KEY_SET_COACH=");
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_FIND_PHONE.getCode()) {
            //收到手环的查找手机命令
            if (headData[1] == 0x11) {
                // Frames whose header byte 1 is 0x11 are dropped before any find-phone event; the
                // find-band and camera commands use the same test.
                return;
            }
            if (cmdData.length > 3) {
                byte isTurnOn = cmdData[3];
                Logger.d("BleData", "=L2Parse=KEY_FIND_PHONE=" + isTurnOn);
                // Byte 3 equal to zero posts 11060, and any other value posts 11061.
                if (isTurnOn == 0) {
                    EventBus.getDefault().post(new IndexedValue<>(11060));
                } else {
                    EventBus.getDefault().post(new IndexedValue<>(11061));
                }
            }

        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_NOTIFY.getCode()) {
            //提醒开关
            Logger.d("BleData", "=L2Parse=KEY_SET_NOTIFY=");
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_BLE_LOST.getCode()) {

            Logger.d("BleData", "=L2Parse=KEY_SET_BLE_LOST=");
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_REQUEST_UI_VER.getCode()) {

            Logger.d("BleData", "=L2Parse=KEY_REQUEST_UI_VER=" + ByteConverter.byteToInt(cmdData[4]));
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_REQUEST_LA_VER.getCode()) {

            Logger.d("BleData", "=L2Parse=KEY_REQUEST_LA_VER=" + ByteConverter.byteToInt(cmdData[4]));
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_SLEEP_TIME.getCode()) {
            Logger.d("BleData", "=L2Parse=KEY_SET_SLEEP_TIME=");
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_PERIOD.getCode()) {
            if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {
                Logger.d("BleData", "=L2Parse=KEY_SET_PERIOD=");

                //经期提醒
                if (cmdData.length > 5) {
                    //返回经期数据
                    long nowTime = System.currentTimeMillis();
                    // A read reply longer than 5 bytes updates the saved K6_Period in place: bytes
                    // 3 to 12 become switch, alarm hour and minute, period alarm, ovulatory alarm,
                    // last period year, month and day, period length and cycle length. The switch
                    // byte is used as is; every other byte equal to 0xFF falls back to a default.
                    Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
                    ca.setTimeInMillis(nowTime);
                    int year = ca.get(Calendar.YEAR);
                    int month = ca.get(Calendar.MONTH) + 1;  // 返回的月份从0开始,所以这里 +1
                    int day = ca.get(Calendar.DAY_OF_MONTH);  // 获取天
                    K6_Period period = (K6_Period) PreferenceStore.loadObject(XUI.getContext(), "PERIOD");
                    period.setSwitch_flag(ByteConverter.byteToInt(cmdData[3]));
                    // Defaults for 0xFF bytes are alarm time 9:30, both alarm flags 1, last period
                    // today, length 5 and cycle length 28; e.g. byte 4 of 0xFF gives hour 9, while
                    // byte 4 of 8 gives 8.
                    period.setAlarm_time_hour(ByteConverter.byteToInt(cmdData[4]) < 0xff ? ByteConverter.byteToInt(cmdData[4]) : 9);
                    period.setAlarm_time_min(ByteConverter.byteToInt(cmdData[5]) < 0xff ? ByteConverter.byteToInt(cmdData[5]) : 30);
                    period.setPeriod_alarm(ByteConverter.byteToInt(cmdData[6]) < 0xff ? ByteConverter.byteToInt(cmdData[6]) : 1);
                    period.setOvulatory_period(ByteConverter.byteToInt(cmdData[7]) < 0xff ? ByteConverter.byteToInt(cmdData[7]) : 1);
                    // The year is kept as an offset from 2000, so its default is the current year
                    // minus 2000, and a device byte is stored with no conversion.
                    period.setPeriod_cycle_last_year(ByteConverter.byteToInt(cmdData[8]) < 0xff ? ByteConverter.byteToInt(cmdData[8]) : year - 2000);
                    period.setPeriod_cycle_last_month(ByteConverter.byteToInt(cmdData[9]) < 0xff ? ByteConverter.byteToInt(cmdData[9]) : month);
                    period.setPeriod_cycle_last_day(ByteConverter.byteToInt(cmdData[10]) < 0xff ? ByteConverter.byteToInt(cmdData[10]) : day);
                    period.setPeriod_length(ByteConverter.byteToInt(cmdData[12 - 1]) < 0xff ? ByteConverter.byteToInt(cmdData[12 - 1]) : 5);
                    period.setPeriod_cycle_length(ByteConverter.byteToInt(cmdData[13 - 1]) < 0xff ? ByteConverter.byteToInt(cmdData[13 - 1]) : 28);
                    PreferenceStore.saveObject(XUI.getContext(), "PERIOD", period);
                } else {
                    //写入默认值
                    long nowTime = System.currentTimeMillis();
                    // A read reply of 5 bytes or fewer replaces the saved K6_Period with a new one
                    // built from fixed defaults and today's date.
                    Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
                    ca.setTimeInMillis(nowTime);
                    int year = ca.get(Calendar.YEAR);
                    int month = ca.get(Calendar.MONTH) + 1;  // 返回的月份从0开始,所以这里 +1
                    int day = ca.get(Calendar.DAY_OF_MONTH);  // 获取天
                    K6_Period period = (K6_Period) PreferenceStore.loadObject(XUI.getContext(), "PERIOD");
                    K6_Period period1 = new K6_Period(0, 9, 30, 5, 28, year - 2000, month, day, 0x01, 0x01);
                    PreferenceStore.saveObject(XUI.getContext(), "PERIOD", period1);
                }
            }
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_TEMP_SCAN.getCode()) {
            //自动体温扫描
            Logger.d("BleData", "=L2Parse=KEY_SET_TEMP_SCAN=");
            if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {

                // Needs more than 10 bytes; start and end times default to 8:00 and 22:00 when
                // their bytes are 0xFF.
                if (cmdData.length > 10) {
                    int hr_auto_check = ByteConverter.byteToInt(cmdData[3]);
                    int start_hour = 8;
                    if (ByteConverter.byteToInt(cmdData[4]) < 0xff) {
                        start_hour = ByteConverter.byteToInt(cmdData[4]);
                    }
                    int start_minus = 0;
                    if (ByteConverter.byteToInt(cmdData[5]) < 0xff) {
                        start_minus = ByteConverter.byteToInt(cmdData[5]);
                    }
                    int end_hour = 22;
                    if (ByteConverter.byteToInt(cmdData[6]) < 0xff) {
                        end_hour = ByteConverter.byteToInt(cmdData[6]);
                    }
                    int end_minus = 0;
                    if (ByteConverter.byteToInt(cmdData[7]) < 0xff) {
                        end_minus = ByteConverter.byteToInt(cmdData[7]);
                    }
                    // Byte 8 is saved through setLongSitInterval, the same preference the
                    // sedentary branch writes, so whichever of the two replies is parsed last sets
                    // it.
                    int sit_alert_interval = ByteConverter.byteToInt(cmdData[8]);

                    // Bytes 9 and 10 are combined into a long by ByteConverter.arrayToLong and
                    // narrowed to int for the extra field; byte 11 is the second switch.
                    long sound_ble_off_duration = ByteConverter.arrayToLong(new byte[]{cmdData[9], cmdData[10]});
                    int happy_ble_off_alert = ByteConverter.byteToInt(cmdData[11]);

                    DevicePrefs.setLongSitInterval(mContext, sit_alert_interval);

                    K6_SittingRemind k6_sittingRemind = new K6_SittingRemind();
                    k6_sittingRemind.setStartHour(start_hour);
                    k6_sittingRemind.setStartMin(start_minus);
                    k6_sittingRemind.setEndHour(end_hour);
                    k6_sittingRemind.setEndMin(end_minus);
                    k6_sittingRemind.setSwitchFlag(hr_auto_check);
                    k6_sittingRemind.setSwitch2Flag(happy_ble_off_alert);
                    k6_sittingRemind.setExtra((int) sound_ble_off_duration);
                    Logger.d("BleData", "=L2Parse=KEY_SET_TEMP_SCAN=" + k6_sittingRemind.toString());
                    // Saved as a K6_SittingRemind under its own key, apart from the sedentary,
                    // heart-rate and raise-hand records that reuse the same class.
                    PreferenceStore.saveObject(mContext, "SITTING_AUTO_TEMPERATURE", k6_sittingRemind);
                }
            }
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_HR_SCAN.getCode()) {
            //心率预警
            Logger.d("BleData", "=L2Parse=KEY_SET_HR_SCAN=");
            if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {

                // state + start_hour + start_minute + end_hour + end_minute + interval
                if (cmdData.length > 7) {
                    // Byte 3 is widened from a signed byte without ByteConverter.byteToInt, so
                    // values 0x80 and above give a negative switch flag.
                    int hr_auto_check = cmdData[3];
                    int start_hour = 8;
                    if (ByteConverter.byteToInt(cmdData[4]) < 0xff) {
                        start_hour = ByteConverter.byteToInt(cmdData[4]);
                    }
                    int start_minus = 0;
                    if (ByteConverter.byteToInt(cmdData[5]) < 0xff) {
                        start_minus = ByteConverter.byteToInt(cmdData[5]);
                    }
                    int end_hour = 22;
                    if (ByteConverter.byteToInt(cmdData[6]) < 0xff) {
                        end_hour = ByteConverter.byteToInt(cmdData[6]);
                    }
                    int end_minus = 0;
                    if (ByteConverter.byteToInt(cmdData[7]) < 0xff) {
                        end_minus = ByteConverter.byteToInt(cmdData[7]);
                    }
                    // Byte 8 is saved as the heart-rate interval; the time window and switch go
                    // into a K6_SittingRemind under their own key.
                    int hr_alert_interval = ByteConverter.byteToInt(cmdData[8]);
                    DevicePrefs.setHeartRateInterval(mContext, hr_alert_interval);
                    K6_SittingRemind k6_sittingRemind = new K6_SittingRemind();
                    k6_sittingRemind.setStartHour(start_hour);
                    k6_sittingRemind.setStartMin(start_minus);
                    k6_sittingRemind.setEndHour(end_hour);
                    k6_sittingRemind.setEndMin(end_minus);
                    k6_sittingRemind.setSwitchFlag(hr_auto_check);
                    Logger.d("BleData", "=L2Parse=KEY_SET_HR_SCAN=interval=" + hr_alert_interval + "==" + k6_sittingRemind.toString());
                    PreferenceStore.saveObject(mContext, "SITTING_AUTO_HEART_RATE", k6_sittingRemind);
                }
            }
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_UINT_TEMP.getCode()) {
            //温度单位
            Logger.d("BleData", "=L2Parse=KEY_SET_UINT_TEMP=");
            // The operation byte is held in a local, but nothing is saved for the temperature
            // unit.
            byte tempUnit = cmdData[2];
            if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {

            }
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_BACKLIGHT.getCode()) {
            //设置背光
            Logger.d("BleData", "=L2Parse=KEY_SET_BACKLIGHT=");
            if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {
                // Byte 3 is saved as the screen timeout interval exactly as received.
                byte interval = cmdData[3];
                Logger.d("BleData", "=L2Parse=KEY_SET_BACKLIGHT=interval=" + interval);
                DevicePrefs.setScreenTimeoutInterval(mContext, interval);
            }
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_SEDENTARY.getCode()) {
            //久坐
            Logger.d("BleData", "=L2Parse=KEY_SET_SEDENTARY=");
            if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {

                //state + 周期 + start_hour + start_minute + end_hour + end_minute + interval
                if (cmdData.length > 7) {
                    // Byte 3 splits into the repeat-day mask in the low 7 bits and the switch in
                    // the top bit, e.g. 0x9F gives repeat 31 and switch 1.
                    int sedentary_dat = cmdData[3] & 0x7f;
                    int sedentary_state = (cmdData[3] & 0xff) >> 7;
                    int start_hour = 8;
                    if (ByteConverter.byteToInt(cmdData[4]) < 0xff) {
                        start_hour = ByteConverter.byteToInt(cmdData[4]);
                    }
                    int start_minus = 0;
                    if (ByteConverter.byteToInt(cmdData[5]) < 0xff) {
                        start_minus = ByteConverter.byteToInt(cmdData[5]);
                    }
                    int end_hour = 22;
                    if (ByteConverter.byteToInt(cmdData[6]) < 0xff) {
                        end_hour = ByteConverter.byteToInt(cmdData[6]);
                    }
                    int end_minus = 0;
                    if (ByteConverter.byteToInt(cmdData[7]) < 0xff) {
                        end_minus = ByteConverter.byteToInt(cmdData[7]);
                    }
                    int sedentary_interval = ByteConverter.byteToInt(cmdData[8]);
                    // The second switch is not in the reply, so it is carried over from the saved
                    // SITTING_REMIND record, or set to 1 when none is saved, before that record is
                    // replaced.
                    K6_SittingRemind k6_sittingRemind_xxx = (K6_SittingRemind) PreferenceStore.loadObject(mContext, "SITTING_REMIND");
                    int sittingRemindPushState = 0x01;
                    if (k6_sittingRemind_xxx != null) {
                        sittingRemindPushState = k6_sittingRemind_xxx.getSwitch2Flag();
                    }
                    DevicePrefs.setLongSitInterval(mContext, sedentary_interval);

                    K6_SittingRemind k6_sittingRemind = new K6_SittingRemind();
                    k6_sittingRemind.setStartHour(start_hour);
                    k6_sittingRemind.setStartMin(start_minus);
                    k6_sittingRemind.setEndHour(end_hour);
                    k6_sittingRemind.setEndMin(end_minus);
                    k6_sittingRemind.setSwitchFlag(sedentary_state);
                    k6_sittingRemind.setSwitch2Flag(sittingRemindPushState);
                    k6_sittingRemind.setRepeat(sedentary_dat);
                    Logger.d("BleData", "=L2Parse=KEY_SET_SEDENTARY=interval=" + sedentary_interval + "==" + k6_sittingRemind.toString());
                    PreferenceStore.saveObject(mContext, "SITTING_REMIND", k6_sittingRemind);
                }

            }
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_DNDST.getCode()) {
            //勿扰时间段
            Logger.d("BleData", "=L2Parse=KEY_SET_DNDST=");
            if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {
                if (cmdData.length > 7) {

                    // The do-not-disturb switch is byte 4 and byte 3 is not read; start and end
                    // times are bytes 5 to 8, with 0xFF falling back to 8:00 and 22:00.
                    int do_not_disturb = ByteConverter.byteToInt(cmdData[4]);

                    int do_not_disturb_start_hour = 8;
                    if (ByteConverter.byteToInt(cmdData[5]) < 0xff) {
                        do_not_disturb_start_hour = ByteConverter.byteToInt(cmdData[5]);
                    }
                    int do_not_disturb_start_minute = 0;
                    if (ByteConverter.byteToInt(cmdData[6]) < 0xff) {
                        do_not_disturb_start_minute = ByteConverter.byteToInt(cmdData[6]);
                    }
                    int do_not_disturb_end_hour = 22;
                    if (ByteConverter.byteToInt(cmdData[7]) < 0xff) {
                        do_not_disturb_end_hour = ByteConverter.byteToInt(cmdData[7]);
                    }
                    int do_not_disturb_end_minute = 0;
                    if (ByteConverter.byteToInt(cmdData[8]) < 0xff) {
                        do_not_disturb_end_minute = ByteConverter.byteToInt(cmdData[8]);
                    }
                    // Times are stored as two-digit strings, e.g. hour 7 becomes "07".
                    NoDisturbEntity k6_sittingRemind = new NoDisturbEntity(String.format("%02d", do_not_disturb_start_hour), String.format("%02d", do_not_disturb_start_minute), String.format("%02d", do_not_disturb_end_hour), String.format("%02d", do_not_disturb_end_minute));

                    // Any non-zero switch byte turns do-not-disturb on.
                    PreferenceStore.getInstance().setNoDisturb(do_not_disturb > 0);
                    Logger.d("BleData", "=L2Parse=KEY_SET_DNDST=" + k6_sittingRemind.toString());
                    PreferenceStore.saveObject(mContext, "NO_DISTURB_YD", k6_sittingRemind);
                }


            }
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_MOTOR.getCode()) {
            //马达
            Logger.d("BleData", "=L2Parse=KEY_SET_MOTOR=");
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_RAISE_HAND.getCode()) {
            //抬手设置
            Logger.d("BleData", "=L2Parse=KEY_SET_RAISE_HAND=");
            if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {

                //state+start_hour + start_minute + end_hour + end_minute
                if (cmdData.length > 7) {
                    // The raise-hand switch is byte 3 and its window is bytes 4 to 7, with the
                    // same 8:00 to 22:00 defaults, saved under SITTING_LIFT_WRIST.
                    int lift_state = ByteConverter.byteToInt(cmdData[3]);
                    int start_hour = 8;
                    if (ByteConverter.byteToInt(cmdData[4]) < 0xff) {
                        start_hour = ByteConverter.byteToInt(cmdData[4]);
                    }
                    int start_minus = 0;
                    if (ByteConverter.byteToInt(cmdData[5]) < 0xff) {
                        start_minus = ByteConverter.byteToInt(cmdData[5]);
                    }
                    int end_hour = 22;
                    if (ByteConverter.byteToInt(cmdData[6]) < 0xff) {
                        end_hour = ByteConverter.byteToInt(cmdData[6]);
                    }
                    int end_minus = 0;
                    if (ByteConverter.byteToInt(cmdData[7]) < 0xff) {
                        end_minus = ByteConverter.byteToInt(cmdData[7]);
                    }
                    K6_SittingRemind k6_sittingRemind = new K6_SittingRemind();
                    k6_sittingRemind.setStartHour(start_hour);
                    k6_sittingRemind.setStartMin(start_minus);
                    k6_sittingRemind.setEndHour(end_hour);
                    k6_sittingRemind.setEndMin(end_minus);
                    k6_sittingRemind.setSwitchFlag(lift_state);
                    Logger.d("BleData", "=L2Parse=KEY_SET_RAISE_HAND=" + k6_sittingRemind.toString());
                    PreferenceStore.saveObject(mContext, "SITTING_LIFT_WRIST", k6_sittingRemind);
                }
            }
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_FIND_WRISBAND.getCode()) {
            //查找手环
            Logger.d("BleData", "=L2Parse=KEY_FIND_WRISBAND=data[2]=" + cmdData[2]);
            Logger.d("BleData", "=L2Parse=KEY_FIND_WRISBAND=data[3]=" + cmdData[3]);
            // Ignored when header byte 1 is 0x11; otherwise only a write whose byte 3 is 0 posts
            // the find-band event.
            if (headData[1] == 0x11) {
                return;
            }
            if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_WRITE.getCode() && cmdData[3] == 0) {
                EventBus.getDefault().post(new BleEvent<>(11111));
            }
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_STATUS_BATTERY.getCode()) {
            //充电状态
            Logger.d("BleData", "=L2Parse=KEY_STATUS_BATTERY=data[2]=" + cmdData[2] + "=data[3]=" + cmdData[3]);

            if (cmdData.length >= 4) {
                // Status values 1, 2 and 4 count as charging, and anything else, 0 and 3 included,
                // as not charging; the flag is saved before event 11142 is posted.
                if (cmdData[3] == 1 || cmdData[3] == 2 || cmdData[3] == 4) {
                    //正在充电
                    PreferenceStore.saveObject(mContext, "BATTERY_CHARGE_STATUS", true);
                } else {
                    PreferenceStore.saveObject(mContext, "BATTERY_CHARGE_STATUS", false);
                }
                EventBus.getDefault().post(new IndexedValue<>(11142));
            }
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_NAME_MAC.getCode()) {
            //获取双模蓝牙名称和地址
            Logger.d("BleData", "=L2Parse=KEY_NAME_MAC=data=" + HexUtils.toHexString(cmdData));
            if (cmdData.length > 3) {
                // Byte 3 gives the name length and the name starts at byte 4, while the MAC text
                // is a fixed 17 bytes at offset 36, so the frame must hold at least 53 bytes
                // whatever the name length; e.g. a length of 10 reads the name from bytes 4 to 13.
                int length_name = ByteConverter.byteToInt(cmdData[3]);
                if (cmdData.length >= 4 + length_name && cmdData.length >= 32 + 4 + 17) {
                    byte[] btNameByte = new byte[length_name];
                    byte[] btMacByte = new byte[17];
                    System.arraycopy(cmdData, 0 + 4, btNameByte, 0, length_name);
                    System.arraycopy(cmdData, 32 + 4, btMacByte, 0, 17);
                    DebugLog.log("BleData", "=L2Parse=KEY_NAME_MAC===btNameArray==" + ByteConverter.bytesToString(btNameByte));
                    DebugLog.log("BleData", "=L2Parse=KEY_NAME_MAC===btMacArray==" + ByteConverter.bytesToString(btMacByte));
                    String btMacText = ByteConverter.bytesToString(btMacByte);
                    // Only the first 17 characters of the decoded MAC text are kept, and shorter
                    // text is ignored; the kept value is saved and passed to a new BondThread that
                    // is started at once.
                    if (btMacText != null && btMacText.length() >= 17) {
                        String btMacStr = btMacText.substring(0, 17);
                        DevicePrefs.setDeviceBluetooth30Mac(mContext, btMacStr);
                        BondThread bondThread = new BondThread(btMacStr);
                        bondThread.start();
                    }
                }
            }
        } else if (cmdData[1] == BleConstants.SET_CONFIG_COMMAND_ID.KEY_LANGUAGE_LIST.getCode()) {
            Logger.d("BleData", "=L2Parse=KEY_LANGUAGE_LIST=data=" + HexUtils.toHexString(cmdData));
            // Needs 11 bytes for two 4-byte language masks at bytes 3 to 6 and 7 to 10, saved as
            // mask 1 and mask 2.
            if (cmdData.length >= 11) {
                int languageIndex = 0 + 3;
                byte[] languageArray = new byte[4];
                System.arraycopy(cmdData, languageIndex, languageArray, 0, 4);
                int arrayToInt = ByteConverter.arrayToInt(languageArray);
                int arrayToIntLow = ByteConverter.arrayToIntLow(languageArray);
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=languageArray=" + HexUtils.toHexString(languageArray));
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=languageArray=arrayToInt==" + arrayToInt);
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=languageArray=arrayToIntLow==" + arrayToIntLow);
                DevicePrefs.setLanguageMask(mContext, arrayToInt);

                byte[] languageArray2 = new byte[4];
                System.arraycopy(cmdData, languageIndex + 4, languageArray2, 0, 4);
                int arrayToInt2 = ByteConverter.arrayToInt(languageArray2);
                int arrayToIntLow2 = ByteConverter.arrayToIntLow(languageArray2);
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=languageArray=" + HexUtils.toHexString(languageArray2));
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=languageArray=arrayToInt==" + arrayToInt2);
                Logger.d("BleData", "=L2Parse=BOND_COMMAND_ID=languageArray=arrayToIntLow==" + arrayToIntLow2);
                DevicePrefs.setLanguageMask2(mContext, arrayToInt2);
            }
        }
    }

    /**
     * 处理文件传输的回复
     */
    private void handleFileTransferData(byte[] cmdData) {
        // File-transfer replies: each kind (watch face, boot logo, address book, QR code, payment
        // QR, OTA) has its own if rather than an else-if, and all share one progress protocol. A
        // write reply with status 0 and at least 12 bytes carries the device's total size at bytes
        // 4 to 7 and the bytes it has saved at 8 to 11.
        if (cmdData[1] == BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_WATCHFACE.getCode()) {
            Logger.d("BleData", "=L2Parse=KEY_WATCHFACE=status=" + ByteConverter.byteToInt(cmdData[3]));
            // A delete reply only posts an event; the progress protocol applies to write replies.
            if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_DEL.getCode()) {
                //表盘删除结果回调
                EventBus.getDefault().post(new IndexedValue<>(100112));
            } else if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_WRITE.getCode()) {
                // A non-zero status on a write ends here with a log line, and the transfer
                // listener is not called.
                if (cmdData[3] == 0) {
                    if (cmdData.length >= 12) {
                        //0.文件发送成功 再次发送剩余的文件
                        byte[] fileSizeBytes = new byte[4];
                        byte[] saveSizeBytes = new byte[4];
                        System.arraycopy(cmdData, 0 + 4, fileSizeBytes, 0, 4);
                        System.arraycopy(cmdData, 4 + 4, saveSizeBytes, 0, 4);
                        long fileSize = ByteConverter.arrayToLong(fileSizeBytes);
                        long saveSize = ByteConverter.arrayToLong(saveSizeBytes);
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_WATCHFACE=data==" + ByteConverter.formatBytes(cmdData));
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_WATCHFACE=totalFile==" + fileSize);
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_WATCHFACE=saveFile==" + saveSize);

                        // A device total larger than the local file size held by BleFileSender is
                        // reported as progress -1, and nothing more is sent.
                        if (fileSize > BleFileSender.getFileSize()) {
                            ClockPushDialog.getInstance(mContext).getTransferListener().onProgress(-1);
                        } else {
                            // While the device has saved less than the total, the next range from
                            // saveSize to fileSize is sent, and progress is saveSize*100/fileSize
                            // in long arithmetic, e.g. 30000 of 120000 gives 25. This test also
                            // ensures fileSize is non-zero before the division.
                            if (saveSize < fileSize) {
                                //还有剩余，发剩余的表盘，并更新进度值
                                BleFileSender.sendRangeWatchA(saveSize, fileSize);

                                ClockPushDialog.getInstance(mContext).getTransferListener().onProgress((int) (saveSize * 100 / fileSize));
                            }

                            // When saved equals total, progress 100 and success are reported; a
                            // reply of 0 of 0 takes this path as well.
                            if (saveSize == fileSize) {
                                //都发送完成
                                //更新进度，收到完成的回复
                                ClockPushDialog.getInstance(mContext).getTransferListener().onProgress(100);
                                ClockPushDialog.getInstance(mContext).getTransferListener().onTransferSuccess();

                                //发送完成，释放队列
                                TransferQueue.sleepMs = 100;
                                // Completion sets TransferQueue back to a 100 ms pause and a batch
                                // size of 50 and clears its released flag.
                                TransferQueue.batchSize = 50;
                                TransferQueue.getInstance().released = false;
                            }
                        }
                    }
                } else {
                    //表盘发送失败
                    Logger.d("BleData", "=L2Parse=KEY_WATCHFACE=failed");
                }
            }
        }
        //开机logo
        if (cmdData[1] == BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_OPEN_LOGO.getCode()) {
            //开机Logo
            Logger.d("BleData", "=L2Parse=KEY_OPEN_LOGO=status=" + ByteConverter.byteToInt(cmdData[3]));

            // Boot-logo replies follow the same protocol and send further data with
            // sendRangeWatchC; a delete posts 100111.
            if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_DEL.getCode()) {
                //开机logo
                EventBus.getDefault().post(new IndexedValue<>(100111));
            } else if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_WRITE.getCode()) {
                if (cmdData[3] == (byte) 0) {
                    if (cmdData.length >= 12) {
                        //0.文件发送成功 再次发送剩余的文件
                        byte[] fileSizeBytes = new byte[4];
                        byte[] saveSizeBytes = new byte[4];
                        System.arraycopy(cmdData, 0 + 4, fileSizeBytes, 0, 4);
                        System.arraycopy(cmdData, 4 + 4, saveSizeBytes, 0, 4);
                        long fileSize = ByteConverter.arrayToLong(fileSizeBytes);
                        long saveSize = ByteConverter.arrayToLong(saveSizeBytes);
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_OPEN_LOGO=data==" + ByteConverter.formatBytes(cmdData));
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_OPEN_LOGO=totalFile==" + fileSize);
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_OPEN_LOGO=saveFile==" + saveSize);

                        if (fileSize > BleFileSender.getFileSize()) {
                            ClockPushDialog.getInstance(mContext).getTransferListener().onProgress(-1);
                        } else {
                            if (saveSize < fileSize) {
                                //还有剩余，发剩余的文件，并更新进度值
                                BleFileSender.sendRangeWatchC(saveSize, fileSize);
                                ClockPushDialog.getInstance(mContext).getTransferListener().onProgress((int) (saveSize * 100 / fileSize));
                            }

                            if (saveSize == fileSize) {
                                //都发送完成
                                //更新进度，收到完成的回复
                                ClockPushDialog.getInstance(mContext).getTransferListener().onProgress(100);
                                ClockPushDialog.getInstance(mContext).getTransferListener().onTransferSuccess();

                                //发送完成，释放队列
                                TransferQueue.sleepMs = 100;
                                TransferQueue.batchSize = 50;
                                TransferQueue.getInstance().released = false;
                            }
                        }
                    }
                } else {
                    //发送失败
                    Logger.d("BleData", "=L2Parse=KEY_OPEN_LOGO=failed");
                }
            }
        }

        //通讯录
        if (cmdData[1] == BleConstants.FILE_TRANSFER_COMMAND_ID.ADDRESS_BOOK.getCode()) {
            // Address-book replies send further data with sendRangeWatchB; only write replies are
            // handled, so a delete posts nothing.
            Logger.d("BleData", "=L2Parse=KEY_OPEN_LOGO=status=" + ByteConverter.byteToInt(cmdData[3]));

            if (cmdData[2] != BleConstants.BLE_OPERATION.KEY_DEL.getCode() && cmdData[2] == BleConstants.BLE_OPERATION.KEY_WRITE.getCode()) {
                if (cmdData[3] == 0) {
                    if (cmdData.length >= 12) {
                        //0.文件发送成功 再次发送剩余的文件
                        byte[] fileSizeBytes = new byte[4];
                        byte[] saveSizeBytes = new byte[4];
                        System.arraycopy(cmdData, 0 + 4, fileSizeBytes, 0, 4);
                        System.arraycopy(cmdData, 4 + 4, saveSizeBytes, 0, 4);
                        long fileSize = ByteConverter.arrayToLong(fileSizeBytes);
                        long saveSize = ByteConverter.arrayToLong(saveSizeBytes);
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_OPEN_LOGO=data==" + ByteConverter.formatBytes(cmdData));
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_OPEN_LOGO=totalFile==" + fileSize);
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_OPEN_LOGO=saveFile==" + saveSize);

                        if (fileSize > BleFileSender.getFileSize()) {
                            ClockPushDialog.getInstance(mContext).getTransferListener().onProgress(-1);
                        } else {
                            if (saveSize < fileSize) {
                                //还有剩余，发剩余的文件，并更新进度值
                                BleFileSender.sendRangeWatchB(saveSize, fileSize);
                                ClockPushDialog.getInstance(mContext).getTransferListener().onProgress((int) (saveSize * 100 / fileSize));
                            }

                            if (saveSize == fileSize) {
                                //都发送完成
                                //更新进度，收到完成的回复
                                ClockPushDialog.getInstance(mContext).getTransferListener().onProgress(100);
                                ClockPushDialog.getInstance(mContext).getTransferListener().onTransferSuccess();

                                //发送完成，释放队列
                                TransferQueue.sleepMs = 100;
                                TransferQueue.batchSize = 50;
                                TransferQueue.getInstance().released = false;
                            }
                        }
                    }
                } else {
                    //发送失败
                    Logger.d("BleData", "=L2Parse=KEY_OPEN_LOGO=failed");
                }
            }
        }

        //二维码
        if (cmdData[1] == BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_RNA_QRCODE.getCode()) {
            // QR-code replies send further data with sendRangeQrA; a delete posts 100114.
            Logger.d("BleData", "=L2Parse=KEY_QRCode=status=" + ByteConverter.byteToInt(cmdData[3]));
            if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_DEL.getCode()) {
                EventBus.getDefault().post(new IndexedValue<>(100114));
            } else if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_WRITE.getCode()) {
                if (cmdData[3] == 0) {
                    if (cmdData.length >= 12) {
                        //0.文件发送成功 再次发送剩余的文件
                        byte[] fileSizeBytes = new byte[4];
                        byte[] saveSizeBytes = new byte[4];
                        System.arraycopy(cmdData, 0 + 4, fileSizeBytes, 0, 4);
                        System.arraycopy(cmdData, 4 + 4, saveSizeBytes, 0, 4);
                        long fileSize = ByteConverter.arrayToLong(fileSizeBytes);
                        long saveSize = ByteConverter.arrayToLong(saveSizeBytes);
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_WATCHFACE=data==" + ByteConverter.formatBytes(cmdData));
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_WATCHFACE=totalFile==" + fileSize);
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_WATCHFACE=saveFile==" + saveSize);

                        if (fileSize > BleFileSender.getFileSize()) {
                            ClockPushDialog.getInstance(mContext).getTransferListener().onProgress(-1);
                        } else {
                            if (saveSize < fileSize) {
                                //还有剩余，发剩余的文件，并更新进度值
                                BleFileSender.sendRangeQrA(saveSize, fileSize);
                                ClockPushDialog.getInstance(mContext).getTransferListener().onProgress((int) (saveSize * 100 / fileSize));
                            }

                            if (saveSize == fileSize) {
                                //都发送完成
                                //更新进度，收到完成的回复
                                ClockPushDialog.getInstance(mContext).getTransferListener().onProgress(100);
                                ClockPushDialog.getInstance(mContext).getTransferListener().onTransferSuccess();
                                //发送完成，释放队列
                                TransferQueue.sleepMs = 100;
                                TransferQueue.batchSize = 50;
                                TransferQueue.getInstance().released = false;
                            }
                        }
                    }
                } else {
                    //发送失败
                    Logger.d("BleData", "=L2Parse=KEY_WATCHFACE=failed");
                }
            }
        }
        //收款二维码
        int moneyQrcode = DevicePrefs.getMoneyQrcode(XUI.getContext());
        // The payment-QR command ID comes from the saved choice: choices 1 to 5 map to their
        // FILE_TRANSFER_COMMAND_ID codes, and any other choice leaves the fixed 0x0A as the value
        // compared below.
        byte COMMAND = (byte) 0x0A;
        if (moneyQrcode == 1) {
            //发送支付宝二维码
            COMMAND = BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_ALIPAY_QRCODE.getCode();
        } else if (moneyQrcode == 2) {
            //发送微信二维码
            COMMAND = BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_WXPAY_QRCODE.getCode();
        } else if (moneyQrcode == 3) {
            //发送QQ二维码
            COMMAND = BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_QQPAY_QRCODE.getCode();
        } else if (moneyQrcode == 4) {
            //发送Paypal二维码
            COMMAND = BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_PAYPAL_QRCODE.getCode();
        } else if (moneyQrcode == 5) {
            //发送OTHER二维码
            COMMAND = BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_OTHER_QRCODE.getCode();
        }
        // The match uses whatever choice is saved when the reply is parsed; the further data is
        // sent with sendRangeQrB and a delete posts 100115.
        if (cmdData[1] == COMMAND) {
            Logger.d("BleData", "=L2Parse=KEY_QRCode=status=" + ByteConverter.byteToInt(cmdData[3]));
            if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_DEL.getCode()) {
                EventBus.getDefault().post(new IndexedValue<>(100115));
            } else if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_WRITE.getCode()) {
                if (cmdData[3] == 0) {
                    if (cmdData.length >= 12) {
                        //0.文件发送成功 再次发送剩余的文件
                        byte[] fileSizeBytes = new byte[4];
                        byte[] saveSizeBytes = new byte[4];
                        System.arraycopy(cmdData, 0 + 4, fileSizeBytes, 0, 4);
                        System.arraycopy(cmdData, 4 + 4, saveSizeBytes, 0, 4);
                        long fileSize = ByteConverter.arrayToLong(fileSizeBytes);
                        long saveSize = ByteConverter.arrayToLong(saveSizeBytes);
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_WATCHFACE=data==" + ByteConverter.formatBytes(cmdData));
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_WATCHFACE=totalFile==" + fileSize);
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_WATCHFACE=saveFile==" + saveSize);

                        if (fileSize > BleFileSender.getFileSize()) {
                            ClockPushDialog.getInstance(mContext).getTransferListener().onProgress(-1);
                        } else {
                            if (saveSize < fileSize) {
                                //还有剩余，发剩余的文件，并更新进度值
                                BleFileSender.sendRangeQrB(saveSize, fileSize);
                                ClockPushDialog.getInstance(mContext).getTransferListener().onProgress((int) (saveSize * 100 / fileSize));
                            }

                            if (saveSize == fileSize) {
                                //都发送完成
                                //更新进度，收到完成的回复
                                ClockPushDialog.getInstance(mContext.getApplicationContext()).getTransferListener().onProgress(100);
                                ClockPushDialog.getInstance(mContext).getTransferListener().onTransferSuccess();

                                //发送完成，释放队列
                                TransferQueue.sleepMs = 100;
                                TransferQueue.batchSize = 50;
                                TransferQueue.getInstance().released = false;
                            }
                        }
                    }
                } else {
                    //发送失败
                    Logger.d("BleData", "=L2Parse=KEY_WATCHFACE=failed");
                }
            }
        }

        //OTA文件发送
        if (cmdData[1] == BleConstants.FILE_TRANSFER_COMMAND_ID.KEY_OTA_FILE.getCode()) {

            // OTA replies send further data with sendRangeQrD and post 100116 on delete.
            Logger.d("BleData", "=L2Parse=KEY_QRCode=status=" + ByteConverter.byteToInt(cmdData[3]));
            if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_DEL.getCode()) {
                EventBus.getDefault().post(new IndexedValue<>(100116));
            } else if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_WRITE.getCode()) {
                if (cmdData[3] == 0) {
                    if (cmdData.length >= 12) {
                        //0.文件发送成功 再次发送剩余的文件
                        byte[] fileSizeBytes = new byte[4];
                        byte[] saveSizeBytes = new byte[4];
                        System.arraycopy(cmdData, 0 + 4, fileSizeBytes, 0, 4);
                        System.arraycopy(cmdData, 4 + 4, saveSizeBytes, 0, 4);
                        long fileSize = ByteConverter.arrayToLong(fileSizeBytes);
                        long saveSize = ByteConverter.arrayToLong(saveSizeBytes);
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_WATCHFACE=data==" + ByteConverter.formatBytes(cmdData));
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_WATCHFACE=totalFile==" + fileSize);
                        Logger.d("BleData", "BleDataQ=L2Parse=KEY_WATCHFACE=saveFile==" + saveSize);

                        if (fileSize > BleFileSender.getFileSize()) {
                            ClockPushDialog.getInstance(mContext).getTransferListener().onProgress(-1);
                        } else {
                            if (saveSize < fileSize) {
                                //还有剩余，发剩余的文件，并更新进度值
                                BleFileSender.sendRangeQrD(saveSize, fileSize);

                                ClockPushDialog.getInstance(mContext).getTransferListener().onProgress((int) (saveSize * 100 / fileSize));
                            }

                            if (saveSize == fileSize) {
                                //都发送完成
                                //更新进度，收到完成的回复
                                ClockPushDialog.getInstance(mContext).getTransferListener().onProgress(100);
                                ClockPushDialog.getInstance(mContext).getTransferListener().onTransferSuccess();

                                //发送完成，释放队列
                                TransferQueue.sleepMs = 100;
                                TransferQueue.batchSize = 50;
                                TransferQueue.getInstance().released = false;
                            }
                        }
                    }
                } else {
                    //发送失败
                    Logger.d("BleData", "=L2Parse=KEY_WATCHFACE=failed");
                }
            }
        }
    }

    /**
     * One-second debounce for live oxygen: if no newer reading arrived, stores data[0] as an
     * oxygen record stamped with the phone arrival time rather than a device time, then posts
     * 11140; a zero value is dropped.
     */
    private void scheduleOxygenSave(byte[] data, long timestamp) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling first ends this Timer's thread after its single run, whatever the
                // comparison below finds.
                timer.cancel();
                if (timestamp == oxygenTimestamp) {
                    //血氧
                    int[] oxyTime = DateUtils.splitTimestamp(timestamp);
                    int oxyData = ByteConverter.byteToInt(data[0]);
                    Logger.d("BleData", "=L2Parse=KEY_BLOODOXYGEN_DATA=year=" + oxyTime[0] + "==" + oxyTime[1]
                            + "==" + oxyTime[2] + "==" + oxyTime[3] + "==" + oxyTime[4] + "==" + oxyTime[5]);
                    Logger.d("BleData", "=L2Parse=KEY_BLOODOXYGEN_DATA=blData=" + oxyData);
                    if (oxyData != 0) {
                        OxygenBean oxygenBean = new OxygenBean();
                        oxygenBean.setTime("" + timestamp);
                        oxygenBean.setYear(oxyTime[0]);
                        oxygenBean.setMonth(oxyTime[1]);
                        oxygenBean.setDay(oxyTime[2]);
                        oxygenBean.setHour(oxyTime[3]);
                        oxygenBean.setMinute(oxyTime[4]);
                        oxygenBean.setOxygenValue(oxyData);
                        BeanStoreRegistry.getInstance().getOxygenStore().insertOrReplace(oxygenBean);
                        EventBus.getDefault().post(new IndexedValue<>(11140));
                    }
                }
            }
        }, 1000);

    }


    private void handleSleepData(byte[] cmdData) {
        // Sleep reads only: 7-byte records of time, mode and two one-byte values stored as softly
        // and strong. Beans are built on the calling thread, the last record decides whether to
        // query again, and saving happens later on a background thread through AsyncRunner.
        Logger.d("BleData", "dealSleepData=>BleData=L2Parse=KEY_SLEEP_DATA=start=" + HexUtils.toHexString(cmdData));

        if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {
            //读取睡眠数据
            byte[] hd = new byte[cmdData.length - 3];
            System.arraycopy(cmdData, 3, hd, 0, cmdData.length - 3);
            // E.g. 24 payload bytes give 3 records, and the 3 leftover bytes are ignored.
            int sleepFrames = (hd.length / 7);
            Logger.d("BleData", "=L2Parse=KEY_SLEEP_DATA=size=" + sleepFrames);

            List<RTKSleepBean> sleepList = new ArrayList<>();
            for (int i = 0; i < sleepFrames; i++) {
                byte[] sleepByte = new byte[4];//时间
                byte[] modeByte = new byte[1];
                byte[] softlyByte = new byte[1];
                byte[] strongByte = new byte[1];
                System.arraycopy(hd, i * 7, sleepByte, 0, 4);
                System.arraycopy(hd, i * 7 + 4, modeByte, 0, 1);
                System.arraycopy(hd, i * 7 + 5, softlyByte, 0, 1);
                System.arraycopy(hd, i * 7 + 6, strongByte, 0, 1);

                long timeStamp = StringFormatter.bytesToInt(sleepByte);
                long timeStampNew = TimeFormatter.convertDeviceTimeToMillis(timeStamp);
                int[] recordTime = DateUtils.splitTimestamp(timeStampNew);
                Logger.d("BleData", "=L2Parse=KEY_SLEEP_DATA=byteToInt=" + timeStamp);
                Logger.d("BleData", "=L2Parse=KEY_SLEEP_DATA=mode=" + ByteConverter.arrayToInt(modeByte));

                Logger.d("BleData", "=L2Parse=KEY_SLEEP_DATA=year=" + recordTime[0] + "==" + recordTime[1]
                        + "==" + recordTime[2] + "==" + recordTime[3] + "==" + recordTime[4] + "==" + recordTime[5]);

                RTKSleepBean rtkSleepBean = new RTKSleepBean();
                // The converted time is kept as a long in UtcTime, which the background step uses
                // to find existing entries.
                rtkSleepBean.setUtcTime(timeStampNew);
                rtkSleepBean.setYear(recordTime[0]);
                rtkSleepBean.setMonth(recordTime[1]);
                rtkSleepBean.setDay(recordTime[2]);
                rtkSleepBean.setHour(recordTime[3]);
                rtkSleepBean.setMinute(recordTime[4]);
                rtkSleepBean.setMode(ByteConverter.arrayToInt(modeByte));
                rtkSleepBean.setSoftly(ByteConverter.arrayToInt(softlyByte));
                rtkSleepBean.setStrong(ByteConverter.arrayToInt(strongByte));

                sleepList.add(rtkSleepBean);

                // Only a change of date triggers another sleep query; the time of day is not
                // compared.
                if (i == sleepFrames - 1) {
                    //需要同步的时间
                    long nowTime = System.currentTimeMillis();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(nowTime);
                    int hour = calendar.get(Calendar.HOUR);
                    int minute = calendar.get(Calendar.MINUTE);

                    //当前的日期
                    int recordDays = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
                    //最后一条记录的日期
                    int lastDays = recordTime[0] * 10000 + recordTime[1] * 100 + recordTime[2];
                    if (recordDays > lastDays) {
                        //最后同步的时间不是今天，立刻同步
                        BleDataSync.getInstance().querySleepData();
                    }
                }

            }

            // Saving runs off the calling thread, so handleSleepData returns before any record is
            // stored, and event 11007 is posted only after the loop over the batch ends.
            AsyncRunner.runInBackground(new Action<Object>() {
                @Override
                public void perform() {
                    for (RTKSleepBean rtkSleepBean : sleepList) {
                        // 已存在相同时间的记录则跳过
                        List<RTKSleepBean> rtkSleepBeans = BeanStoreRegistry.getInstance().getRtkSleepStore().queryWhere(RTKSleepBeanDao.Properties.UtcTime.eq(rtkSleepBean.getUtcTime()));
                        // A record whose UtcTime already exists in the store is skipped rather
                        // than replaced, so the stored entry for that time keeps its values.
                        if (rtkSleepBeans != null && rtkSleepBeans.size() > 0) {
                            continue;
                        }
                        BeanStoreRegistry.getInstance().getRtkSleepStore().insertOrReplace(rtkSleepBean);
                    }

                    EventBus.getDefault().post(new IndexedValue<>(11007));

                }
            });

        }

    }

    /**
     * One-second debounce for live blood pressure: reads systolic from data[0] and diastolic from
     * data[1], and if both are non-zero stores them with the phone arrival time and posts 11045.
     */
    private void scheduleBloodPressSave(byte[] data, long timestamp) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (timestamp == bpTimestamp) {
                    //血压
                    int[] drTime = DateUtils.splitTimestamp(timestamp);
                    int high_bp = ByteConverter.byteToInt(data[0]);
                    int low_bp = ByteConverter.byteToInt(data[1]);
                    Logger.d("BleData", "=L2Parse=KEY_BP_DATA=high_bp=" + high_bp + "=low_bp=" + low_bp);

                    if (!(high_bp == 0 || low_bp == 0)) {
                        BloodPressBean bloodPressBean = new BloodPressBean();
                        bloodPressBean.setTime("" + timestamp);
                        bloodPressBean.setYear(drTime[0]);
                        bloodPressBean.setMonth(drTime[1]);
                        bloodPressBean.setDay(drTime[2]);
                        bloodPressBean.setHour(drTime[3]);
                        bloodPressBean.setMinute(drTime[4]);
                        bloodPressBean.setDiastolic(low_bp);
                        bloodPressBean.setSystolic(high_bp);
                        BeanStoreRegistry.getInstance().getBloodPressStore().insertOrReplace(bloodPressBean);
                        EventBus.getDefault().post(new IndexedValue<>(11045));
                    }
                }
            }
        }, 1000);
    }

    /**
     * One-second debounce for live heart rate: the task of the newest reading sends queryHrData,
     * and earlier tasks find hrTimestamp changed and do nothing.
     */
    private void scheduleHeartRateSync(byte[] data, long timestamp) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (timestamp == hrTimestamp) {
                    BleDataSync.getInstance().queryHrData();
                }
            }
        }, 1000);
    }

    /**
     * 处理蓝牙命令
     */
    public void parse(byte[] cmdData, byte[] headData) {
        // Stored first because handlers read headData[1] while handling this same frame.
        this.headData = headData;
        Logger.d("BleData", "=L2Parse=start=");
        // A frame shorter than three bytes lacks group, command and operation bytes, so it is
        // dropped with an error log.
        if (cmdData.length < 3) {
            Logger.d("BleData", "=L2Parse=error=");
            return;
        }
        //处理响应数据
        if (headData[1] == 0x01 && cmdData[0] != 0x00) {
            //发送响应
            L2Bean l2bean = new L2Bean();
            // The acknowledgement is an L2 body repeating group, command and operation with no
            // payload, wrapped by an L1 response header; the two are joined header first and
            // written with no callback. It goes out before the frame is handled, and only when
            // header byte 1 is 0x01 and the group is non-zero.
            byte[] responseL2 = l2bean.L2Pack(cmdData[0], cmdData[1], cmdData[2], null);
            L1Bean l1bean = new L1Bean();
            byte[] responseL1All = l1bean.L1PackResponse(responseL2);
            byte[] packageResponse = ByteConverter.concat(responseL1All, responseL2);
            BleLinker.getInstance().writeData(packageResponse, null);
        }

        if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_WRITE.getCode()) {
            //写

        } else if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_READ.getCode()) {
            //读

        } else if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_ADD.getCode()) {
            //增

        } else if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_DEL.getCode()) {
            //删除

        }

        // The group ID picks the handler; a group matching none of these is ignored after the
        // optional acknowledgement.
        if (cmdData[0] == BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID.getCode()) {
            handleSetConfigData(cmdData);
        } else if (cmdData[0] == BleConstants.COMMAND_ID.HEALTH_DATA_COMMAND_ID.getCode()) {
            handleHealthData(cmdData);
        } else if (cmdData[0] == BleConstants.COMMAND_ID.SYSTEM_CONTROL_COMMAND_ID.getCode()) {
            Logger.d("BleData", "=L2Parse=KEY_CAMERA=headData[1]=" + headData[1]);
            // Camera commands are ignored when header byte 1 is 0x11.
            if (headData[1] == 0x11) {
                return;
            }
            if (cmdData[1] == BleConstants.SYSTEM_CONTROL_COMMAND_ID.KEY_CAMERA.getCode()) {
                Logger.d("BleData", "=L2Parse=KEY_CAMERA=byteToInt2=" + cmdData[2]);
                Logger.d("BleData", "=L2Parse=KEY_CAMERA=byteToInt3=" + cmdData[3]);
                if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_WRITE.getCode()) {
                    // A camera write with byte 3 of 0, 1 or 2 posts 11122, 11121 or 11124; any
                    // other value posts nothing.
                    if (cmdData[3] == 0) {
                        EventBus.getDefault().post(new IndexedValue<>(11122));
                    } else if (cmdData[3] == 1) {
                        EventBus.getDefault().post(new IndexedValue<>(11121));
                    } else if (cmdData[3] == 2) {
                        EventBus.getDefault().post(new IndexedValue<>(11124));
                    }
                }
            }
        } else if (cmdData[0] == BleConstants.COMMAND_ID.FILE_TRANSFER_COMMAND_ID.getCode()) {
            handleFileTransferData(cmdData);
        } else if (cmdData[0] == BleConstants.COMMAND_ID.NOTIFY_COMMAND_ID.getCode()) {
            //手机操作
            if (cmdData[1] == BleConstants.NOTIFY_COMMAND_ID.KEY_AMS_MSG.getCode()) {
                Logger.d("BleData", "=L2Parse=KEY_AMS_MSG=byteToInt=");
                // Media-control byte 3 values 2 to 6 post events 11132 to 11136 in order; other
                // values are ignored.
                if (cmdData[3] == 0x02) {
                    EventBus.getDefault().post(new IndexedValue<>(11132));
                } else if (cmdData[3] == 0x03) {
                    EventBus.getDefault().post(new IndexedValue<>(11133));
                } else if (cmdData[3] == 0x04) {
                    EventBus.getDefault().post(new IndexedValue<>(11134));
                } else if (cmdData[3] == 0x05) {
                    EventBus.getDefault().post(new IndexedValue<>(11135));
                } else if (cmdData[3] == 0x06) {
                    EventBus.getDefault().post(new IndexedValue<>(11136));
                }

            } else if (cmdData[1] == BleConstants.NOTIFY_COMMAND_ID.KEY_CALENDAR_MSG.getCode()) {

                Log.d("Schedule", "Schedule ======= " + cmdData);
                if (cmdData[2] == BleConstants.BLE_OPERATION.KEY_ADD.getCode()) {
                    // When the device reports an added calendar entry, the phone sends its
                    // schedule again.
                    BleDataSync.getInstance().resendSchedule(mContext);
                }

            }
        } else if (cmdData[0] == BleConstants.COMMAND_ID.BOND_COMMAND_ID.getCode()) {
            // Bond replies carry device identity and capability data and are decoded by
            // handleBondData.
            handleBondData(cmdData);
        }
    }
}
