/*
 * Debug screen whose rows each fire one test action against the connected band or local storage.
 * One shared click listener dispatches by view id. The actions are: clearing stored watch-face
 * files on a worker thread; sending random sleep totals or random weather bytes through the BLE
 * command proxy; writing a fixed night of sleep records into the local store; sending step-target,
 * heart-rate-scan or temperature-scan settings packed by L2Bean.L2Pack; opening AutoOtaActivity;
 * toggling notify every 100 ms; or marking the application initialized and closing. initViews must
 * run first, from onCreate, because it stores the context field that the dialogs, file paths and
 * toasts read through getContext. The repeating notify runnable lives in findAutoHandler and
 * findAutoRunnable, which onDestroy clears.
 */
package com.mirodex.qdfitpro.ui.mine;

import app.ble.command.BleCommandManager;
import app.ble.command.BleDataSync;

import app.cyvefen.DateUtils;
import app.cyvefen.FileUtil;
import app.cyvefen.DevicePrefs;
import app.cyvefen.ByteConverter;

import util.log.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.L2Bean;
import com.mirodex.qdfitpro.bean.greendao.RTKSleepBean;
import com.mirodex.qdfitpro.bean.greendao.gen.RTKSleepBeanDao;
import com.mirodex.qdfitpro.utils.ble.BleConstants;

import ble.link.HexUtils;

import app.dao.BeanStoreRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import app.common.util.PreferenceStore;

/**
 * Nothing is sent or written when the screen opens; every device command and store write starts
 * from a row tap handled by clickListener.
 */
public class TestDataActivity extends BaseTitleBlueActivity {

    private final int refreshIntervalMs = 100;

    private boolean loaded = false;


    /**
     * Set to this activity in initViews and read through the static getContext helper, so it stays
     * null until initViews has run.
     */
    private Context context;
    /**
     * Each of these rows is bound in initViews and gets the same clickListener, which tells them
     * apart only by view id.
     */
    LinearLayout deleteWatchFaceLayout;
    LinearLayout watchFaceLayout;
    LinearLayout sleepLayout;
    LinearLayout testWeatherLayout;
    LinearLayout sleepCreateLayout;
    LinearLayout stepTargetLayout;
    LinearLayout temperatureAutoLayout;
    LinearLayout heartRateAutoLayout;
    LinearLayout autoOtaLayout;
    LinearLayout findAutoLayout;
    LinearLayout findAutoConnectLayout;

