/*
 * Lets the user pick one of eight sport types and start a workout on the connected device, or
 * jumps straight to the live data screen if the device already reports a running session. On
 * creation it asks the device for its sport state. Replies arrive through onMessage, which moves
 * sessionState forward and decides whether the start button may send a start command. The start
 * button needs a bound address, a live connection and the right sessionState. Both a
 * running-session reply and a successful start hand over to ExerciseDataActivity and finish this
 * screen.
 */
package cn.ralravik.activity.new_main_activity;

import bluetooth.BtConnectionManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ce.com.cenewbluesdk.entity.k6.K6_ExerciseState;
import debug.DebugLog;

import cn.ralravik.activity.k6_search.BlueBaseActivity;
import cn.ralravik.util.L;

import com.mirodex.qdfitpro.R;

import app.common.util.ToastUtil;
import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;

/**
 * 运动
 */

public class ExerciseStartActivity extends BlueBaseActivity {
    //选中的运动类型
    int sportType = 7;
    //-1未获取运动状态或获取失败，1已请求运动状态，2获取运动状态发送成功，3可以开始运动，4已发送开始运动
    int sessionState = -1;

    TextView startTextView;

    /**
     * At most one of these carries the selection background; updateSportSelection clears all eight
     * before marking the one for sportType.
     */
    ImageView walkImage, runImage, swimImage, cyclingImage, climbImage, treadmillImage, yogaImage, exerciseWeightImage;

    /**
     * Wires the start button and all eight sport rows to this activity's click handling. It must
     * run before updateSportSelection, which dereferences the image fields.
     */
    private void initViews() {
        setTitle(R.string.yd_exercise_sport);

        startTextView = (TextView) findViewById(R.id.start_tv);
        startTextView.setOnClickListener(this);
        walkImage = (ImageView) findViewById(R.id.exe_walk_image);
        runImage = (ImageView) findViewById(R.id.exe_run_image);
        swimImage = (ImageView) findViewById(R.id.exe_swim_image);

        cyclingImage = (ImageView) findViewById(R.id.exe_cycling_image);
        yogaImage = (ImageView) findViewById(R.id.exe_yoga_image);
        exerciseWeightImage = (ImageView) findViewById(R.id.exe_weight_image);
        climbImage = (ImageView) findViewById(R.id.exe_climb_image);
        treadmillImage = (ImageView) findViewById(R.id.exe_treadmill_image);

        findViewById(R.id.exe_walk_ll).setOnClickListener(this);
        findViewById(R.id.exe_run_ll).setOnClickListener(this);
        findViewById(R.id.exe_swim_ll).setOnClickListener(this);
        findViewById(R.id.exe_yoga_ll).setOnClickListener(this);
        findViewById(R.id.exe_weight_ll).setOnClickListener(this);
        findViewById(R.id.exe_cycling_ll).setOnClickListener(this);
        findViewById(R.id.exe_climb_ll).setOnClickListener(this);
        findViewById(R.id.exe_treadmill_ll).setOnClickListener(this);
    }

    /**
     * Passes the session to ExerciseDataActivity as extras. isStart is true for a session begun
     * from this screen and false for one already running on the device. sportType comes from the
     * field, so callers must update it first when the device reports a different sport.
     */
    private void openExerciseData(boolean isStart, int startTime, int sportState, int totalTime) {
        Intent intent = new Intent(this, ExerciseDataActivity.class);
        intent.putExtra("isStart", isStart);
        intent.putExtra("sportType", sportType);
        intent.putExtra("startTime", startTime);
        intent.putExtra("totalTime", totalTime);
        intent.putExtra("sportState", sportState);
        startActivity(intent);
    }

    /**
     * Marks the request as in flight (state 1) before asking the device, so start clicks during
     * the wait only show the pending toast; the outcome comes back through onMessage.
     */
    public void requestSportStatus() {
        sessionState = 1;
        BtConnectionManager.requestSportState();
    }

    /**
     * Clears every tile's background, then marks the tile matching sportType: walk 7, run 5,
     * cycling 2, treadmill 4, climb 3, swim 6, yoga 9, weights 8. A value outside these leaves no
     * tile marked.
     */
    public void updateSportSelection() {
        walkImage.setBackground(null);
        runImage.setBackground(null);
        cyclingImage.setBackground(null);
        yogaImage.setBackground(null);
        exerciseWeightImage.setBackground(null);
        climbImage.setBackground(null);
        treadmillImage.setBackground(null);
        swimImage.setBackground(null);

        L.logErrorWithTag("liu", "sportType= " + sportType);
        switch (sportType) {
            case 7:
                walkImage.setBackgroundResource(R.drawable.exercise_sport_select);
                break;
            case 5:
                runImage.setBackgroundResource(R.drawable.exercise_sport_select);
                break;
            case 2:
                cyclingImage.setBackgroundResource(R.drawable.exercise_sport_select);
                break;
            case 4:
                treadmillImage.setBackgroundResource(R.drawable.exercise_sport_select);
                break;
            case 3:
                climbImage.setBackgroundResource(R.drawable.exercise_sport_select);
                break;
            case 6:
                swimImage.setBackgroundResource(R.drawable.exercise_sport_select);
                break;
            case 9:
                yogaImage.setBackgroundResource(R.drawable.exercise_sport_select);
                break;
            case 8:
                exerciseWeightImage.setBackgroundResource(R.drawable.exercise_sport_select);
                break;
        }
    }


