/*
 * Parses comma-separated text lines from a connected device and routes each by its first field:
 * GET and RET replies, PS GET echoes, and two-digit numeric codes whose second field selects a
 * handler. Most handlers split payload fields on '|' and turn them into beans saved through
 * BeanStoreRegistry or into values written to DevicePrefs. They also post IndexedValue events on
 * the default EventBus. After consuming a reply, most handlers call the matching requestCodeNN
 * method on BleCommandManager. Code 17 packs several commands into one line: handleBatch replays
 * each through receiveCommand while the static inBatch flag stops the step, sleep and heart rate
 * handlers from sending their own follow-up requests, then sends a single requestCode17.
 */
package app.ble.command;

import app.cyvefen.BitUtil;
import app.cyvefen.DevicePrefs;
import app.dao.BeanStoreRegistry;
import app.holder.IndexedValue;
import org.greenrobot.eventbus.EventBus;
import util.log.Logger;

import android.text.TextUtils;
import android.util.Log;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.bean.greendao.AlarmBean;
import com.mirodex.qdfitpro.bean.greendao.BloodPressBean;
import com.mirodex.qdfitpro.bean.greendao.DeviceInfoBean;
import com.mirodex.qdfitpro.bean.greendao.HeartRateBean;
import com.mirodex.qdfitpro.bean.greendao.ImmunityBean;
import com.mirodex.qdfitpro.bean.greendao.PlatformBean;
import com.mirodex.qdfitpro.bean.greendao.SleepBean;
import com.mirodex.qdfitpro.bean.greendao.StepBean;
import com.mirodex.qdfitpro.bean.greendao.TemperatureBean;
import com.mirodex.qdfitpro.bean.greendao.WaterClockBean;

import java.util.List;

public class BleCommandReceiver {

    /**
     * Assigned only inside getInstance and never cleared, so once created the same receiver serves
     * every later call.
     */
    private static BleCommandReceiver instance;