    /**
     * Result panes: sleepDataText shows the random sleep totals sent, weatherDataText the full
     * weather log with hex dumps, and sleepCreateText the outcome of generateSleepData.
     */
    TextView sleepDataText;
    TextView weatherDataText;
    TextView sleepCreateText;
    /**
     * Bound to the main looper; onDestroy removes findAutoRunnable from it as well as from
     * findAutoHandler.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    boolean demoRunning = false;


    /**
     * Marks the view with id root_view as the title bar for ImmersionBar, so the layout must
     * already be inflated when this runs.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.root_view))
                .init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView has to come before initImmersionBar and initViews, because both look
        // views up by id in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_test_data);
        initImmersionBar();
        setTitle(getString(R.string.liu_about));
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Stops the notify toggle loop; without this the runnable keeps reposting itself every 100
        // ms after the screen is gone.
        super.onDestroy();
        mainHandler.removeCallbacks(findAutoRunnable);
        // findAutoHandler is only created on the first tap of the auto-find row, so it is still
        // null if that row was never used.
        if (findAutoHandler != null) {
            findAutoHandler.removeCallbacks(findAutoRunnable);
        }
    }

    private void initViews() {
        // Assigned before any listener is attached, so every click path that calls getContext sees
        // a non-null value.
        context = this;
        deleteWatchFaceLayout = findViewById(R.id.ll_delete_watch_face);
        sleepLayout = findViewById(R.id.ll_sleep);
        testWeatherLayout = findViewById(R.id.ll_test_weather);
        sleepDataText = findViewById(R.id.tv_data_sleep);
        weatherDataText = findViewById(R.id.tv_data_weather);
        sleepCreateLayout = findViewById(R.id.ll_sleep_create);
        watchFaceLayout = findViewById(R.id.ll_watch_face);
        sleepCreateText = findViewById(R.id.tv_data_sleep_create);
        stepTargetLayout = findViewById(R.id.ll_step_target);
        temperatureAutoLayout = findViewById(R.id.ll_temperature_auto);
        heartRateAutoLayout = findViewById(R.id.ll_heartrate_auto);
        autoOtaLayout = findViewById(R.id.ll_auto_ota);
        findAutoLayout = findViewById(R.id.ll_find_auto);
        findAutoConnectLayout = findViewById(R.id.ll_find_autoConnect);
        // All eleven rows share one listener object; adding a row means binding it here and adding
        // a matching case to the switch.
        deleteWatchFaceLayout.setOnClickListener(clickListener);
        sleepLayout.setOnClickListener(clickListener);
        testWeatherLayout.setOnClickListener(clickListener);
        sleepCreateLayout.setOnClickListener(clickListener);
        watchFaceLayout.setOnClickListener(clickListener);
        stepTargetLayout.setOnClickListener(clickListener);
        temperatureAutoLayout.setOnClickListener(clickListener);
        heartRateAutoLayout.setOnClickListener(clickListener);
        autoOtaLayout.setOnClickListener(clickListener);
        findAutoLayout.setOnClickListener(clickListener);
        findAutoConnectLayout.setOnClickListener(clickListener);
    }

    /**
     * Some cases call the static helpers, which take the activity and forward to its private
     * methods; others call instance methods directly. Either way the work runs on the main thread
     * unless the case starts its own thread.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids not listed fall to default and do nothing.
            switch (v.getId()) {
                case R.id.ll_watch_face:
                    // Only shows a toast; no command is sent for this row.
                    Toast.makeText(getContext(TestDataActivity.this), "未实现该功能", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.ll_delete_watch_face:
                    Toast.makeText(getContext(TestDataActivity.this), "开始清理表盘!", Toast.LENGTH_SHORT).show();
                    // The recursive delete runs on a new thread so the file walk does not block
                    // the UI. The success toast is posted back with runOnUiThread because a Toast
                    // needs a looper thread. If anything throws, the stack trace is printed and no
                    // success toast appears.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The target directory comes from FileUtil.getClockPath for this
                                // context, and everything beneath it is removed by
                                // FileUtil.deleteRecursively.
                                File dir = new File(FileUtil.getClockPath(getContext(TestDataActivity.this), ""));
                                FileUtil.deleteRecursively(dir);
                                ((Activity)getContext(TestDataActivity.this)).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getContext(TestDataActivity.this), "表盘已清理成功!", Toast.LENGTH_SHORT).show();

                                    }
                                });
                            } catch (Exception e) {
                                // Failures are only logged, so the user sees the start toast but
                                // no completion toast.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case R.id.ll_sleep:
                    startSleepTest(TestDataActivity.this);
                    break;
                case R.id.ll_test_weather:
                    startWeatherTest(TestDataActivity.this);
                    break;
                case R.id.ll_sleep_create:
                    startSleepCreate(TestDataActivity.this);
                    break;
                case R.id.ll_step_target:
                    sendStepTarget();
                    break;
                case R.id.ll_temperature_auto:
                    startTemperatureScan(TestDataActivity.this);
                    break;
                case R.id.ll_heartrate_auto:
                    sendHeartRateScan();
                    break;
                case R.id.ll_auto_ota:
                    // Opens the OTA screen on top of this one; this activity stays on the back
                    // stack.
                    Intent intent = new Intent(getContext(TestDataActivity.this), AutoOtaActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_find_auto:
                    startFindAutoTest();
                    break;
                case R.id.ll_find_autoConnect:
                    // Sets the application-wide isInitialized flag, optionally adds keep-screen-on
                    // to this window when the stored preference asks for it, then closes this
                    // screen.
                    BTNotificationApplication.getInstance().isInitialized = true;
                    if (PreferenceStore.getInstance().isScreenOn()) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }

    };

    // 测试数据
    private void startFindAutoTest() {

        // Cancels any earlier loop, so repeated taps restart the toggle instead of stacking
        // several runnables that would flip the flag faster.
        if (findAutoHandler != null) {
            findAutoHandler.removeCallbacks(findAutoRunnable);
        }
        // A Handler built without a looper uses the calling thread's looper; clicks arrive on the
        // main thread, so posts run on the main looper.
        findAutoHandler = new Handler();
        // Each run flips findAutoRunning, passes the new value to BleDataSync.setNotify and
        // reposts itself 100 ms later. Starting from false, setNotify gets true at 100 ms, false
        // at 200 ms, true at 300 ms, and so on until onDestroy or the next tap replaces the
        // runnable.
        findAutoRunnable = new Runnable() {
            public void run() {
                findAutoRunning = !findAutoRunning;
                BleDataSync.getInstance().setNotify(findAutoRunning);
                findAutoHandler.postDelayed(this, 100);
            }
        };
        // The first toggle fires 100 ms after the tap, not at once.
        findAutoHandler.postDelayed(findAutoRunnable, 100);
    }

    /**
     * Declared after their first use, which Java allows for fields. The runnable and handler are
     * replaced on every tap of the auto-find row.
     */
    Runnable findAutoRunnable;
    Handler findAutoHandler;
    /**
     * Not reset when the loop restarts, so a new loop continues from whatever value the last one
     * left.
     */
    private boolean findAutoRunning = false;

