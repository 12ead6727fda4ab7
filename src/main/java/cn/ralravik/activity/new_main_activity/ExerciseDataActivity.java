/*
 * Shows a live workout screen with sport name and icon, start clock time, elapsed duration and
 * latest heart rate, plus buttons that send pause/continue and finish commands to the device.
 * Bluetooth messages arrive in onMessage, which updates the sport fields and the status field that
 * tracks the request/response cycle. onSingleClick reads status to decide whether a command may be
 * sent. TimerRunnable, posted on the handler, redraws the duration each second while sportState is
 * 1, and ResetStartingRunnable clears the starting guard 3.5 s after a fresh start.
 */
package cn.ralravik.activity.new_main_activity;

import bluetooth.BtConnectionManager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ce.com.cenewbluesdk.entity.k6.K6_ExerciseState;
import ce.com.cenewbluesdk.entity.k6.K6_HeartStruct;

import cn.ralravik.activity.k6_search.BlueBaseActivity;
import cn.ralravik.util.L;

import com.mirodex.qdfitpro.R;

import java.util.ArrayList;
import java.util.Calendar;

import app.sport.mapping.SportUtil;

import app.common.util.ToastUtil;
import app.common.util.StringFormatter;

public class ExerciseDataActivity extends BlueBaseActivity {

    private TextView longPressView;
    private TextView restartOrStopView;
    private TextView finishView;

    private TextView durationView;
    private TextView beginTimeView;
    private TextView heartRateView;
    private ImageView exerciseIconView;
    /**
     * Latest heart rate, kept across messages so refreshSportInfo can redraw it. A value of 0
     * makes showHeartRate print a placeholder.
     */
    private int heartRate;

    /**
     * Request state as set in this file: -1 nothing pending or query failed, 1 state query
     * requested, 2 query sent, 3 state known or command answered, 4 command sent and awaiting its
     * result, -2 device disconnected. The pause/continue button branches on it.
     */
    private int status = -1;

    private int sportType;
    /**
     * 1 means running (timer ticks, button offers pause) and 0 means finished, which closes the
     * screen. Any other value is shown as paused.
     */
    private int sportState;
    /**
     * Start of the workout in seconds since the epoch; refreshSportInfo multiplies it by 1000 for
     * Calendar.
     */
    private long startTime;
    /**
     * Seconds already counted when the latest state arrived; updateDuration adds the time passed
     * since baseTimeSec.
     */
    private int totalTime = 0;

    private int baseTimeSec = 0;//当前手机时间（秒）

    /**
     * True for 3.5 s after a fresh start from onCreate. While it is set, the pause and finish
     * buttons only show a toast.
     */
    private boolean starting;

    /**
     * Lock toggled by the long-press view. While it is true, the pause and finish buttons and the
     * back key do nothing.
     */
    private boolean paused = false;

    /**
     * Used only to post the two runnables on the main thread; handleMessage adds nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private TimerRunnable timerRunnable = new TimerRunnable();
    private ResetStartingRunnable resetStartingRunnable = new ResetStartingRunnable();

    private boolean checkDeviceConnected() {
        boolean isConnect = BtConnectionManager.isConnected();
        if (!isConnect) {
            ToastUtil.showToastResId(this, R.string.dev_disconnect);
        }
        return isConnect;
    }

    /**
     * Redraws everything derived from the current fields: title and icon from sportType,
     * hour:minute start clock from startTime, duration, heart rate and the pause/continue button.
     */
    private void refreshSportInfo() {
        int[] sportInfo = SportUtil.getSportInfo(sportType);
        setTitle(getString(sportInfo[0]));
        exerciseIconView.setImageResource(sportInfo[1]);
        L.i("liu", "startTime=" + startTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime * 1000);
        beginTimeView.setText(String.format("%s:%s"
                , SportUtil.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
                , SportUtil.padTwoDigits(calendar.get(Calendar.MINUTE))));

        updateDuration();
        showHeartRate(heartRate);

        updateStartPauseButton();
    }

    /**
     * Shows the value only while connected and non-zero, so a stale rate is replaced by "- -" once
     * the device drops.
     */
    private void showHeartRate(int hr) {
        if (BtConnectionManager.isConnected() && hr != 0) {
            heartRateView.setText("" + hr);
        } else {
            heartRateView.setText("- -");
        }
    }