    /**
     * Creates the receiver on the first call and returns that same object on every later call.
     */
    public static BleCommandReceiver getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new BleCommandReceiver();
        return instance;
    }

    /**
     * True only while handleBatch replays the commands packed in a code-17 line. handleStepData,
     * handleSleep and handleHeartRate read it to skip their follow-up request, because handleBatch
     * sends one requestCode17 after the last packed command. Being static, it is shared by every
     * receiver object.
     */
    private static boolean inBatch;

    /**
     * Entry point for one text line from the device. Apart from GET, SEND, SET and RET, every code
     * the chain reaches reads strings[1], so a single-field line such as '05' throws
     * ArrayIndexOutOfBoundsException. A first field that matches no branch is only logged.
     */
    public void receiveCommand(String s) {
        Log.d("BleDataReceive", "getCommond=data===" + s);
        {
            // String.split drops trailing empty fields, so '03,1,' yields two fields and the
            // handler gets an empty payload.
            String[] strings = s.split(",");
            /*
             判断GET命令
             */
            if (strings[0].equals("GET")) {
                // GET replies keep the 'GET' token at index 0, so handleGetResponse finds the
                // reply type at index 1 and the records from index 2 on.
                handleGetResponse(strings);
                /*
                 *SEND命令不处理，直接丢弃
                 */
            } else if (strings[0].equals("SEND")) {
                ignoreSend(strings);
                /*
                 判断SET命令
                 */
            } else if (strings[0].equals("SET")) {
                ignoreSet(strings);
            } else if (strings[0].equals("PS") && strings[1].equals("GET")) {
                handlePsGet(strings);
                /*
                 *判断RET返回命令
                 */
            } else if (strings[0].equals("RET")) {
                // Drops only the leading 'RET' so the rest lines up with the GET layout: for
                // 'RET,x,2,a|b|c|d' the copy is 'x,2,a|b|c|d', and the reply type comes from the
                // third field of the original line.
                String[] result = new String[strings.length - 1];
                for (int i = 1; i < strings.length; i++) {
                    result[i - 1] = strings[i];
                }
                handleGetResponse(result);
            } else if (strings[0].equals("01")) {
                // For the numeric codes, the second field decides whether anything happens; here
                // only 1 and 5 lead to a handler. skipHeader removes both header fields so the
                // handler sees the payload starting at index 0.
                if (strings[1].equals("1") || strings[1].equals("5")) {
                    handleDeviceInfo(skipHeader(strings));
                }
            } else if (strings[0].equals("02")) {
                if (strings[1].equals("6")) {
                    handleUserProfile(skipHeader(strings));
                }
            } else if (strings[0].equals("03")) {
                // Values 9, 1 and 5 all reach handleStepData. The two checks test the same field,
                // so at most one of them matches and each line is handled at most once.
                if (strings[1].equals("9")) {
                    handleStepData(skipHeader(strings));
                }
                if (strings[1].equals("1") || strings[1].equals("5")) {
                    handleStepData(skipHeader(strings));
                }
            } else if (strings[0].equals("04")) {
                if (strings[1].equals("1") || strings[1].equals("5")) {
                    handleSleep(skipHeader(strings));
                }
            } else if (strings[0].equals("05")) {
                if (strings[1].equals("1") || strings[1].equals("5")) {
                    handleHeartRate(skipHeader(strings));
                }
            } else if (strings[0].equals("06")) {
                if (strings[1].equals("6")) {
                    handleAlarm(skipHeader(strings));
                }
            } else if (strings[0].equals("07")) {
                if (strings[1].equals("6")) {
                    handleSedentary(skipHeader(strings));
                }
            } else if (strings[0].equals("08")) {
                if (strings[1].equals("6")) {
                    handleWaterClock(skipHeader(strings));
                }
            } else if (strings[0].equals("10")) {
                // Two checks on the same field: 6 goes to handleFlagResult and 8 to
                // handleSwitchResult. Any other value does nothing.
                if (strings[1].equals("6")) {
                    handleFlagResult(skipHeader(strings));
                }
                if (strings[1].equals("8")) {
                    handleSwitchResult(skipHeader(strings));
                }
            } else if (strings[0].equals("11")) {
                if (strings[1].equals("7")) {
                    handleIntValue(skipHeader(strings));
                }
            } else if (strings[0].equals("12")) {
                // Nothing is stored for code 12. A third field of 1, 2 or 3 picks one of three
                // event codes, another value posts nothing, and '12,6' with no third field throws
                // ArrayIndexOutOfBoundsException.
                if (strings[1].equals("6")) {
                    if (strings[2].equals("1")) {
                        EventBus.getDefault().post(new IndexedValue<>(11121));
                    } else if (strings[2].equals("2")) {
                        EventBus.getDefault().post(new IndexedValue<>(11124));
                    } else if (strings[2].equals("3")) {
                        EventBus.getDefault().post(new IndexedValue<>(11122));
                    }
                }
            } else if (strings[0].equals("13")) {
                if (strings[1].equals("1") || strings[1].equals("5")) {
                    handleBloodPress(skipHeader(strings));
                }
            } else if (strings[0].equals("14")) {
                if (strings[1].equals("1") || strings[1].equals("5")) {
                    handleTemperature(skipHeader(strings));
                }
            } else if (strings[0].equals("15")) {
                if (strings[1].equals("1") || strings[1].equals("5")) {
                    handleImmunity(skipHeader(strings));
                }
            } else if (strings[0].equals("16")) {
                if (strings[1].equals("1") || strings[1].equals("5")) {
                    handleAckReset(skipHeader(strings));
                }
            } else if (strings[0].equals("17")) {//批量数据
                if (strings[1].equals("1") || strings[1].equals("5")) {
                    // The raw line s is passed, not the split fields, because handleBatch pulls
                    // the packed commands out of the unsplit text with BitUtil.extractBracketed.
                    handleBatch(s);
                }
            } else if (strings[0].equals("18")) {
                // Value 5 answers the device with the text stored under 'device_md5', which is
                // empty when nothing was saved. Value 6 forwards the third field, or an empty
                // string when it is missing, in an event. Both branches do nothing while
                // BTNotificationApplication.getInstance() is null.
                if (strings[1].equals("5")) {
                    if (BTNotificationApplication.getInstance() != null) {
                        String md5 = DevicePrefs.readStringPreference(BTNotificationApplication.getInstance(), "device_md5", "");
                        BleCommandManager.getInstance().sendTextCommand("18,2,", md5);
                    }
                }else if (strings[1].equals("6")) {
                    if (BTNotificationApplication.getInstance() != null) {
                        String result = strings.length > 2 ? strings[2] : "";
                        EventBus.getDefault().post(new IndexedValue<>(11053,result));
                    }
                }
            }
        }
    }

    /**
     * Returns a new array without the two header fields; for example, ['05','1','a|b'] becomes
     * ['a|b']. Callers have already read strings[1], so the input has at least two elements. The
     * result may be empty, and the handlers' loops then do nothing.
     */
    private String[] skipHeader(String[] strings) {
        String[] result = new String[strings.length - 2];
        for (int i = 2; i < strings.length; i++) {
            result[i - 2] = strings[i];
        }
        return result;
    }

    /**
     * Handles GET replies and RET replies with the RET token removed; strings[1] is the reply
     * type, so a lone 'GET' throws. Type 1 is ignored, type 0 saves a PlatformBean, and types 2, 3
     * and 4 save step, sleep and heart rate beans. Any other type does nothing. Unlike the
     * skipHeader handlers, types 2, 3 and 4 always send their follow-up request, whatever inBatch
     * holds.
     */
    private void handleGetResponse(String[] strings) {
        if ("1".equals(strings[1])) {
            // 不处理
        } else {
            if ("0".equals(strings[1])) {
                /*
                 表明是平台信息反馈
                 */
                String platform = strings[2];
                // Platform replies need fields 0 to 12, otherwise ArrayIndexOutOfBoundsException
                // is thrown. A non-numeric value at indices 4 to 9 throws NumberFormatException
                // before anything is saved.
                String version = strings[3];
                int isHasStep = Integer.parseInt(strings[4]);
                int isHasSleep = Integer.parseInt(strings[5]);
                int longSit = Integer.parseInt(strings[6]);
                int heartRate = Integer.parseInt(strings[7]);
                int stepHistory = Integer.parseInt(strings[8]);
                int sleepHistory = Integer.parseInt(strings[9]);
                int screenType = 0;
                int scrrenWeight = 0;
                int scrrenHeight = 0;
                // Screen details arrive as 'type|width|height'; for example, '1|240|280' gives
                // screenType 1, scrrenWeight 240 and scrrenHeight 280. Only the first three parts
                // are used, and without a '|' all three stay 0.
                if (strings[10].contains("|")) {
                    String[] secondChild = strings[10].split("\\|");
                    for (int j = 0; j < secondChild.length; j++) {
                        screenType = Integer.parseInt(secondChild[0]);
                        scrrenWeight = Integer.parseInt(secondChild[1]);
                        scrrenHeight = Integer.parseInt(secondChild[2]);
                    }
                }
                String btMac = strings[11];
                String versionName = strings[12];
                Log.d("BleDataReceive", "====platform==" + platform + "==version==" + version + "==" +
                        "isHasStep==" + isHasStep + "==isHasSleep==" + isHasSleep + "==longSit==" + longSit +
                        "==heartRate==" + heartRate + "==stepHistory==" + stepHistory + "==sleepHistory==" + sleepHistory +
                        "==screenType==" + screenType + "==scrrenWeight==" + scrrenWeight + "==scrrenHeight==" + scrrenHeight +
                        "==btMac==" + btMac + "==versionName==" + versionName);
                PlatformBean platformBean = new PlatformBean();
                platformBean.setVersionName(versionName);
                platformBean.setVersion(version);
                platformBean.setStepHistory(stepHistory);
                platformBean.setSleepHistory(sleepHistory);
                platformBean.setScreenType(screenType);
                platformBean.setScrrenHeight(scrrenHeight);
                platformBean.setScrrenWeight(scrrenWeight);
                platformBean.setPlatform(platform);
                platformBean.setLongSit(longSit);
                platformBean.setIsHasStep(isHasStep);
                platformBean.setIsHasSleep(isHasSleep);
                platformBean.setHeartRate(heartRate);
                platformBean.setBtMac(btMac);
                // The platform branch saves only; it posts no event and sends no follow-up
                // request.
                BeanStoreRegistry.getInstance().getPlatformStore().save(platformBean);
            } else if ("2".equals(strings[1])) {
                /*
                 表明是步数数据反馈
                 */
                for (int i = 2; i < strings.length; i++) {
                    // Each field containing '|' is one record, 'year-month-day
                    // hour:minute|steps|distance|calories'. Fields without '|' are skipped, and a
                    // record with fewer parts throws ArrayIndexOutOfBoundsException.
                    if (strings[i].contains("|")) {
                        String[] secondChild = strings[i].split("\\|");
                        String time = secondChild[0];
                        String step = secondChild[1];
                        String distance = secondChild[2];
                        String calulies = secondChild[3];
                        Log.d("BleDataReceive", "==doGetCommond==time=" + time + "==step==" + step + "==distance==" + distance + "==calulies==" + calulies);

                        String[] threeChild = time.split(" ");
                        String[] fourChild = threeChild[0].split("-");

                        String year = fourChild[0];
                        String month = fourChild[1];
                        String day = fourChild[2];

                        String[] fiveChild = threeChild[1].split(":");
                        String hour = fiveChild[0];
                        String minute = fiveChild[1];
                        Log.d("BleDataReceive", "==doGetCommond==year=" + year + "==month==" + month + "==day==" + day + "==hour==" + hour + "==minute==" + minute);
                        StepBean stepBean = new StepBean();
                        stepBean.setTime(time);
                        stepBean.setYear(Integer.parseInt(year));
                        stepBean.setMonth(Integer.parseInt(month));
                        stepBean.setDay(Integer.parseInt(day));
                        stepBean.setHour(Integer.parseInt(hour));
                        stepBean.setMinute(Integer.parseInt(minute));
                        stepBean.setDayStep(Integer.parseInt(step));
                        // Distance and calories are divided by 10, so '1234' is stored as 123.4
                        // and '57' as 5.7.
                        stepBean.setDayDistance(Float.parseFloat(distance) / 10);
                        stepBean.setDayCalories(Float.parseFloat(calulies) / 10);
                        BeanStoreRegistry.getInstance().getStepStore().save(stepBean);
                        // One event per saved record, so a reply holding three records posts three
                        // events.
                        EventBus.getDefault().post(new IndexedValue<>(11006));
                    }
                }
                // Runs after the loop even when no record matched, so an empty step reply still
                // triggers requestCode03.
                BleCommandManager.getInstance().requestCode03();
            } else if ("3".equals(strings[1])) {
                /*
                 表明是睡眠数据反馈
                 */
                for (int i = 2; i < strings.length; i++) {
                    if (strings[i].contains("|")) {
                        String[] secondChild = strings[i].split("\\|");
                        String currentTime = secondChild[0];
                        String deepSleepTime = secondChild[1];
                        String lightSleepTime = secondChild[2];
                        Log.d("BleDataReceive", "==doGetCommond==currentTime=" + currentTime + "==deepSleepTime==" + deepSleepTime + "==lightSleepTime==" + lightSleepTime);

                        // Sleep records carry only a date, 'year-month-day', with no time of day.
                        // Deep and light sleep are each given as 'hours:minutes'.
                        String[] threeChild = currentTime.split("-");
                        String year = threeChild[0];
                        String month = threeChild[1];
                        String day = threeChild[2];

                        String[] deepSleep = deepSleepTime.split(":");
                        int deepSleepHour = Integer.parseInt(deepSleep[0]);
                        int deepSleepMinute = Integer.parseInt(deepSleep[1]);

                        String[] lightSleep = lightSleepTime.split(":");
                        int lightSleepHour = Integer.parseInt(lightSleep[0]);
                        int lightSleepMinute = Integer.parseInt(lightSleep[1]);

                        // Minutes are summed and carried into hours: deep '2:40' and light '3:35'
                        // give 75 minutes, so fullHour is 1, leftMinute is 15, and the total is
                        // 2+3+1 = 6 hours 15 minutes. fullMinute / 60 is already integer division,
                        // so Math.floor does not change the result.
                        int fullMinute = deepSleepMinute + lightSleepMinute;
                        int fullHour = (int) Math.floor(fullMinute / 60);
                        int leftMinute = fullMinute % 60;
                        SleepBean sleepBean = new SleepBean();
                        sleepBean.setTime(currentTime);
                        sleepBean.setYear(Integer.parseInt(year));
                        sleepBean.setMonth(Integer.parseInt(month));
                        sleepBean.setDay(Integer.parseInt(day));
                        sleepBean.setDeepSleep(deepSleepTime);
                        sleepBean.setDeepSleepHour(deepSleepHour);
                        sleepBean.setDeepSleepMinute(deepSleepMinute);
                        sleepBean.setLightSleep(lightSleepTime);
                        sleepBean.setLightSleepHour(lightSleepHour);
                        sleepBean.setLightSleepMinute(lightSleepMinute);
                        // The minute part is not zero-padded: 7 hours 5 minutes is stored as
                        // '7:5'.
                        sleepBean.setTotalSleep((deepSleepHour + lightSleepHour + fullHour) + ":" + leftMinute);
                        sleepBean.setTotalSleepHour(deepSleepHour + lightSleepHour + fullHour);
                        sleepBean.setTotalSleepMinute(leftMinute);
                        BeanStoreRegistry.getInstance().getSleepStore().save(sleepBean);
                        EventBus.getDefault().post(new IndexedValue<>(11007));
                    }
                }
                BleCommandManager.getInstance().requestCode04();
            } else if ("4".equals(strings[1])) {
                // Heart rate records are 'year-month-day hour:minute|count', parsed the same way
                // as step records.
                for (int i = 2; i < strings.length; i++) {
                    if (strings[i].contains("|")) {
                        String[] secondChild = strings[i].split("\\|");
                        String time = secondChild[0];
                        String heartCount = secondChild[1];
                        Log.d("BleDataReceive", "==doGetCommond==time=" + time + "==heartCount==" + heartCount);

                        String[] threeChild = time.split(" ");
                        String[] fourChild = threeChild[0].split("-");

                        String year = fourChild[0];
                        String month = fourChild[1];
                        String day = fourChild[2];

                        String[] fiveChild = threeChild[1].split(":");
                        String hour = fiveChild[0];
                        String minute = fiveChild[1];
                        Log.d("BleDataReceive", "==doGetCommond==year=" + year + "==month==" + month + "==day==" + day + "==hour==" + hour + "==minute==" + minute);
                        // Only readings above 0 are saved (posting 11008); zero or negative counts are dropped.
                        if (Integer.parseInt(heartCount) > 0) {
                            HeartRateBean rateBean = new HeartRateBean();
                            rateBean.setTime(time);
                            rateBean.setYear(Integer.parseInt(year));
                            rateBean.setMonth(Integer.parseInt(month));
                            rateBean.setDay(Integer.parseInt(day));
                            rateBean.setHour(Integer.parseInt(hour));
                            rateBean.setMinute(Integer.parseInt(minute));
                            rateBean.setHeartbeat(Integer.parseInt(heartCount));
                            BeanStoreRegistry.getInstance().getHeartRateStore().save(rateBean);
                            EventBus.getDefault().post(new IndexedValue<>(11008));
                        }
                    }
                }
                // Requested after the loop even if every count was filtered out.
                BleCommandManager.getInstance().requestCode05();
            }
        }
    }

    /**
     * Handles code 01. strings[0] is the protocol version, strings[1] the function mask, and each
     * later field containing '|' is 'key|...' with the key in part 0. Keys 1, 6, 8, 9, 18 and 20
     * are read and others are ignored; a repeated key overwrites the earlier value. Results go to
     * DevicePrefs, AppConfig.screenResolution and a DeviceInfoBean. Then requestCode01 is sent and
     * an event is posted.
     */
    private void handleDeviceInfo(String[] strings) {
        String protocolVersion = strings[0];
        String funcMask = strings[1];
        // Starts disabled. Only a key-20 field with more than two parts turns it back on, so a
        // device that reports no such field ends disabled.
        BleCommandManager.getInstance().setEnabled(false);
        String deviceWeight = "";
        String deviceHeight = "";
        String deviceType = "";
        String fotaSupplier = "";
        String mid = "";
        String deviceVersion = "";
        // The vendor keeps this default unless a key-1 field supplies part 2. It is written to
        // 'device_customer' either way.
        String vendor = "ACMEFIT";
        int maxAlarm = 0;
        int maxWaterAlarm = 8;
        boolean supportCloseNotify = false;
        for (int i = 2; i < strings.length; i++) {
            if (strings[i].contains("|")) {
                String[] dialSize = strings[i].split("\\|");
                // Keys 1, 6, 8 and 9 take their value from part 2. A missing part 2, or a
                // non-numeric value for key 6 or 8, throws out of this method uncaught, so no bean
                // is saved.
                if (dialSize[0].equals("1")) {
                    vendor = dialSize[2];
                } else if (dialSize[0].equals("6")) {
                    maxAlarm = Integer.parseInt(dialSize[2]);
                } else if (dialSize[0].equals("8")) {
                    maxWaterAlarm = Integer.parseInt(dialSize[2]);
                } else if (dialSize[0].equals("9")) {
                    // Only the exact text '1' sets support to true; anything else gives false.
                    supportCloseNotify = dialSize[2].equals("1");
                } else if (dialSize[0].equals("18")) {
                    // Key 18 needs parts 0 to 5: part 2 is the type, part 3 the FOTA supplier,
                    // part 4 the mid and part 5 the version.
                    deviceType = dialSize[2];
                    fotaSupplier = dialSize[3];
                    mid = dialSize[4];
                    deviceVersion = dialSize[5];
                } else if (dialSize[0].equals("20")) {
                    // Key 20 is wrapped in try/catch, so a malformed resolution or dial section is
                    // printed and skipped while the device info is still saved. Settings written
                    // before the failure stay written.
                    try {
                        String dataDetail = dialSize[1];//分辨率，如 152x152
                        String[] dataDetail1 = dataDetail.split("x");
                        // Part 1 is 'widthxheight'; for example, '240x280' gives width '240' and
                        // height '280'. Without an 'x', dataDetail1[1] throws and the catch takes
                        // over.
                        deviceWeight = dataDetail1[0];
                        deviceHeight = dataDetail1[1];
                        AppConfig.screenResolution = dataDetail;
                        Logger.log("dbgc", "==" + dialSize.length);
                        Logger.log("dbgc", "=dataDetail2=" + dialSize[2]);
                        // The three dial_custom integer settings are reset to 0 for every key-20
                        // field, before support is decided.
                        DevicePrefs.setIntPreference(BTNotificationApplication.getInstance(), "dial_custom_type", 0);
                        DevicePrefs.setIntPreference(BTNotificationApplication.getInstance(), "dial_custom_style", 0);
                        DevicePrefs.setIntPreference(BTNotificationApplication.getInstance(), "dial_custom_position", 0);

                        // More than two parts means the device reports dial customisation, so
                        // support is recorded and the manager is enabled before parts 2 and 3 are
                        // read.
                        if(dialSize.length>2) {
                            DevicePrefs.setBooleanPreference(BTNotificationApplication.getInstance(), "dial_custom_support", true);
                            BleCommandManager.getInstance().setEnabled(true);
                                    // Part 2 is 'kind-list1[-list2]'. Kind '0' stores list1 as the
                                    // digital array and list2 as the position array; any other
                                    // kind stores list1 as the analog array.
                                    if (dialSize[2].contains("-")) {
                                        String[] dataDetail2 = dialSize[2].split("-");
                                        if(dataDetail2.length>1) {
                                            if (dataDetail2[0].equals("0")) {
                                                DevicePrefs.setStringPreference(BTNotificationApplication.getInstance(), "dial_custom_digital_arr", dataDetail2[1]);
                                                DevicePrefs.setStringPreference(BTNotificationApplication.getInstance(), "dial_custom_position_arr", dataDetail2[2]);
                                            } else {
                                                DevicePrefs.setStringPreference(BTNotificationApplication.getInstance(), "dial_custom_analog_arr", dataDetail2[1]);
                                            }
                                        }
                                    }
                                    // Part 3 follows the same rule as part 2. If both parts carry
                                    // the same kind, part 3's lists replace the ones part 2
                                    // stored.
                                    if (dialSize[3].contains("-")) {
                                        String[] dataDetail2 = dialSize[3].split("-");
                                        if(dataDetail2.length>1) {
                                            if (!dataDetail2[0].equals("0")) {
                                                DevicePrefs.setStringPreference(BTNotificationApplication.getInstance(), "dial_custom_analog_arr", dataDetail2[1]);
                                            } else {
                                                DevicePrefs.setStringPreference(BTNotificationApplication.getInstance(), "dial_custom_digital_arr", dataDetail2[1]);
                                                DevicePrefs.setStringPreference(BTNotificationApplication.getInstance(), "dial_custom_position_arr", dataDetail2[2]);
                                            }
                                        }
                                    }
                        }else {
                            // With two parts or fewer, customisation is marked unsupported and the
                            // manager stays disabled.
                            DevicePrefs.setBooleanPreference(BTNotificationApplication.getInstance(), "dial_custom_support", false);
                            BleCommandManager.getInstance().setEnabled(false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        Logger.log("dbgdevice", "==deviceWeight=" + deviceWeight + "==deviceHeight=" + deviceHeight);
        Logger.log("dbgvendor", "==customer=" + vendor);
        // Written even when empty: without a key-20 field, width and height stay ''.
        DevicePrefs.setStringPreference(BTNotificationApplication.getInstance(), "device_width", deviceWeight);//分辨率
        DevicePrefs.setStringPreference(BTNotificationApplication.getInstance(), "device_height", deviceHeight);
        DevicePrefs.setStringPreference(BTNotificationApplication.getInstance(), "device_customer", vendor);//customer
        // Fields with no matching key keep the defaults declared above, and deviceModel is always
        // empty here.
        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
        deviceInfoBean.setId(AppConfig.timeoutMs);
        deviceInfoBean.setProtocolVersion(protocolVersion);
        deviceInfoBean.setFuncMask(funcMask);
        deviceInfoBean.setMaxAlarm(maxAlarm);
        deviceInfoBean.setMaxWaterAlarm(maxWaterAlarm);
        deviceInfoBean.setSupportCloseNotify(supportCloseNotify);
        deviceInfoBean.setDeviceType(deviceType);
        deviceInfoBean.setFotaSupplier(fotaSupplier);
        deviceInfoBean.setMid(mid);
        deviceInfoBean.setDeviceModel("");
        deviceInfoBean.setDeviceVersion(deviceVersion);
        Log.d("BleDataReceive", "==receiveDeviceInfoCmd=" + deviceInfoBean.toString());
        BeanStoreRegistry.getInstance().getDeviceInfoStore().save(deviceInfoBean);
        // The follow-up request and the event come after the save, so a listener reacting to the
        // event can read the stored bean.
        BleCommandManager.getInstance().requestCode01();
        EventBus.getDefault().post(new IndexedValue<>(11047));
    }

    private static void ignoreSet(String[] strings) {
    }

    private void ignoreSend(String[] strings) {
    }

    /**
     * Receives the full 'PS,GET,...' array, so records start at index 2. Each 'goal|height|weight'
     * record is only logged and followed by an event. Nothing is saved and no follow-up request is
     * sent.
     */
    private void handlePsGet(String[] strings) {
        for (int i = 2; i < strings.length; i++) {
            if (strings[i].contains("|")) {
                String[] secondChild = strings[i].split("\\|");
                String goal = secondChild[0];
                String height = secondChild[1];
                String weight = secondChild[2];
                Log.d("BleDataReceive", "==doPsGetCommond=gogal==" + goal + "==height==" + height + "==weight==" + weight);
                EventBus.getDefault().post(new IndexedValue<>(11006));
            }
        }
    }

    /**
     * Same record layout and above-zero filter as the type-4 GET branch. It is fed the skipHeader
     * payload, so records start at index 0.
     */
    private void handleHeartRate(String[] strings) {
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].contains("|")) {
                String[] secondChild = strings[i].split("\\|");
                String time = secondChild[0];
                String heartCount = secondChild[1];
                Log.d("BleDataReceive", "==doGetCommond==time=" + time + "==heartCount==" + heartCount);

                String[] threeChild = time.split(" ");
                String[] fourChild = threeChild[0].split("-");

                String year = fourChild[0];
                String month = fourChild[1];
                String day = fourChild[2];

                String[] fiveChild = threeChild[1].split(":");
                String hour = fiveChild[0];
                String minute = fiveChild[1];
                Log.d("BleDataReceive", "==doGetCommond==year=" + year + "==month==" + month + "==day==" + day + "==hour==" + hour + "==minute==" + minute);
                // Same filter as the GET heart rate branch: a count of 0 or less is not saved.
                if (Integer.parseInt(heartCount) > 0) {
                    HeartRateBean rateBean = new HeartRateBean();
                    rateBean.setTime(time);
                    rateBean.setYear(Integer.parseInt(year));
                    rateBean.setMonth(Integer.parseInt(month));
                    rateBean.setDay(Integer.parseInt(day));
                    rateBean.setHour(Integer.parseInt(hour));
                    rateBean.setMinute(Integer.parseInt(minute));
                    rateBean.setHeartbeat(Integer.parseInt(heartCount));
                    BeanStoreRegistry.getInstance().getHeartRateStore().save(rateBean);
                    EventBus.getDefault().post(new IndexedValue<>(11008));
                }
            }
        }
        // Inside a code-17 batch the per-type request is skipped; handleBatch sends requestCode17
        // after the last packed command.
        if (inBatch) {
            return;
        }
        BleCommandManager.getInstance().requestCode05();
    }

    /**
     * Step counterpart of handleHeartRate, with the same record layout as the type-2 GET branch.
     * Distance and calories are divided by 10, so '85' becomes 8.5. Every record is saved,
     * including zero steps.
     */
    private void handleStepData(String[] strings) {
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].contains("|")) {
                String[] secondChild = strings[i].split("\\|");
                String time = secondChild[0];
                String step = secondChild[1];
                String distance = secondChild[2];
                String calulies = secondChild[3];
                Log.d("BleDataReceive", "==doGetCommond==time=" + time + "==step==" + step + "==distance==" + distance + "==calulies==" + calulies);

                String[] threeChild = time.split(" ");
                String[] fourChild = threeChild[0].split("-");

                String year = fourChild[0];
                String month = fourChild[1];
                String day = fourChild[2];

                String[] fiveChild = threeChild[1].split(":");
                String hour = fiveChild[0];
                String minute = fiveChild[1];
                Log.d("BleDataReceive", "==doGetCommond==year=" + year + "==month==" + month + "==day==" + day + "==hour==" + hour + "==minute==" + minute);
                StepBean stepBean = new StepBean();
                stepBean.setTime(time);
                stepBean.setYear(Integer.parseInt(year));
                stepBean.setMonth(Integer.parseInt(month));
                stepBean.setDay(Integer.parseInt(day));
                stepBean.setHour(Integer.parseInt(hour));
                stepBean.setMinute(Integer.parseInt(minute));
                stepBean.setDayStep(Integer.parseInt(step));
                stepBean.setDayDistance(Float.parseFloat(distance) / 10);
                stepBean.setDayCalories(Float.parseFloat(calulies) / 10);
                BeanStoreRegistry.getInstance().getStepStore().save(stepBean);
                EventBus.getDefault().post(new IndexedValue<>(11006));
            }
        }
        /*
        * 批量处理中不发送请求
        * */
        if (inBatch) {
            return;
        }
        BleCommandManager.getInstance().requestCode03();
    }

    /**
     * Sleep counterpart: each record is 'year-month-day|deep h:m|light h:m', and totals are
     * carried over as in the type-3 GET branch.
     */
    private void handleSleep(String[] strings) {
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].contains("|")) {
                String[] secondChild = strings[i].split("\\|");
                String currentTime = secondChild[0];
                String deepSleepTime = secondChild[1];
                String lightSleepTime = secondChild[2];

                Log.d("BleDataReceive", "==doGetCommond==currentTime=" + currentTime + "==deepSleepTime==" + deepSleepTime + "==lightSleepTime==" + lightSleepTime);

                String[] threeChild = currentTime.split("-");
                String year = threeChild[0];
                String month = threeChild[1];
                String day = threeChild[2];

                String[] deepSleep = deepSleepTime.split(":");
                int deepSleepHour = Integer.parseInt(deepSleep[0]);
                int deepSleepMinute = Integer.parseInt(deepSleep[1]);

                String[] lightSleep = lightSleepTime.split(":");
                int lightSleepHour = Integer.parseInt(lightSleep[0]);
                int lightSleepMinute = Integer.parseInt(lightSleep[1]);

                // Example: deep '1:50' and light '4:20' give 70 minutes, so one extra hour and 10
                // minutes, stored as '6:10'.
                int fullMinute = deepSleepMinute + lightSleepMinute;
                int fullHour = (int) Math.floor(fullMinute / 60);
                int leftMinute = fullMinute % 60;
                SleepBean sleepBean = new SleepBean();
                sleepBean.setTime(currentTime);
                sleepBean.setYear(Integer.parseInt(year));
                sleepBean.setMonth(Integer.parseInt(month));
                sleepBean.setDay(Integer.parseInt(day));
                sleepBean.setDeepSleep(deepSleepTime);
                sleepBean.setDeepSleepHour(deepSleepHour);
                sleepBean.setDeepSleepMinute(deepSleepMinute);
                sleepBean.setLightSleep(lightSleepTime);
                sleepBean.setLightSleepHour(lightSleepHour);
                sleepBean.setLightSleepMinute(lightSleepMinute);
                sleepBean.setTotalSleep((deepSleepHour + lightSleepHour + fullHour) + ":" + leftMinute);
                sleepBean.setTotalSleepHour(deepSleepHour + lightSleepHour + fullHour);
                sleepBean.setTotalSleepMinute(leftMinute);
                BeanStoreRegistry.getInstance().getSleepStore().save(sleepBean);
                EventBus.getDefault().post(new IndexedValue<>(11007));
            }
        }
        // As with steps and heart rate, a packed sleep command leaves the request to handleBatch.
        if (inBatch) {
            return;
        }

        BleCommandManager.getInstance().requestCode04();
    }

    /**
     * Replaces the local alarm list with the device's. The store is cleared first, so a payload
     * with no '|' record leaves it empty. Each record is 'time|repeat|ring|bellType|state'; the
     * time text becomes the title and state '1' marks the alarm checked. requestCode06 follows
     * whatever inBatch holds.
     */
    private void handleAlarm(String[] strings) {
        BeanStoreRegistry.getInstance().getAlarmStore().clear();
        for (int i = 0; i < strings.length; i++) {
            String filter = strings[0];
            if (strings[i].contains("|")) {
                String[] secondChild = strings[i].split("\\|");
                String time = secondChild[0];
                String repeat = secondChild[1];
                String ring = secondChild[2];
                String bellType = secondChild[3];
                String states = secondChild[4];
                Log.d("BleDataReceive", "receiveAlarmCmd===time=" + time + "=repeat=" + repeat + "=ring=" + ring + "=bellType=" + bellType + "=states=" + states);

                AlarmBean alarmBean = new AlarmBean();
                alarmBean.setTitle(time);
                alarmBean.setRepeatDays(repeat);
                alarmBean.setRing(ring);
                alarmBean.setBellType(bellType);
                // The repeat field goes to BitUtil.getRepeatDaysText as received, whereas
                // handleWaterClock converts and reverses it first.
                alarmBean.setLable(BitUtil.getRepeatDaysText(BTNotificationApplication.getInstance(), repeat));
                alarmBean.setIsChecked(states.equals("1"));
                BeanStoreRegistry.getInstance().getAlarmStore().save(alarmBean);
                EventBus.getDefault().post(new IndexedValue<>(11041));
            }
        }
        BleCommandManager.getInstance().requestCode06();
    }

    /**
     * Sedentary settings go to DevicePrefs, not a store. Each record is
     * 'status|interval|start|end|repeat'. With several records every setting is overwritten and
     * the last record wins, with one event per record.
     */
    private void handleSedentary(String[] strings) {
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].contains("|")) {
                String[] secondChild = strings[i].split("\\|");
                String status = secondChild[0];
                String intervalTime = secondChild[1];
                String startTime = secondChild[2];
                String endTime = secondChild[3];
                String repeat = secondChild[4];
                Log.d("BleDataReceive", "receiveSedentaryCmd===status=" + status + "=intervalTime=" + intervalTime + "==" + Integer.parseInt(intervalTime) + "=startTime=" + startTime + "=endTime=" + endTime + "=repeat=" + repeat + "==" + String.format("%07d", Integer.parseInt(Integer.toBinaryString(Integer.parseInt(repeat)))));
                String[] startHourMinute = startTime.split(":");
                // Hour and minute are parsed to int and passed through BitUtil.pad2 before being
                // joined again with ':'.
                String startHour = BitUtil.pad2(Integer.parseInt(startHourMinute[0]));
                String startMinute = BitUtil.pad2(Integer.parseInt(startHourMinute[1]));
                DevicePrefs.setLongSitStartTime(BTNotificationApplication.getInstance(), startHour + ":" + startMinute);

                String[] endHourMinute = endTime.split(":");
                String endHour = BitUtil.pad2(Integer.parseInt(endHourMinute[0]));
                String endMinute = BitUtil.pad2(Integer.parseInt(endHourMinute[1]));
                DevicePrefs.setLongSitEndTime(BTNotificationApplication.getInstance(), endHour + ":" + endMinute);

                DevicePrefs.setLongSitOpen(BTNotificationApplication.getInstance(), status.equals("1"));
                DevicePrefs.setLongSitInterval(BTNotificationApplication.getInstance(), Integer.parseInt(intervalTime));
                // repeat is a decimal bit mask turned into seven binary digits: '5' gives binary
                // '101', which is parsed back as the number 101 and formatted '0000101'. Masks
                // above 127 give more than seven digits. From 1024 up, the binary text exceeds int
                // range and parseInt throws NumberFormatException.
                String binaryString = String.format("%07d", Integer.parseInt(Integer.toBinaryString(Integer.parseInt(repeat))));
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(binaryString);
                // Reversed so the lowest bit comes first: '0000101' is stored as '1010000'.
                DevicePrefs.setLongSitRepeat(BTNotificationApplication.getInstance(), stringBuffer.reverse().toString());
                /*
                 * 长坐数据
                 * */
                EventBus.getDefault().post(new IndexedValue<>(11043));
            }
        }
        // Sent once after all records, whatever inBatch holds.
        BleCommandManager.getInstance().requestCode07();
    }

    /**
     * Replaces the local water reminder list: the store is cleared first, then each
     * 'time|repeat|state' record is saved. The time goes through BitUtil.padTime, and state '1'
     * marks the reminder checked.
     */
    private void handleWaterClock(String[] strings) {
        BeanStoreRegistry.getInstance().getWaterClockStore().clear();
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].contains("|")) {
                String[] secondChild = strings[i].split("\\|");
                String title = secondChild[0];
                String repeat = secondChild[1];
                String states = secondChild[2];
                WaterClockBean waterClockBean = new WaterClockBean();
                waterClockBean.setTitle(BitUtil.padTime(title));
                // The repeat field goes through BitUtil.hexToPaddedBinary and the result is
                // reversed. The reversed text is both stored as repeatDays and used for the label,
                // so these beans hold the reversed form.
                String binaryString = new StringBuffer(BitUtil.hexToPaddedBinary(repeat)).reverse().toString();
                Log.d("BleDataReceive", "==repeatDay=" + binaryString);
                Log.d("BleDataReceive", "==calculateRepeatDays=" + BitUtil.getRepeatDaysText(BTNotificationApplication.getInstance(), binaryString));
                waterClockBean.setRepeatDays(binaryString);
                waterClockBean.setIsChecked(states.equals("1"));
                waterClockBean.setLable(BitUtil.getRepeatDaysText(BTNotificationApplication.getInstance(), binaryString));
                BeanStoreRegistry.getInstance().getWaterClockStore().save(waterClockBean);
                EventBus.getDefault().post(new IndexedValue<>(11042));
            }
        }
        // Sent once after all records, whatever inBatch holds.
        BleCommandManager.getInstance().requestCode08();
    }

    /**
     * Only a first payload field of exactly '1' takes the first event. A different value, or an
     * empty payload such as '10,6', takes the second.
     */
    private void handleFlagResult(String[] strings) {
        if (strings.length > 0 && strings[0].equals("1")) {
            EventBus.getDefault().post(new IndexedValue<>(11060));
        } else {
            EventBus.getDefault().post(new IndexedValue<>(11061));
        }
    }

    /**
     * Unlike handleFlagResult there is no length check: for '10,8' the payload is empty and
     * strings[0] throws ArrayIndexOutOfBoundsException.
     */
    private void handleSwitchResult(String[] strings) {
        if (strings[0].equals("1")) {
            EventBus.getDefault().post(new IndexedValue<>(11110));
        } else {
            EventBus.getDefault().post(new IndexedValue<>(11111));
        }
    }

    /**
     * Posts the first payload field as an int only when it is present and non-empty: '11,7,42'
     * posts 42 and '11,7' posts nothing. A non-numeric value throws NumberFormatException.
     */
    private void handleIntValue(String[] strings) {
        if (strings.length > 0 && !TextUtils.isEmpty(strings[0])) {
            EventBus.getDefault().post(new IndexedValue<>(11090, Integer.parseInt(strings[0])));
        }
    }

    /**
     * The payload is ignored; code 16 with a second field of 1 or 5 only posts the event.
     */
    private void handleAckReset(String[] strings) {
        EventBus.getDefault().post(new IndexedValue<>(11048));
    }

    /**
     * Handles code 17. BitUtil.extractBracketed pulls the packed commands out of the raw line, and
     * each is passed back through receiveCommand as if it had arrived on its own.
     */
    private void handleBatch(String strings) {
        Log.d("BleDataReceive", "receiveBatchCmd==" + strings);
        List<String> batches = BitUtil.extractBracketed(strings);
        // Set before the replay so nested step, sleep and heart rate handlers skip their own
        // follow-up requests. Every other nested handler still sends its own.
        inBatch = true;
        for (int i = 0; i < batches.size(); i++) {
            receiveCommand(batches.get(i));
        }
        // Cleared before requestCode17 so standalone replies arriving later send their requests as
        // usual.
        inBatch = false;
        BleCommandManager.getInstance().requestCode17();
    }

    /**
     * Records are 'year-month-day hour:minute|diastolic|systolic', with diastolic first. Both
     * values are parsed as int and each record is saved with one event. requestCode13 follows the
     * loop whatever inBatch holds.
     */
    private void handleBloodPress(String[] strings) {
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].contains("|")) {
                String[] secondChild = strings[i].split("\\|");
                String time = secondChild[0];
                String diastolic = secondChild[1];
                String systolic = secondChild[2];
                Log.d("BleDataReceive", "receiveBloodPressCmd===time=" + time + "=diastolic=" + diastolic + "=systolic=" + systolic);

                String[] threeChild = time.split(" ");
                String[] fourChild = threeChild[0].split("-");

                String year = fourChild[0];
                String month = fourChild[1];
                String day = fourChild[2];

                String[] fiveChild = threeChild[1].split(":");
                String hour = fiveChild[0];
                String minute = fiveChild[1];
                Log.d("BleDataReceive", "==doGetCommond==year=" + year + "==month==" + month + "==day==" + day + "==hour==" + hour + "==minute==" + minute);
                BloodPressBean bloodPressBean = new BloodPressBean();
                bloodPressBean.setTime(time);
                bloodPressBean.setYear(Integer.parseInt(year));
                bloodPressBean.setMonth(Integer.parseInt(month));
                bloodPressBean.setDay(Integer.parseInt(day));
                bloodPressBean.setHour(Integer.parseInt(hour));
                bloodPressBean.setMinute(Integer.parseInt(minute));
                bloodPressBean.setDiastolic(Integer.parseInt(diastolic));
                bloodPressBean.setSystolic(Integer.parseInt(systolic));
                BeanStoreRegistry.getInstance().getBloodPressStore().save(bloodPressBean);
                EventBus.getDefault().post(new IndexedValue<>(11045));
            }
        }
        BleCommandManager.getInstance().requestCode13();
    }

    /**
     * Records are 'year-month-day hour:minute|value'. The value must be an integer, otherwise
     * parseInt throws NumberFormatException. requestCode15 follows whatever inBatch holds.
     */
    private void handleImmunity(String[] strings) {
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].contains("|")) {
                String[] secondChild = strings[i].split("\\|");
                String time = secondChild[0];
                String immunity = secondChild[1];
                Log.d("BleDataReceive", "receiveUserInfoCmd===time=" + time + "=immunity=" + immunity);

                String[] threeChild = time.split(" ");
                String[] fourChild = threeChild[0].split("-");

                String year = fourChild[0];
                String month = fourChild[1];
                String day = fourChild[2];

                String[] fiveChild = threeChild[1].split(":");
                String hour = fiveChild[0];
                String minute = fiveChild[1];
                Log.d("BleDataReceive", "==doGetCommond==year=" + year + "==month==" + month + "==day==" + day + "==hour==" + hour + "==minute==" + minute);

                ImmunityBean immunityBean = new ImmunityBean();
                immunityBean.setTime(time);
                immunityBean.setYear(Integer.parseInt(year));
                immunityBean.setMonth(Integer.parseInt(month));
                immunityBean.setDay(Integer.parseInt(day));
                immunityBean.setHour(Integer.parseInt(hour));
                immunityBean.setMinute(Integer.parseInt(minute));
                immunityBean.setImmunity(Integer.parseInt(immunity));
                BeanStoreRegistry.getInstance().getImmunityStore().save(immunityBean);
                EventBus.getDefault().post(new IndexedValue<>(11046));
            }
        }
        BleCommandManager.getInstance().requestCode15();
    }

    /**
     * Records are 'year-month-day hour:minute|temperature', with one saved bean and one event
     * each.
     */
    private void handleTemperature(String[] strings) {
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].contains("|")) {
                String[] secondChild = strings[i].split("\\|");
                String time = secondChild[0];
                String temperature = secondChild[1];
                Log.d("BleDataReceive", "receiveUserInfoCmd===time=" + time + "=temperature=" + temperature);

                String[] threeChild = time.split(" ");
                String[] fourChild = threeChild[0].split("-");

                String year = fourChild[0];
                String month = fourChild[1];
                String day = fourChild[2];

                String[] fiveChild = threeChild[1].split(":");
                String hour = fiveChild[0];
                String minute = fiveChild[1];
                Log.d("BleDataReceive", "==doGetCommond==year=" + year + "==month==" + month + "==day==" + day + "==hour==" + hour + "==minute==" + minute);

                TemperatureBean temperatureBean = new TemperatureBean();
                temperatureBean.setTime(time);
                temperatureBean.setYear(Integer.parseInt(year));
                temperatureBean.setMonth(Integer.parseInt(month));
                temperatureBean.setDay(Integer.parseInt(day));
                temperatureBean.setHour(Integer.parseInt(hour));
                temperatureBean.setMinute(Integer.parseInt(minute));
                // Parsed with Integer.parseInt, so a reading such as '36.5' throws
                // NumberFormatException; the device must send a whole number.
                temperatureBean.setTemperature(Integer.parseInt(temperature));

                Log.d("BleDataReceive", "=TemperatureBean==" + temperatureBean.toString());
                BeanStoreRegistry.getInstance().getTemperatureStore().save(temperatureBean);
                EventBus.getDefault().post(new IndexedValue<>(11044));
            }
        }
        // Sent after the loop whatever inBatch holds.
        BleCommandManager.getInstance().requestCode14();
    }

    /**
     * Code 02 profile records, 'stepTarget|height|weight|sex', are written to DevicePrefs rather
     * than a store, and only sex '1' stores true. Later records overwrite earlier ones, and
     * requestCode02 follows the loop.
     */
    private void handleUserProfile(String[] strings) {
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].contains("|")) {
                String[] secondChild = strings[i].split("\\|");
                String stepTarget = secondChild[0];
                String height = secondChild[1];
                String weight = secondChild[2];
                String sex = secondChild[3];
                Log.d("BleDataReceive", "receiveUserInfoCmd===stepTarget=" + stepTarget + "=height=" + height + "=weight=" + weight + "=sex=" + sex);
                DevicePrefs.setTargetStep(BTNotificationApplication.getInstance(), Integer.parseInt(stepTarget));
                DevicePrefs.setUserSex(BTNotificationApplication.getInstance(), sex.equals("1"));
                DevicePrefs.setUserWeight(BTNotificationApplication.getInstance(), Integer.parseInt(weight));
                DevicePrefs.setUserHeight(BTNotificationApplication.getInstance(), Integer.parseInt(height));
                EventBus.getDefault().post(new IndexedValue<>(11040));
            }
        }
        BleCommandManager.getInstance().requestCode02();
    }

}