    /**
     * Builds 29 fixed sleep records, eight on the previous day from 22:17 to 23:53 and twenty-one
     * on today from 0:18 to 7:38, then writes them to the RTK sleep store, replacing any record
     * with the same utcTime. All of this runs synchronously on the calling thread.
     */
    private void generateSleepData() {
        int year = DateUtils.getCurrentYear();
        int month = DateUtils.getCurrentMonth();
        int day = DateUtils.getCurrentDayOfMonth();
        // Today is passed unpadded (for example 2025-3-7) to DateUtils.getPreviousDay. The parsing
        // below needs that helper's result to carry year, month and day as its first three
        // dash-separated numeric fields; otherwise Integer.valueOf or the array index throws.
        String previousDay = DateUtils.getPreviousDay(year + "-" + month + "-" + day);
        String[] dateParts = previousDay.split("-");
        int previousDayYear = Integer.valueOf(dateParts[0]);
        int previousDayMonth = Integer.valueOf(dateParts[1]);
        int previousDayDay = Integer.valueOf(dateParts[2]);
        List<RTKSleepBean> sleepBeans = new ArrayList<>();
        //第一天
        //22:17
        RTKSleepBean sleepBean1 = new RTKSleepBean();
        // utcTime is parsed from a zero-padded "yyyy-MM-dd HH:mm:ss" string built from the same
        // date, hour and minute that are also stored in separate fields. Any edit to a record's
        // time must change both the format arguments and the setHour and setMinute calls to keep
        // them in step. Softly and strong are zero on every record.
        sleepBean1.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", previousDayYear, previousDayMonth, previousDayDay, 22, 17, 0)));
        sleepBean1.setYear(previousDayYear);
        sleepBean1.setMonth(previousDayMonth);
        sleepBean1.setDay(previousDayDay);
        sleepBean1.setHour(22);
        sleepBean1.setMinute(17);
        // The first record uses mode 17 and the last uses 34; every record in between uses 1, 2 or
        // 3.
        sleepBean1.setMode(17);
        sleepBean1.setSoftly(0);
        sleepBean1.setStrong(0);
        sleepBeans.add(sleepBean1);
        //22:18
        RTKSleepBean sleepBean2 = new RTKSleepBean();
        sleepBean2.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", previousDayYear, previousDayMonth, previousDayDay, 22, 18, 0)));
        sleepBean2.setYear(previousDayYear);
        sleepBean2.setMonth(previousDayMonth);
        sleepBean2.setDay(previousDayDay);
        sleepBean2.setHour(22);
        sleepBean2.setMinute(18);
        sleepBean2.setMode(2);
        sleepBean2.setSoftly(0);
        sleepBean2.setStrong(0);
        sleepBeans.add(sleepBean2);
        //22:38
        RTKSleepBean sleepBean3 = new RTKSleepBean();
        sleepBean3.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", previousDayYear, previousDayMonth, previousDayDay, 22, 38, 0)));
        sleepBean3.setYear(previousDayYear);
        sleepBean3.setMonth(previousDayMonth);
        sleepBean3.setDay(previousDayDay);
        sleepBean3.setHour(22);
        sleepBean3.setMinute(38);
        sleepBean3.setMode(3);
        sleepBean3.setSoftly(0);
        sleepBean3.setStrong(0);
        sleepBeans.add(sleepBean3);
        //22:43
        RTKSleepBean sleepBean4 = new RTKSleepBean();
        sleepBean4.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", previousDayYear, previousDayMonth, previousDayDay, 22, 43, 0)));
        sleepBean4.setYear(previousDayYear);
        sleepBean4.setMonth(previousDayMonth);
        sleepBean4.setDay(previousDayDay);
        sleepBean4.setHour(22);
        sleepBean4.setMinute(43);
        sleepBean4.setMode(2);
        sleepBean4.setSoftly(0);
        sleepBean4.setStrong(0);
        sleepBeans.add(sleepBean4);
        //22:53
        RTKSleepBean sleepBean5 = new RTKSleepBean();
        sleepBean5.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", previousDayYear, previousDayMonth, previousDayDay, 22, 53, 0)));
        sleepBean5.setYear(previousDayYear);
        sleepBean5.setMonth(previousDayMonth);
        sleepBean5.setDay(previousDayDay);
        sleepBean5.setHour(22);
        sleepBean5.setMinute(53);
        sleepBean5.setMode(1);
        sleepBean5.setSoftly(0);
        sleepBean5.setStrong(0);
        sleepBeans.add(sleepBean5);
        //22:58
        RTKSleepBean sleepBean6 = new RTKSleepBean();
        sleepBean6.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", previousDayYear, previousDayMonth, previousDayDay, 22, 58, 0)));
        sleepBean6.setYear(previousDayYear);
        sleepBean6.setMonth(previousDayMonth);
        sleepBean6.setDay(previousDayDay);
        sleepBean6.setHour(22);
        sleepBean6.setMinute(58);
        sleepBean6.setMode(2);
        sleepBean6.setSoftly(0);
        sleepBean6.setStrong(0);
        sleepBeans.add(sleepBean6);
        //23:13
        RTKSleepBean sleepBean7 = new RTKSleepBean();
        sleepBean7.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", previousDayYear, previousDayMonth, previousDayDay, 23, 13, 0)));
        sleepBean7.setYear(previousDayYear);
        sleepBean7.setMonth(previousDayMonth);
        sleepBean7.setDay(previousDayDay);
        sleepBean7.setHour(23);
        sleepBean7.setMinute(13);
        sleepBean7.setMode(1);
        sleepBean7.setSoftly(0);
        sleepBean7.setStrong(0);
        sleepBeans.add(sleepBean7);
        //23:53
        RTKSleepBean sleepBean8 = new RTKSleepBean();
        sleepBean8.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", previousDayYear, previousDayMonth, previousDayDay, 23, 53, 0)));
        sleepBean8.setYear(previousDayYear);
        sleepBean8.setMonth(previousDayMonth);
        sleepBean8.setDay(previousDayDay);
        sleepBean8.setHour(23);
        sleepBean8.setMinute(53);
        sleepBean8.setMode(2);
        sleepBean8.setSoftly(0);
        sleepBean8.setStrong(0);
        sleepBeans.add(sleepBean8);
        //第二天
        //0:18
        RTKSleepBean sleepBean9 = new RTKSleepBean();
        // From here on, records use today's year, month and day taken straight from DateUtils
        // rather than the parsed previous-day values.
        sleepBean9.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 0, 18, 0)));
        sleepBean9.setYear(year);
        sleepBean9.setMonth(month);
        sleepBean9.setDay(day);
        sleepBean9.setHour(0);
        sleepBean9.setMinute(18);
        sleepBean9.setMode(1);
        sleepBean9.setSoftly(0);
        sleepBean9.setStrong(0);
        sleepBeans.add(sleepBean9);
        //2：03
        RTKSleepBean sleepBean10 = new RTKSleepBean();
        sleepBean10.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 2, 3, 0)));
        sleepBean10.setYear(year);
        sleepBean10.setMonth(month);
        sleepBean10.setDay(day);
        sleepBean10.setHour(2);
        sleepBean10.setMinute(3);
        sleepBean10.setMode(3);
        sleepBean10.setSoftly(0);
        sleepBean10.setStrong(0);
        sleepBeans.add(sleepBean10);
        //2:18
        RTKSleepBean sleepBean11 = new RTKSleepBean();
        sleepBean11.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 2, 18, 0)));
        sleepBean11.setYear(year);
        sleepBean11.setMonth(month);
        sleepBean11.setDay(day);
        sleepBean11.setHour(2);
        sleepBean11.setMinute(18);
        sleepBean11.setMode(2);
        sleepBean11.setSoftly(0);
        sleepBean11.setStrong(0);
        sleepBeans.add(sleepBean11);
        //2:23
        RTKSleepBean sleepBean12 = new RTKSleepBean();
        sleepBean12.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 2, 23, 0)));
        sleepBean12.setYear(year);
        sleepBean12.setMonth(month);
        sleepBean12.setDay(day);
        sleepBean12.setHour(2);
        sleepBean12.setMinute(23);
        sleepBean12.setMode(3);
        sleepBean12.setSoftly(0);
        sleepBean12.setStrong(0);
        sleepBeans.add(sleepBean12);
        //2:28
        RTKSleepBean sleepBean13 = new RTKSleepBean();
        sleepBean13.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 2, 28, 0)));
        sleepBean13.setYear(year);
        sleepBean13.setMonth(month);
        sleepBean13.setDay(day);
        sleepBean13.setHour(2);
        sleepBean13.setMinute(28);
        sleepBean13.setMode(2);
        sleepBean13.setSoftly(0);
        sleepBean13.setStrong(0);
        sleepBeans.add(sleepBean13);
        //2:43
        RTKSleepBean sleepBean14 = new RTKSleepBean();
        sleepBean14.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 2, 43, 0)));
        sleepBean14.setYear(year);
        sleepBean14.setMonth(month);
        sleepBean14.setDay(day);
        sleepBean14.setHour(2);
        sleepBean14.setMinute(43);
        sleepBean14.setMode(3);
        sleepBean14.setSoftly(0);
        sleepBean14.setStrong(0);
        sleepBeans.add(sleepBean14);
        //2:48
        RTKSleepBean sleepBean15 = new RTKSleepBean();
        sleepBean15.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 2, 48, 0)));
        sleepBean15.setYear(year);
        sleepBean15.setMonth(month);
        sleepBean15.setDay(day);
        sleepBean15.setHour(2);
        sleepBean15.setMinute(48);
        sleepBean15.setMode(2);
        sleepBean15.setSoftly(0);
        sleepBean15.setStrong(0);
        sleepBeans.add(sleepBean15);
        //2:58
        RTKSleepBean sleepBean16 = new RTKSleepBean();
        sleepBean16.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 2, 58, 0)));
        sleepBean16.setYear(year);
        sleepBean16.setMonth(month);
        sleepBean16.setDay(day);
        sleepBean16.setHour(2);
        sleepBean16.setMinute(58);
        sleepBean16.setMode(3);
        sleepBean16.setSoftly(0);
        sleepBean16.setStrong(0);
        sleepBeans.add(sleepBean16);
        //3:48
        RTKSleepBean sleepBean17 = new RTKSleepBean();
        sleepBean17.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 3, 48, 0)));
        sleepBean17.setYear(year);
        sleepBean17.setMonth(month);
        sleepBean17.setDay(day);
        sleepBean17.setHour(3);
        sleepBean17.setMinute(48);
        sleepBean17.setMode(2);
        sleepBean17.setSoftly(0);
        sleepBean17.setStrong(0);
        sleepBeans.add(sleepBean17);
        //4:03
        RTKSleepBean sleepBean18 = new RTKSleepBean();
        sleepBean18.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 4, 3, 0)));
        sleepBean18.setYear(year);
        sleepBean18.setMonth(month);
        sleepBean18.setDay(day);
        sleepBean18.setHour(4);
        sleepBean18.setMinute(3);
        sleepBean18.setMode(1);
        sleepBean18.setSoftly(0);
        sleepBean18.setStrong(0);
        sleepBeans.add(sleepBean18);
        //4:43
        RTKSleepBean sleepBean19 = new RTKSleepBean();
        sleepBean19.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 4, 43, 0)));
        sleepBean19.setYear(year);
        sleepBean19.setMonth(month);
        sleepBean19.setDay(day);
        sleepBean19.setHour(4);
        sleepBean19.setMinute(43);
        sleepBean19.setMode(2);
        sleepBean19.setSoftly(0);
        sleepBean19.setStrong(0);
        sleepBeans.add(sleepBean19);
        //5:03
        RTKSleepBean sleepBean20 = new RTKSleepBean();
        sleepBean20.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 5, 3, 0)));
        sleepBean20.setYear(year);
        sleepBean20.setMonth(month);
        sleepBean20.setDay(day);
        sleepBean20.setHour(5);
        sleepBean20.setMinute(3);
        sleepBean20.setMode(3);
        sleepBean20.setSoftly(0);
        sleepBean20.setStrong(0);
        sleepBeans.add(sleepBean20);
        //5:08
        RTKSleepBean sleepBean21 = new RTKSleepBean();
        sleepBean21.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 5, 8, 0)));
        sleepBean21.setYear(year);
        sleepBean21.setMonth(month);
        sleepBean21.setDay(day);
        sleepBean21.setHour(5);
        sleepBean21.setMinute(8);
        sleepBean21.setMode(2);
        sleepBean21.setSoftly(0);
        sleepBean21.setStrong(0);
        sleepBeans.add(sleepBean21);
        //5:18
        RTKSleepBean sleepBean22 = new RTKSleepBean();
        sleepBean22.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 5, 18, 0)));
        sleepBean22.setYear(year);
        sleepBean22.setMonth(month);
        sleepBean22.setDay(day);
        sleepBean22.setHour(5);
        sleepBean22.setMinute(18);
        sleepBean22.setMode(1);
        sleepBean22.setSoftly(0);
        sleepBean22.setStrong(0);
        sleepBeans.add(sleepBean22);
        //5:23
        RTKSleepBean sleepBean23 = new RTKSleepBean();
        sleepBean23.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 5, 23, 0)));
        sleepBean23.setYear(year);
        sleepBean23.setMonth(month);
        sleepBean23.setDay(day);
        sleepBean23.setHour(5);
        sleepBean23.setMinute(23);
        sleepBean23.setMode(2);
        sleepBean23.setSoftly(0);
        sleepBean23.setStrong(0);
        sleepBeans.add(sleepBean23);
        //5:38
        RTKSleepBean sleepBean24 = new RTKSleepBean();
        sleepBean24.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 5, 38, 0)));
        sleepBean24.setYear(year);
        sleepBean24.setMonth(month);
        sleepBean24.setDay(day);
        sleepBean24.setHour(5);
        sleepBean24.setMinute(38);
        sleepBean24.setMode(1);
        sleepBean24.setSoftly(0);
        sleepBean24.setStrong(0);
        sleepBeans.add(sleepBean24);
        //6:08
        RTKSleepBean sleepBean25 = new RTKSleepBean();
        sleepBean25.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 6, 8, 0)));
        sleepBean25.setYear(year);
        sleepBean25.setMonth(month);
        sleepBean25.setDay(day);
        sleepBean25.setHour(6);
        sleepBean25.setMinute(8);
        sleepBean25.setMode(3);
        sleepBean25.setSoftly(0);
        sleepBean25.setStrong(0);
        sleepBeans.add(sleepBean25);
        //6:13
        RTKSleepBean sleepBean26 = new RTKSleepBean();
        sleepBean26.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 6, 13, 0)));
        sleepBean26.setYear(year);
        sleepBean26.setMonth(month);
        sleepBean26.setDay(day);
        sleepBean26.setHour(6);
        sleepBean26.setMinute(13);
        sleepBean26.setMode(3);
        sleepBean26.setSoftly(0);
        sleepBean26.setStrong(0);
        sleepBeans.add(sleepBean26);
        //6:28
        RTKSleepBean sleepBean27 = new RTKSleepBean();
        sleepBean27.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 6, 28, 0)));
        sleepBean27.setYear(year);
        sleepBean27.setMonth(month);
        sleepBean27.setDay(day);
        sleepBean27.setHour(6);
        sleepBean27.setMinute(28);
        sleepBean27.setMode(1);
        sleepBean27.setSoftly(0);
        sleepBean27.setStrong(0);
        sleepBeans.add(sleepBean27);
        //6:33
        RTKSleepBean sleepBean28 = new RTKSleepBean();
        sleepBean28.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 6, 33, 0)));
        sleepBean28.setYear(year);
        sleepBean28.setMonth(month);
        sleepBean28.setDay(day);
        sleepBean28.setHour(6);
        sleepBean28.setMinute(33);
        sleepBean28.setMode(2);
        sleepBean28.setSoftly(0);
        sleepBean28.setStrong(0);
        sleepBeans.add(sleepBean28);
        //7:38
        RTKSleepBean sleepBean29 = new RTKSleepBean();
        sleepBean29.setUtcTime(DateUtils.parseDateTimeToMillis(String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, 7, 38, 0)));
        sleepBean29.setYear(year);
        sleepBean29.setMonth(month);
        sleepBean29.setDay(day);
        sleepBean29.setHour(7);
        sleepBean29.setMinute(38);
        // Final record of the night at 7:38, carrying the closing mode value 34.
        sleepBean29.setMode(34);
        sleepBean29.setSoftly(0);
        sleepBean29.setStrong(0);
        sleepBeans.add(sleepBean29);
        // 先删除相同时间的旧记录再插入
        for (RTKSleepBean bean : sleepBeans) {
            List<RTKSleepBean> list = BeanStoreRegistry.getInstance().getRtkSleepStore()
                    .queryList(RTKSleepBeanDao.Properties.UtcTime.eq(bean.getUtcTime()));
            // Both branches insert the bean; they differ only in whether old matches are deleted
            // first.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    BeanStoreRegistry.getInstance().getRtkSleepStore().delete(list.get(i));
                }
                BeanStoreRegistry.getInstance().getRtkSleepStore().insert(bean);
            } else {
                BeanStoreRegistry.getInstance().getRtkSleepStore().insert(bean);
            }
        }
        // Reached only if every query, delete and insert returned without throwing; an exception
        // skips this message.
        sleepCreateText.setText("睡眠数据生成成功");
    }

    /**
     * Sends random light and deep sleep minutes plus their sum to the device and shows them. For
     * example, 150 and 300 display "lightSleep:2H30M  deepSleep:5H0M total:7H30M" and call
     * syncSleepTime(150, 300, 450).
     */
    private void sendSleepTestData() {
        // Each value lies in 120..480 inclusive, drawn independently, so the total ranges from 240
        // to 960 minutes.
        int lightSleepMinute = randomBetween(120, 480);
        int deepSleepMinute = randomBetween(120, 480);
        Logger.d("qsltestdata", "=lightSleepMinute=" + lightSleepMinute);
        Logger.d("qsltestdata", "=deepSleepMinute=" + deepSleepMinute);
        sleepDataText.setText("lightSleep:" + formatMinutes(lightSleepMinute) + "  deepSleep:" + formatMinutes(deepSleepMinute) + " total:" + formatMinutes(lightSleepMinute + deepSleepMinute));
        // The third argument is always the sum of the first two; no separate total is drawn.
        BleCommandManager.getInstance().getCommandProxy().syncSleepTime(lightSleepMinute, deepSleepMinute, lightSleepMinute + deepSleepMinute);
    }

    /**
     * Whole hours come from integer division and the remainder gives minutes, with no zero
     * padding: 125 gives "2H5M" and 60 gives "1H0M".
     */
    private String formatMinutes(int minutes) {
        String string = minutes / 60 + "H" + minutes % 60 + "M";
        return string;
    }

    /**
     * min-max之间任意数
     */
    private int randomBetween(int min, int max) {
        // A fresh Random is built on every call, so values are not reproducible from a seed.
        Random random = new Random();
        // nextInt(max - min + 1) returns 0..max-min, and adding min makes both ends inclusive;
        // (-40, 40) calls nextInt(81) and yields -40..40. When max equals min the result is min.
        // If max is below min, the bound is zero or negative and nextInt throws
        // IllegalArgumentException.
        int resultValue = random.nextInt((max - min) + 1) + min;
        return resultValue;
    }

    /**
     * Builds a 16-byte block with the current time and today's random weather, plus a 20-byte
     * block holding two forecast entries of 10 bytes each, then sends both through
     * sendHeaderAndData and echoes everything to the log and the screen.
     */
    private void sendWeatherData() {
        byte[] timeAndWeatherToday = new byte[16];//今天的天气信息
        byte[] forecastWeatherData = new byte[20];//预报信息
        // The weather code is drawn from 1..10; weatherTypeName turns it into a label for the log,
        // or "error" if no WEATHER_TYPE has that code.
        int weatherType = randomBetween(1, 10);
        int low = randomBetween(-40, 40);
        // Each bound feeds the next draw, so low <= height <= 40 and low <= temperature <= height.
        // With low = -5, height is drawn from -5..40 (say 20), then temperature from -5..20.
        int height = randomBetween(low, 40);
        int temperature = randomBetween(low, height);
        int humidity = randomBetween(10, 100);
        int WindSpeed = randomBetween(0, 40);
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，需要加1
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // The year is stored as an offset from 2000 in one byte, so 2025 becomes 25. Negative
        // temperatures are cast to two's-complement bytes, so -5 is sent as 0xFB.
        timeAndWeatherToday[0] = (byte) (year - 2000);
        timeAndWeatherToday[1] = (byte) month;
        timeAndWeatherToday[2] = (byte) day;
        timeAndWeatherToday[3] = (byte) hour;
        timeAndWeatherToday[4] = (byte) minute;
        timeAndWeatherToday[5] = (byte) second;
        timeAndWeatherToday[6] = (byte) temperature;//温度
        timeAndWeatherToday[7] = (byte) height;//高温
        timeAndWeatherToday[8] = (byte) low;//低温

        timeAndWeatherToday[9] = ((byte) weatherType);//天气类型
        timeAndWeatherToday[10] = (byte) WindSpeed;//风速
        timeAndWeatherToday[11] = (byte) humidity;//湿度
        // Bytes 12 to 15 are filled with 0xFF in every message, and the same filler closes each
        // forecast entry below.
        timeAndWeatherToday[12] = (byte) 0XFF;
        timeAndWeatherToday[13] = (byte) 0XFF;
        timeAndWeatherToday[14] = (byte) 0XFF;
        timeAndWeatherToday[15] = (byte) 0XFF;
        String logStr = "year:" + year + " month:" + month + " day:" + day +
                " hour:" + hour + " minute:" + minute + " second:" + second + " " +
                "current:" + temperature + " hight:" + height + " low:" + low + " weatherType:" + weatherTypeName(weatherType) + " WindSpeed:" + WindSpeed + " humidity:" + humidity;
        Logger.d("qsltestdata", logStr);
        // The cursor starts at -1 and is pre-incremented, so the first write lands at index 0.
        int weatherCursor = -1;
        // Two passes of ten writes fill indexes 0..19 exactly. A third pass, or an eleventh byte
        // per entry, would run past the 20-byte array and throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 2; i++) {
            int weatherType2 = randomBetween(1, 10);
            int low2 = randomBetween(-40, 40);
            int height2 = randomBetween(low2, 40);
            int temperature2 = randomBetween(low2, height2);
            int humidity2 = randomBetween(10, 100);
            int WindSpeed2 = randomBetween(0, 40);
            // Forecast entries use the same field order as bytes 6..15 of the current block:
            // temperature, high, low, type, wind, humidity, then four 0xFF bytes.
            forecastWeatherData[++weatherCursor] = (byte) temperature2;//温度
            forecastWeatherData[++weatherCursor] = (byte) height2;//高温
            forecastWeatherData[++weatherCursor] = (byte) low2;//低温

            forecastWeatherData[++weatherCursor] = ((byte) weatherType2);//天气类型
            forecastWeatherData[++weatherCursor] = (byte) WindSpeed2;//风速
            forecastWeatherData[++weatherCursor] = (byte) humidity2;//湿度
            forecastWeatherData[++weatherCursor] = (byte) 0XFF;
            forecastWeatherData[++weatherCursor] = (byte) 0XFF;
            forecastWeatherData[++weatherCursor] = (byte) 0XFF;
            forecastWeatherData[++weatherCursor] = (byte) 0XFF;
            logStr = logStr + "(((Temperature" + i + ":" + temperature2 + "  ";
            logStr = logStr + "hightTemperature" + i + ":" + height2 + "  ";
            logStr = logStr + "lowTemperature" + i + ":" + low2 + "  ";
            logStr = logStr + "weatherType" + i + ":" + weatherType2 + "  ";
            logStr = logStr + "Wind_speed" + i + ":" + WindSpeed2 + "  ";
            logStr = logStr + "humidity" + i + ":" + humidity2 + ")))  ";
        }
        // The second buffer passed to the device is the ByteConverter.concat result of both
        // blocks, not the forecast block alone, while the first argument is the 16-byte current
        // block.
        byte[] todayWeather = ByteConverter.concat(timeAndWeatherToday, forecastWeatherData);
        // The log labelled FORECAST_WEATHER dumps the combined buffer, so it repeats the
        // current-day bytes ahead of the forecast bytes.
        logStr = logStr + "====LIVE_WEATHER Byte=" + HexUtils.toHexString(timeAndWeatherToday);
        logStr = logStr + "====FORECAST_WEATHER Byte=" + HexUtils.toHexString(todayWeather);
        String finalLogStr = logStr;
        weatherDataText.setText(finalLogStr);
        Logger.d("qsltestdata", "qsltestdata=L2Parse=LIVE_WEATHER==" + HexUtils.toHexString(timeAndWeatherToday));
        Logger.d("qsltestdata", "qsltestdata=L2Parse=FORECAST_WEATHER==" + HexUtils.toHexString(todayWeather));
        // Runs on the click thread after the text view is updated, so the screen shows the values
        // even if sending fails.
        BleCommandManager.getInstance().getCommandProxy().sendHeaderAndData(timeAndWeatherToday, todayWeather);
    }

    /**
     * Scans the WEATHER_TYPE values in declaration order and returns the text of the first entry
     * whose code matches. values() returns a new array on every call, so the loop builds a fresh
     * copy for each check.
     */
    private String weatherTypeName(int code) {
        for (int i = 0; i < BleConstants.WEATHER_TYPE.values().length; i++) {
            if (code == BleConstants.WEATHER_TYPE.values()[i].getCode()) {
                return BleConstants.WEATHER_TYPE.values()[i].getText();
            }
        }
        // Returned for any code with no matching entry; the value is only used in log and display
        // text.
        return "error";
    }

    /**
     * Sends a fixed step-target setting. The four payload bytes 0, 0, 0, 100 are wrapped by L2Pack
     * with the set-config command id, the step-target key and the write operation, then sent as
     * raw bytes.
     */
    public void sendStepTarget() {
        // Only the last byte is non-zero; changing the target means changing these bytes to match
        // the device's expected layout.
        byte[] data = new byte[4];
        data[0] = (byte) 0;
        data[1] = (byte) 0;
        data[2] = (byte) 0;
        data[3] = (byte) 100;
        byte[] rawDatas = new L2Bean().L2Pack(
                BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_STEP_TARGET.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, data);
        // sendRawData gets the already packed frame, so no further wrapping happens at this call.
        BleCommandManager.getInstance().getCommandProxy().sendRawData(rawDatas);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && requestCode == 100) {
            Uri uri = data.getData();
            if (uri != null) {
                new File(String.valueOf(uri));
            }
        }
    }

    /**
     * These static helpers only forward the given activity to its private methods; calling them
     * with another instance would act on that instance's views.
     */
    static void startSleepTest(TestDataActivity activity) {
        activity.sendSleepTestData();
    }

    static void startWeatherTest(TestDataActivity activity) {
        activity.sendWeatherData();
    }

    static void startSleepCreate(TestDataActivity activity) {
        activity.generateSleepData();
    }

    /**
     * Returns the field set in initViews, which is null if called before that method has run.
     */
    static Context getContext(TestDataActivity activity) {
        return activity.context;
    }

    //开启测温自动测量
    static void startTemperatureScan(TestDataActivity activity) {
        activity.sendTempScanConfig();
    }

    /**
     * Enables automatic heart-rate measurement across the whole day, 0:00 to 23:59, with interval
     * 1, using the same six-byte layout as the first six bytes of the temperature scan payload.
     */
    public void sendHeartRateScan() {
        byte[] data1 = new byte[6];
        data1[0] = (byte) 1;//0或非0，1是启动
        data1[1] = (byte) 0;//开始小时
        data1[2] = (byte) 0;//开始分钟
        data1[3] = (byte) 23;//结束小时
        data1[4] = (byte) 59;//结束分钟
        data1[5] = (byte) 1;//间隔
        // Same framing as sendStepTarget except for the heart-rate-scan key and this six-byte
        // payload.
        byte[] rawDatas1 = new L2Bean().L2Pack(
                BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_HR_SCAN.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, data1);
        BleCommandManager.getInstance().getCommandProxy().sendRawData(rawDatas1);
    }

    /**
     * Builds a ten-byte temperature-scan config. The first six bytes match sendHeartRateScan,
     * bytes 6 and 7 carry the scaled alarm temperature, and bytes 8 and 9 are fixed at 1 and 0.
     */
    private void sendTempScanConfig() {
        byte[] data = new byte[10];
        data[0] = (byte) 1;//0或非0，1是启动
        data[1] = (byte) 0;//开始小时
        data[2] = (byte) 0;//开始分钟
        data[3] = (byte) 23;//结束小时
        data[4] = (byte) 59;//结束分钟
        data[5] = (byte) 1;//间隔
        // Reads the stored alarm temperature through the context field, so initViews must have run
        // before this is called.
        double f = DevicePrefs.getTemperatureAlarm(context);
        // 目标温度放大10倍后按两个字节发送
        int intValue_targetTemp = Double.valueOf(f * 10).intValue();
        // Only elements 0 and 1 of the intToBytes result are copied, so the bytes that reach the
        // device depend on that helper's byte order and array length.
        byte[] targetTemp = ByteConverter.intToBytes(intValue_targetTemp);
        data[6] = targetTemp[0];
        data[7] = targetTemp[1];
        data[8] = (byte) 1;
        data[9] = (byte) 0;
        // Framed by L2Pack with the set-config command id, the temperature-scan key and the write
        // operation, then sent raw like the other settings.
        byte[] rawDatas = new L2Bean().L2Pack(
                BleConstants.COMMAND_ID.SET_CONFIG_COMMAND_ID,
                BleConstants.SET_CONFIG_COMMAND_ID.KEY_SET_TEMP_SCAN.getCode(),
                BleConstants.BLE_OPERATION.KEY_WRITE, data);
        BleCommandManager.getInstance().getCommandProxy().sendRawData(rawDatas);
    }
}