    private void updateDuration() {
        // Elapsed seconds are totalTime from the device plus seconds since baseTimeSec was
        // captured. For example, totalTime 3600 with 61 s since the base gives 3661, which splits
        // into 1 hour, 1 minute and 1 second.
        int totalSeconds = totalTime + (int) ((StringFormatter.nowMillis() / 1000) - baseTimeSec);
        int seconds = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        int minutes = totalMinutes % 60;
        int hours = totalMinutes / 60;
        durationView.setText(String.format("%s:%s:%s"
                , SportUtil.padTwoDigits(hours)
                , SportUtil.padTwoDigits(minutes)
                , SportUtil.padTwoDigits(seconds)));
    }

    private void initViews() {
        exerciseIconView = findViewById(R.id.exercise_icon_image);
        longPressView = findViewById(R.id.long_press_tv);
        restartOrStopView = findViewById(R.id.restart_or_stop_tv);
        finishView = findViewById(R.id.finish_tv);

        durationView = findViewById(R.id.show_data_1_tv);
        beginTimeView = findViewById(R.id.begin_time_tv);
        heartRateView = findViewById(R.id.show_data_2_tv);

        restartOrStopView.setOnClickListener(this);
        finishView.setOnClickListener(this);
        longPressView.setOnClickListener(this);
    }

    private void updateStartPauseButton() {
        // Only state 1 shows the pause label; every other state offers continue.
        if (sportState == 1) {
            restartOrStopView.setText(getString(R.string.liu_pause));
            restartOrStopView.setBackground(getResources().getDrawable(R.drawable.exercise_sport_start_pause_bg));
        } else {
            restartOrStopView.setText(getString(R.string.liu_continue));
            restartOrStopView.setBackground(getResources().getDrawable(R.drawable.exercise_sport_start_continue_bg));
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case -1278799719: // 运动状态
                K6_ExerciseState exerciseState = (K6_ExerciseState) msg.getData().getSerializable("data");
                L.i("liu", exerciseState.toString());
                // The state message refreshes every sport field and resets baseTimeSec to now, so
                // counting restarts from the device's totalTime.
                sportType = exerciseState.getSportType();
                sportState = exerciseState.getValue();
                // finish() does not return, so the fields below are still updated in this call.
                if (sportState == 0) {
                    ToastUtil.showToastResId(ExerciseDataActivity.this, R.string.sport_finish);
                    finish();
                }
                startTime = exerciseState.getStartTime();
                totalTime = exerciseState.getTotalTime();
                baseTimeSec = (int) (StringFormatter.nowMillis() / 1000);
                // When running, any pending tick is removed before reposting so only one timer
                // loop exists, then everything is redrawn. Otherwise only the button changes, and
                // the pending tick stops rescheduling itself because sportState is no longer 1.
                if (sportState == 1) {
                    handler.removeCallbacks(timerRunnable);
                    handler.postDelayed(timerRunnable, 0);
                    refreshSportInfo();
                } else {
                    updateStartPauseButton();
                }
                status = 3;
                break;
            case 6: // 连接状态变化
                // A reconnect sends a fresh state query. A disconnect redraws (the heart rate
                // turns to the placeholder) and marks status -2.
                if (msg.arg1 == 1) {
                    startSport();
                } else if (msg.arg1 == 0) {
                    refreshSportInfo();
                    status = -2;
                    ToastUtil.showToastResId(ExerciseDataActivity.this, R.string.dev_disconnect);
                }
                break;
            case 1609572367: // 心率数据
                ArrayList<K6_HeartStruct> list = (ArrayList<K6_HeartStruct>) msg.getData().getSerializable("data");
                L.i("YAN_HRART_DATA:", "运动心率：" + list.toString());
                long time = 0;
                // Keeps the rate of the entry with the latest timestamp. An empty list, or entries
                // whose time is not above 0, leave heartRate unchanged.
                for (K6_HeartStruct mWlHeartStruct : list) {
                    if (mWlHeartStruct.getTime() > time) {
                        time = mWlHeartStruct.getTime();
                        heartRate = mWlHeartStruct.getHeartRate();
                    }
                }
                showHeartRate(heartRate);
                break;
            case -1191970511: // 状态查询发送结果
                if (msg.arg1 == 1) {
                    L.i("liu", "获取状态发送成功");
                    status = 2;
                } else {
                    L.i("liu", "获取状态发送失败");
                    status = -1;
                }
                break;
            case -159386624: // 运动命令发送结果
                // Any command result, success or failure, returns status to 3 so the button can
                // send again.
                status = 3;

                if (msg.arg1 == 1) {
                    L.i("liu", "  cmd发送成功");
                } else {
                    L.i("liu", "  cmd发送失败");
                    ToastUtil.showToast(ExerciseDataActivity.this, "运动命令发生失败，请重试");
                }

                break;
        }
    }