    @Override
    public void onMessage(Message msg) {
        // Three message codes drive sessionState here; any other what value is ignored.
        switch (msg.what) {
            // Result of the start command: an arg1 of 1 opens the data screen as a new session,
            // anything else is only logged. Either way the state returns to 3 so the button can
            // send again.
            case -159386624:
                if (msg.arg1 == 1) {
                    L.logErrorWithTag("liu", "cmd发送成功");
                    ToastUtil.showToastResId(this, R.string.exercise_startOk);
                    //运动开始
                    openExerciseData(true, (int) (StringFormatter.nowMillis() / 1000), 1, 0);
                    finish();
                } else {
                    L.logErrorWithTag("liu", "cmd发送失败");
                }
                sessionState = 3;
                break;
            // Outcome of sending the state request: success moves to 2 and waits for the state
            // data, while failure falls back to -1 so the next start click asks again.
            case -1191970511:
                if (msg.arg1 == 1) {
                    DebugLog.log("liu", "获取状态发送成功");
                    sessionState = 2;
                } else {
                    DebugLog.log("liu", "获取状态发送失败");
                    sessionState = -1;
                }
                break;
            // Device state data: a nonzero value means a session is already running, so the
            // device's sport type replaces the local choice before its start time, value and total
            // time are handed over. A zero value just unlocks starting (state 3).
            case -1278799719:
                K6_ExerciseState sportData = (K6_ExerciseState) msg.getData().getSerializable("data");
                L.logErrorWithTag("liu", sportData.toString());
                if (sportData.getValue() != 0) {
                    sportType = sportData.getSportType();
                    //进入运动，在其他地方
                    openExerciseData(false, sportData.getStartTime(), sportData.getValue(), sportData.getTotalTime());
                    finish();
                }
                sessionState = 3;
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_start);
        initViews();
        // The status request goes out before the user can tap start, and updateSportSelection, run
        // after initViews, marks the default walk tile (7).
        requestSportStatus();
        updateSportSelection();
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.start_tv:

                // An empty stored address means no device is bound, so nothing is sent.
                if ("".equals(PreferenceStore.getInstance().getBlueAddress())) {
                    ToastUtil.showToastResId(this, R.string.YD_nobind_device);
                    break;
                }
                if (BtConnectionManager.isConnected()) {
                    // Only state 3 sends the start command. State -1 retries the status request, 4
                    // means a start is already pending, and 1 or 2 mean the status query has not
                    // finished.
                    if (sessionState == -1) {
                        requestSportStatus();
                    } else if (sessionState == 3) {
                        //开始运动
                        sessionState = 4;
                        // Moving to 4 before sending blocks repeated start commands until the
                        // result message sets the state back to 3.
                        BtConnectionManager.sendExerciseState(new K6_ExerciseState(sportType, 1));
                    } else if (sessionState == 4) {
                        ToastUtil.showToastResId(this, R.string.send_cmd_sport_ing);
                    } else {
                        ToastUtil.showToastResId(this, R.string.send_cmd_sport_state_ing);
                    }
                } else {
                    ToastUtil.showToastResId(this, R.string.dev_disconnect);
                }
                break;
            // Each row click only changes sportType; the highlight is redrawn by the
            // updateSportSelection call after the switch.
            case R.id.exe_walk_ll:
                sportType = 7;
                break;
            case R.id.exe_run_ll:
                sportType = 5;
                break;
            case R.id.exe_swim_ll:
                sportType = 6;
                break;
            case R.id.exe_yoga_ll:
                sportType = 9;
                break;
            case R.id.exe_weight_ll:
                sportType = 8;
                break;
            case R.id.exe_cycling_ll:
                sportType = 2;
                break;
            case R.id.exe_climb_ll:
                sportType = 3;
                break;
            case R.id.exe_treadmill_ll:
                sportType = 4;
                break;
        }
        // Runs for every click handled here, including the start button, so the highlight follows
        // sportType.
        updateSportSelection();
    }
}