    /**
     * Marks a query in flight, then asks the device for its sport state; the answer arrives in
     * onMessage.
     */
    public void startSport() {
        status = 1;
        BtConnectionManager.requestSportState();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the screen is locked.
        if (!paused) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_data);
        // Defaults when extras are missing: sportType 7, start time now, total 0, state running.
        sportType = getIntent().getIntExtra("sportType", 7);
        startTime = getIntent().getIntExtra("startTime", (int) (StringFormatter.nowMillis() / 1000));
        totalTime = getIntent().getIntExtra("totalTime", 0);
        sportState = getIntent().getIntExtra("sportState", 1);
        L.i("liu", "sportState= " + sportState);
        // The base is taken before any tick, so the first updateDuration shows exactly totalTime.
        baseTimeSec = (int) (StringFormatter.nowMillis() / 1000);
        initViews();
        // isStart false resumes a known workout: it draws at once, starts ticking and sets status
        // 3. A fresh start only sets title and icon and blocks the buttons for 3500 ms. It leaves
        // status -1, so the first button press after that sends a state query.
        if (!getIntent().getBooleanExtra("isStart", true)) {
            refreshSportInfo();
            handler.postDelayed(timerRunnable, 0);
            status = 3;
        } else {
            int[] sportInfo = SportUtil.getSportInfo(sportType);
            setTitle(getString(sportInfo[0]));
            exerciseIconView.setImageResource(sportInfo[1]);
            starting = true;
            handler.removeCallbacks(resetStartingRunnable);
            handler.postDelayed(resetStartingRunnable, 3500);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing both callbacks keeps the self-reposting timer and the pending reset from
        // running after destroy.
        handler.removeCallbacks(timerRunnable);
        handler.removeCallbacks(resetStartingRunnable);
        super.onDestroy();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.restart_or_stop_tv:
                if (paused) {
                    break;
                }
                if (checkDeviceConnected()) {
                    if (starting) {
                        ToastUtil.showToastResId(ExerciseDataActivity.this, R.string.sport_start_ing);
                        break;
                    }
                    // Status -1 sends a state query. Status 3 sends the opposite of the current
                    // state (running 1 becomes 2, anything else becomes 1) and moves to 4 until
                    // the result message arrives. Status 4 and the remaining values only show a
                    // toast.
                    if (status == -1) {
                        startSport();
                    } else if (status == 3) { // 已经开启了
                        status = 4; // 发送了
                        if (sportState == 1) {
                            K6_ExerciseState state1 = new K6_ExerciseState(sportType, 2);
                            BtConnectionManager.sendExerciseState(state1);
                        } else {
                            K6_ExerciseState state1 = new K6_ExerciseState(sportType, 1);
                            BtConnectionManager.sendExerciseState(state1);
                        }
                    } else if (status == 4) { // 已经发送了
                        ToastUtil.showToast(ExerciseDataActivity.this, getString(R.string.send_cmd_sport_ing));
                    } else { // -2，1，2
                        ToastUtil.showToast(ExerciseDataActivity.this, getString(R.string.send_cmd_sport_state_ing));
                    }
                }
                break;
            case R.id.finish_tv:
                if (paused) {
                    break;
                }
                // 结束运动
                if (checkDeviceConnected()) {
                    if (starting) {
                        ToastUtil.showToastResId(ExerciseDataActivity.this, R.string.sport_start_ing);
                        break;
                    }
                    // Value 0 asks the device to finish; the screen closes when a state message
                    // with value 0 comes back.
                    K6_ExerciseState state = new K6_ExerciseState(sportType, 0);
                    BtConnectionManager.sendExerciseState(state);
                }
                break;
            case R.id.long_press_tv:
                // 切换锁屏状态
                paused = !paused;
                break;
        }
    }

    class TimerRunnable implements Runnable {

        @Override
        public void run() {
            updateDuration();

            // Reposts itself every second only while running, so a pause or finish ends the loop
            // after one more redraw.
            if (sportState == 1) {
                handler.postDelayed(timerRunnable, 1000);
            }
        }
    }

    class ResetStartingRunnable implements Runnable {
        @Override
        public void run() {
            // Lets the pause and finish buttons act again after the start delay.
            starting = false;
        }
    }
}
