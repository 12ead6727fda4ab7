/*
 * Lets the user view and edit five daily goals (sleep, steps, distance, active time and calories),
 * each picked from a preset list in a two-button dialog. onCreate builds the option lists, binds
 * the rows, then loads the stored goals from PreferenceStore into an in-memory USerInfo.Info and
 * into the row labels, showing fixed defaults for goals stored as zero. Each row click opens a
 * picker seeded with a remembered list index. Confirming writes the value to the label and to
 * goalInfo, re-derives the index, and saves all five goals back to PreferenceStore only when that
 * goal changed. Sleep and active time are kept as seconds and converted to and from hour/minute
 * picker text by the static helpers; leaving the screen asks the BLE command proxy to refresh
 * data.
 */
package com.mirodex.qdfitpro.ui.mine;

import app.ble.command.BleCommandManager;

import app.dialog.ActionDialogBuilder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralravik.activity.history_gps.PlanPickerView;
import cn.ralravik.baseActivity.BaseActivity;
import cn.ralravik.entity.USerInfo;
import cn.ralravik.util.L;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;

import java.util.ArrayList;

import app.common.util.PreferenceStore;

/**
 * Clicks from every goal row and from the back button arrive at this activity's onClick, because
 * initViews passes the activity itself as each view's click listener.
 */
public class DailyGoalsActivity extends BaseActivity {

    private LayoutInflater inflater;

    /**
     * Option lists hold plain decimal strings with no zero padding. Index fields are found in them
     * by exact string match, so any value looked up must use the same unpadded form.
     */
    private ArrayList<String> sleepHourList;
    private ArrayList<String> sleepMinuteList;
    private ArrayList<String> calorieList;
    private ArrayList<String> stepList;
    private ArrayList<String> distanceList;
    private ArrayList<String> hourList;
    private ArrayList<String> sportMinuteList;


    /**
     * Current picker positions into the matching lists; the update methods recompute them after
     * loading and after each confirm, so a dialog reopens at the latest value. For sleep and sport
     * time, indexOf's -1 for an unmatched value is stored as is, while the distance, step and
     * calorie lookups replace -1 with 0.
     */
    int sleepHourIndex;
    int sleepMinuteIndex;
    private int calorieIndex;
    private int sportHourIndex = 0;
    private int sportMinuteIndex = 0;
    private int distanceIndex = 0;

    /**
     * Hour and minute of the active-time goal as text, written by formatDuration when the goals
     * are loaded.
     */
    private  String hourStr;
    private  String minuteStr;



    private LinearLayout sleepLayout, stepLayout, distanceLayout, sportTimeLayout, calorieLayout;
    private TextView sleepText, stepText, distanceText, sportTimeText, calorieText;

    /**
     * Raw goal values read in loadGoalValues; sleep and duration are counts of seconds, the others
     * are in the units shown on their labels.
     */
    private int sleepGoal,stepGoal,distanceGoal,durationGoal,calorieGoal;//目标值

    /**
     * Default or stored label values kept alongside the labels by loadGoalValues.
     */
    private String sleepHourText, sleepHourValue, stepValue, distanceValue, calorieValue;

    /**
     * Working copy of all five goals. Each dialog changes one field, and saveGoalsLocally writes
     * all five from it, so a goal that was not touched is saved with the value it was loaded with.
     */
    private USerInfo.Info goalInfo;

    private String completeVisibleAction = "SET_COMPLETE_VISIBLE";

    /**
     * Index into stepList for the step picker; updateStepIndex maps an unmatched step count to 0.
     */
    private int stepPosition;

    /**
     * Built without a Looper argument, so it binds to the looper of the thread constructing the
     * activity, the main thread, and its toasts and dismissProgress run there.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 0 shows the save-success toast and any other code shows the network-error
            // toast; in both cases the progress indicator is dismissed afterwards.
            if (msg.what == 0) {
                Toast.makeText(DailyGoalsActivity.this,R.string.CE_SaveSuccess,Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DailyGoalsActivity.this,R.string.Comment_netWorkError,Toast.LENGTH_SHORT).show();
            }
            dismissProgress();
        }
    };


    /**
     * Order matters: initOptionLists must run before loadGoalValues, whose index lookups search
     * those lists, and initViews must run before it too, because it writes into the label views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailygoals);
        initImmersionBar();
        initOptionLists();
        initViews();
        loadGoalValues();
    }

    /**
     * Hands root_view to ImmersionBar as the title bar so the status-bar setup is applied around
     * it.
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.root_view))
                .init();
    }


    /**
     * Caches one inflater for all dialog layouts, then binds the five goal rows and the back
     * button to this activity's onClick.
     */
    private void initViews(){
        inflater = LayoutInflater.from(this);
        setTitle(getResources().getString(R.string.CE_DailyGoal));

        sleepLayout = (LinearLayout) findViewById(R.id.ll_sleep);
        sleepLayout.setOnClickListener(this);
        stepLayout = (LinearLayout) findViewById(R.id.ll_walksteps);
        stepLayout.setOnClickListener(this);

        distanceLayout = (LinearLayout) findViewById(R.id.ll_Movingdistance);
        distanceLayout.setOnClickListener(this);

        sportTimeLayout = (LinearLayout) findViewById(R.id.ll_sporttime);
        sportTimeLayout.setOnClickListener(this);
        calorieLayout = (LinearLayout) findViewById(R.id.ll_calorie);
        calorieLayout.setOnClickListener(this);

        sleepText = (TextView) findViewById(R.id.tv_sleepgoal_Info);
        stepText = (TextView) findViewById(R.id.tv_walkstep_Info);
        distanceText = (TextView) findViewById(R.id.tv_Movingdistance_info);
        sportTimeText = (TextView) findViewById(R.id.tv_sporttime_info);
        calorieText = (TextView) findViewById(R.id.tv_calorie_info);

        // leftImageButton is an inherited field; its clicks route through onClick to
        // onBackPressed.
        leftImageButton = (ImageButton) findViewById(R.id.base_left_imgBtn);
        leftImageButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.base_left_imgBtn:
                onBackPressed();
                break;
            case R.id.ll_sleep:
                showSleepDialog();
                break;
            case R.id.ll_sporttime:
                showSportTimeDialog();
                break;
            case R.id.ll_walksteps:
                showStepDialog();
                break;
            case R.id.ll_Movingdistance:
                showDistanceDialog();
                break;
            case R.id.ll_calorie:
                showCalorieDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Two pickers, hours 0 to 23 and minutes 0 to 59, opened with sportHourIndex and
     * sportMinuteIndex.
     */
    private void showSportTimeDialog(){
        final View contentView = inflater.inflate(R.layout.dialog_select_two2, null);
        ((TextView) contentView.findViewById(R.id.tv_top)).setText(getString(R.string.CE_SetSportTimeGoal));
        final PlanPickerView pvHour = (PlanPickerView) contentView.findViewById(R.id.npv_select_left);
        pvHour.setShowCount(5);

        pvHour.setDisplayedValues(hourList.toArray(new String[hourList.size()]), sportHourIndex,
                true);
        pvHour.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        pvHour.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        final PlanPickerView pvMinute = (PlanPickerView) contentView.findViewById(R.id.npv_select_right);
        pvMinute.setShowCount(5);
        pvMinute.setDisplayedValues(sportMinuteList.toArray(new String[sportMinuteList.size()]),
                sportMinuteIndex, true);
        pvMinute.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        pvMinute.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));

        new ActionDialogBuilder(this)
                .setButtonMode(2)
                .setCustomView(contentView)
                .setTipText(getString(R.string.CE_SportTimeGoal))
                .setCancelText(getResources().getString(R.string.CE_Cancel))
                .setConfirmText(getString(R.string.Comment_sure))
                .setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The previous value is read before the setter runs so that confirming an
                        // unchanged time skips the save.
                        int beforeValue=goalInfo.getGoalDuration();
                        String hour = pvHour.getContentByCurrValue();
                        String minute = pvMinute.getContentByCurrValue();
                        // Example: picking "1" and "30" shows 1 hour 30 min, and toSeconds stores
                        // 5400.
                        sportTimeText.setText(hour + getResources().getString(R.string.Comment_Hour) + minute + getResources().getString(R.string.Comment_Min));
                        goalInfo.setGoalDuration(toSeconds(hour, minute));
                        // Re-deriving both indices from the picked text makes the next opening of
                        // this dialog start at this selection.
                        updateSportIndices(hour, minute);
                        boolean ischanged=beforeValue==goalInfo.getGoalDuration() ? false:true;
                        dialog.dismiss();
                        if(ischanged){
                            // A changed active-time goal is only written to the local store.
                            saveGoalsLocally();
                        }

                    }
                }).create().show();
    }

    /**
     * Step options run from 2000 to 50000 in steps of 1000, and the picker is handed stepPosition
     * with the list.
     */
    private void showStepDialog(){
        final View contentView = inflater.inflate(R.layout.dialog_select_single3, null);
        ((TextView) contentView.findViewById(R.id.tv_top)).setText(getString(R.string.CE_SelectStep));
        ((TextView) contentView.findViewById(R.id.tv_right)).setText(getString(R.string.Comment_Step));
        final PlanPickerView pvStep = (PlanPickerView) contentView.findViewById(R.id.npv_select_single);
        pvStep.setShowCount(5);
        L.logError("stepPosition :" + stepPosition);
        pvStep.setDisplayedValues(stepList.toArray(new String[stepList.size()]), stepPosition,
                true);
        pvStep.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        pvStep.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        new ActionDialogBuilder(this)
                .setButtonMode(2)
                .setCustomView(contentView)
                .setTipText(getString(R.string.CE_GoalStep))
                .setCancelText(getResources().getString(R.string.CE_Cancel))
                .setConfirmText(getString(R.string.Comment_sure))
                .setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String step = pvStep.getContentByCurrValue();
                        int beforeValue=goalInfo.getGoalStep();
                        stepText.setText(step + getResources().getString(R.string.Comment_Step));
                        // Every stepList entry is a plain decimal number, so parseInt accepts the
                        // picked text.
                        goalInfo.setGoalStep(Integer.parseInt(step));
                        updateStepIndex(step);
                        boolean ischanged=beforeValue==goalInfo.getGoalStep() ? false:true;
                        dialog.dismiss();
                        if(ischanged){
                            saveGoalsLocally();
                            // Step is the only goal whose change also calls uploadGoals, after the
                            // local save.
                            uploadGoals();
                        }
                    }
                }).create().show();

    }

    /**
     * Whole kilometres from 1 to 50, handed distanceIndex as the position.
     */
    private void showDistanceDialog(){
        final View contentView = inflater.inflate(R.layout.dialog_select_single, null);
        ((TextView) contentView.findViewById(R.id.tv_top)).setText(getString(R.string.CE_SetSportDistanceGoal));
        ((TextView) contentView.findViewById(R.id.tv_right)).setText(getString(R.string.Comment_Kilometer));
        final PlanPickerView pvDistance = (PlanPickerView) contentView.findViewById(R.id.npv_select_single);
        pvDistance.setShowCount(5);
        L.logError("distancePosition :" + distanceIndex);
        pvDistance.setDisplayedValues(distanceList.toArray(new String[distanceList.size()]), distanceIndex,
                true);
        pvDistance.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        pvDistance.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        new ActionDialogBuilder(this)
                .setButtonMode(2)
                .setCustomView(contentView)
                .setTipText(getString(R.string.CE_SportDistanceGoal))
                .setCancelText(getResources().getString(R.string.CE_Cancel))
                .setConfirmText(getString(R.string.Comment_sure))
                .setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String distance = pvDistance.getContentByCurrValue();
                        int beforeValue=goalInfo.getGoalDistance();
                        distanceText.setText(distance + getResources().getString(R.string.Comment_Kilometer));
                        goalInfo.setGoalDistance(Integer.parseInt(distance));
                        // Keeps distanceIndex on the picked entry; every picked value is in
                        // distanceList, so the 0 fallback is not reached here.
                        updateDistanceIndex(Integer.parseInt(distance));
                        boolean ischanged=beforeValue==goalInfo.getGoalDistance() ? false:true;
                        dialog.dismiss();
                        if(ischanged){
                            // A changed distance goal is only written to the local store.
                            saveGoalsLocally();
                        }
                    }
                }).create().show();
    }

    /**
     * The sleep hour list starts at 1, so a sleep hour h sits at index h - 1; minutes are 0 to 59.
     * This dialog uses its own green text colour.
     */
    private void showSleepDialog(){
        final View contentView = inflater.inflate(R.layout.dialog_select_two2, null);
        ((TextView) contentView.findViewById(R.id.tv_top)).setText(getString(R.string.CE_SetSportSleepGoal));
        final PlanPickerView pvHour = (PlanPickerView) contentView.findViewById(R.id.npv_select_left);
        pvHour.setShowCount(5);
        pvHour.setDisplayedValues(sleepHourList.toArray(new String[sleepHourList.size()]), sleepHourIndex,
                true);
        pvHour.setNormalTextColor(getResources().getColor(R.color.color_app_34CF7D));
        pvHour.setSelectedTextColor(getResources().getColor(R.color.color_app_34CF7D));
        final PlanPickerView pvMinute = (PlanPickerView) contentView.findViewById(R.id.npv_select_right);
        pvMinute.setShowCount(5);
        pvMinute.setDisplayedValues(sleepMinuteList.toArray(new String[sleepMinuteList.size()]),
                sleepMinuteIndex, true);
        pvMinute.setNormalTextColor(getResources().getColor(R.color.color_app_34CF7D));
        pvMinute.setSelectedTextColor(getResources().getColor(R.color.color_app_34CF7D));

        new ActionDialogBuilder(this)
                .setButtonMode(2)
                .setCustomView(contentView)
                .setTipText(getString(R.string.CE_SportSleepGoal))
                .setCancelText(getResources().getString(R.string.CE_Cancel))
                .setConfirmText(getString(R.string.Comment_sure))
                .setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int beforeValue=goalInfo.getGoalSleep();
                        String hour = pvHour.getContentByCurrValue();
                        String minute = pvMinute.getContentByCurrValue();
                        sleepText.setText(hour + getResources().getString(R.string.Comment_Hour) + minute + getResources().getString(R.string.Comment_Min));
                        // Example: 7 hours and 30 minutes are stored as 7*3600 + 30*60 = 27000
                        // seconds.
                        goalInfo.setGoalSleep(toSeconds(hour, minute));
                        updateSleepIndices(hour, minute);
                        boolean ischanged=beforeValue==goalInfo.getGoalSleep() ? false:true;
                        dialog.dismiss();
                        if(ischanged){
                            saveGoalsLocally();
                        }

                    }
                }).create().show();
    }

    /**
     * Calorie options run from 200 to 5000 in steps of 50, handed calorieIndex as the position.
     */
    private void showCalorieDialog(){
        final View contentView = inflater.inflate(R.layout.dialog_select_single, null);
        ((TextView) contentView.findViewById(R.id.tv_top)).setText(getString(R.string.CE_SetSportCaloriesGoal));
        ((TextView) contentView.findViewById(R.id.tv_right)).setText(getString(R.string.Comment_KCAL));
        final PlanPickerView pvCalories = (PlanPickerView) contentView.findViewById(R.id.npv_select_single);
        pvCalories.setShowCount(5);
        pvCalories.setDisplayedValues(calorieList.toArray(new String[calorieList.size()]), calorieIndex,
                true);
        pvCalories.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        pvCalories.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        new ActionDialogBuilder(this)
                .setButtonMode(2)
                .setCustomView(contentView)
                .setTipText(getString(R.string.CE_SportCaloriesGoal))
                .setCancelText(getResources().getString(R.string.CE_Cancel))
                .setConfirmText(getString(R.string.Comment_sure))
                .setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String calor = pvCalories.getContentByCurrValue();
                        int beforeValue=goalInfo.getGoalCalorie();
                        calorieText.setText(calor + getResources().getString(R.string.Comment_KCAL));
                        goalInfo.setGoalCalorie(Integer.parseInt(calor));
                        // Keeps calorieIndex on the picked entry so the next opening starts there.
                        updateCalorieIndex(Integer.parseInt(calor));
                        boolean ischanged=beforeValue==goalInfo.getGoalCalorie() ? false:true;
                        dialog.dismiss();
                        if(ischanged){
                            saveGoalsLocally();
                        }
                    }
                }).create().show();
    }

    /**
     * Writes all five goalInfo fields each time, not just the changed one; every confirm handler
     * calls it only after its own goal changed.
     */
    private void saveGoalsLocally() {
        PreferenceStore.getInstance().setGoalStep(goalInfo.getGoalStep());
        PreferenceStore.getInstance().setGoalDistance(goalInfo.getGoalDistance());
        PreferenceStore.getInstance().setGoalCalorie(goalInfo.getGoalCalorie());
        PreferenceStore.getInstance().setGoalSleep(goalInfo.getGoalSleep());
        PreferenceStore.getInstance().setGoalDuration(goalInfo.getGoalDuration());
    }
    /**
     * Creates a fresh goalInfo and copies every stored goal into it as is. A stored zero only
     * changes what the label and picker index show; goalInfo keeps the 0.
     */
    private void loadGoalValues(){
        goalInfo=new USerInfo.Info();
        sleepGoal= PreferenceStore.getInstance().getGoalSleep();
        stepGoal=PreferenceStore.getInstance().getGoalStep();
        distanceGoal=PreferenceStore.getInstance().getGoalDistance();
        durationGoal=PreferenceStore.getInstance().getGoalDuration();
        calorieGoal=PreferenceStore.getInstance().getGoalCalorie();
        L.logError("sp拿到的数据:");
        L.logError("--defGoalSleep:"+sleepGoal+"---defGoalStep:"+stepGoal+"---defGoalDistance:"+distanceGoal+"--defGoalDuration:"+durationGoal+"--defGoalCalorie:"+calorieGoal);
        goalInfo.setGoalSleep(sleepGoal);
        goalInfo.setGoalStep(stepGoal);
        goalInfo.setGoalDistance(distanceGoal);
        goalInfo.setGoalDuration(durationGoal);
        goalInfo.setGoalCalorie(calorieGoal);
        // Stored sleep of zero shows 7 hours 30 minutes, which puts the hour picker at index 6 and
        // the minute picker at index 30.
        if(sleepGoal==0){
            sleepText.setText("7"+getResources().getString(R.string.Comment_Hour)+"30"+getResources().getString(R.string.Comment_Minute));
            sleepHourText="7";
            sleepHourValue = "30";
            updateSleepIndices("7", "30");
        } else {
            String sleepTimeKL = formatSleepText(sleepGoal);
            sleepText.setText(sleepTimeKL);
        }

        // Active time has no zero branch: formatDuration(0) shows 0 hours 0 minutes and puts both
        // sport pickers at index 0.
        String sportTimeKL =formatDuration(durationGoal);
        sportTimeText.setText(sportTimeKL);
        // Default 10000 steps sits at index 8 of stepList, since 2000 + 8*1000 = 10000.
        if(stepGoal==0){
            stepText.setText("10000"+getResources().getString(R.string.Comment_Step));
            stepValue="10000";
            updateStepIndex("10000");
        } else {
            stepText.setText(stepGoal+getResources().getString(R.string.Comment_Step));
            stepValue=""+stepGoal;
            updateStepIndex("" + stepGoal);
        }

        // Default 5 km sits at index 4 of distanceList.
        if(distanceGoal==0){
            distanceText.setText("5"+getResources().getString(R.string.Comment_Kilometer));
            distanceValue="5";
            updateDistanceIndex(5);
        } else {
            distanceText.setText(distanceGoal+getResources().getString(R.string.Comment_Kilometer));
            distanceValue=""+distanceGoal;
            updateDistanceIndex(distanceGoal);
        }


        // Default 1200 kcal sits at index 20 of calorieList, since (1200 - 200) / 50 = 20.
        if(calorieGoal==0){
            calorieText.setText("1200"+getResources().getString(R.string.Comment_KCAL));
            calorieValue="1200";
            updateCalorieIndex(1200);
        } else {
            calorieText.setText(calorieGoal+getResources().getString(R.string.Comment_KCAL));
            calorieValue=""+calorieGoal;
            updateCalorieIndex(calorieGoal);
        }
    }

    /**
     * Converts hour and minute text to seconds; parseInt throws NumberFormatException on
     * non-numeric text, and the picker lists here hold only digits.
     */
    public static int toSeconds(String hour, String minute) {
        return Integer.parseInt(hour) * 60 * 60 + Integer.parseInt(minute) * 60;
    }

    // "mm:ss" below one hour, otherwise "hh:mm:ss", capped at 99:59:59
    public static String formatSeconds(int value) {
        // Zero and negative durations both give "00:00".
        if (value <= 0) {
            return "00:00";
        }

        int minute = value / 60;
        String time = "00:00";
        // Below one hour the result is minutes and seconds, e.g. 125 gives minute 2, second 5,
        // "02:05".
        if (minute < 60) {
            int second = value % 60;
            time = padTwoDigits(minute) + ":" + padTwoDigits(second);
        } else {
            int hour = minute / 60;
            // 100 hours or more, that is 360000 seconds and up, returns the fixed cap.
            if (hour > 99)
                return "99:59:59";
            minute = minute % 60;
            // Example: 3725 gives hour 1, minute 2, and second 3725 - 3600 - 120 = 5, so
            // "01:02:05".
            int second = value - hour * 3600 - minute * 60;
            time = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
        }


        return time;
    }


    /**
     * Splits seconds into whole hours and leftover minutes and drops leftover seconds, so 5400 and
     * 5430 both give 1 and 30. It also updates the sport picker indices as a side effect; hours
     * above 23 have no entry in hourList.
     */
    private String formatDuration(int time) {
        int hours = time / 3600;
        int minutes = (time - hours * 3600) / 60;
        hourStr=""+hours;
        minuteStr=""+minutes;
        updateSportIndices(""+hours,""+minutes);
        return hours + getResources().getString(R.string.Comment_Hour) + minutes + getResources().getString(R.string.Comment_Minute);
    }

    /**
     * Takes the first two fields of formatSeconds and turns them into numbers. Example: 27000
     * formats as "07:30:00", giving 7 and 30 and the label "7 hours 30 minutes".
     */
    private String formatSleepText(int second) {
        String[] times = formatSeconds(second).split(":");
        String tempH = times[0];
        String tempM = times[1];
        L.logError("tempH" + tempH);
        L.logError("tempM" + tempM);
        // parseInt drops the zero padding, so "07" becomes 7 and its text "7" matches the unpadded
        // entry in sleepHourList.
        int sleepH = Integer.parseInt(tempH);
        int sleepM = Integer.parseInt(tempM);
        updateSleepIndices("" + sleepH, "" + sleepM);
        return sleepH + getResources().getString(R.string.Comment_Hour) + sleepM + getResources().getString(R.string.Comment_Minute);
    }

    /**
     * Pads only 0 to 9 with a leading zero, e.g. 5 becomes "05"; 42 and negative numbers come back
     * unchanged.
     */
    private static String padTwoDigits(int value) {
        if (value >= 0 && value < 10)
            return "0" + Integer.toString(value);
        else
            return value + "";
    }

    /**
     * Fills every picker list once per activity; all later index lookups and dialogs read these
     * lists.
     */
    private void initOptionLists() {

        sleepHourList = new ArrayList<String>();
        sleepMinuteList = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            sleepMinuteList.add(i + "");
        }
        for (int i = 1; i <= 23; i++) {
            sleepHourList.add(i + "");
        }
        calorieList = new ArrayList<String>();
        int ca = 200;
        // The loop adds 96 entries, 200 up to 4950 in steps of 50, and the extra add below makes
        // 97 entries ending at 5000.
        for (int i = 1; i <= 96; i++) {
            calorieList.add(ca + "");
            ca += 50;
        }
        calorieList.add("5000");

        stepList = new ArrayList<String>();
        int st = 2000;
        // The loop runs for i from 1 to 49, so the list has 49 entries from 2000 to 50000.
        for (int i = 1; i < 50; i++) {
            stepList.add(st + "");
            st += 1000;
        }
        distanceList = new ArrayList<String>();

        for (int i = 1; i <= 50; i++) {
            distanceList.add(i + "");
        }

        hourList = new ArrayList<String>();
        sportMinuteList = new ArrayList<String>();

        for (int i = 0; i < 60; i++) {
            sportMinuteList.add(i + "");
        }
        // Unlike the sleep list, the sport hour list starts at 0, so its index equals the hour.
        for (int i = 0; i <= 23; i++) {
            hourList.add(i + "");
        }
    }

    /**
     * Text not in a list, such as hour "24", makes indexOf return -1, and that value is stored as
     * is.
     */
    private void updateSportIndices(String hour,String minute){
        sportHourIndex=hourList.indexOf(""+hour);
        sportMinuteIndex=sportMinuteList.indexOf(""+minute);
    }

    /**
     * Expects unpadded text; a hour of "0" is not in sleepHourList and yields -1.
     */
    private void updateSleepIndices(String hour, String minute) {

        sleepHourIndex = sleepHourList.indexOf(hour);
        sleepMinuteIndex = sleepMinuteList.indexOf(minute);
    }

    /**
     * An unmatched distance such as 60 falls back to index 0, so the picker opens at 1 km.
     */
    private void updateDistanceIndex(int distance){
        try {
            distanceIndex = distanceList.indexOf("" + distance);
            if (distanceIndex == -1)
                distanceIndex = 0;
        } catch (Exception e) {
            e.printStackTrace();
            distanceIndex = 0;
        }
    }

    /**
     * Logs the whole step list and the searched text on every call. An unmatched count such as
     * 10500 falls back to position 0, which is 2000 steps.
     */
    private void updateStepIndex(String step){
        L.logError("-- STEPLIST --");
        for (int i = 0; i < stepList.size(); i++) {
            L.logError(stepList.get(i));
        }
        L.logError("-- END --");
        L.logError("- position -" + step);
        stepPosition = stepList.indexOf(step);
        if (stepPosition == -1) {
            stepPosition = 0;
        }
        L.logError("- stepPosition -" + stepPosition);
    }

    /**
     * An unmatched calorie value such as 1210 falls back to index 0, which is 200 kcal.
     */
    private void updateCalorieIndex(int calorie){
        try {
            calorieIndex = calorieList.indexOf("" + calorie);
            if (calorieIndex == -1)
                calorieIndex = 0;
        } catch (Exception e) {
            e.printStackTrace();
            calorieIndex = 0;
        }
    }

    /**
     * Uses the application context because this activity is being destroyed; the refresh request
     * is made before super.onDestroy().
     */
    @Override
    protected void onDestroy() {

        BleCommandManager.getInstance().getCommandProxy().refreshData(getApplicationContext());
        super.onDestroy();
    }

    /**
     * Only calls stopSync on the BLE command proxy; the goal values themselves are not passed
     * here.
     */
    private void uploadGoals() {
        BleCommandManager.getInstance().getCommandProxy().stopSync();
    }

    /**
     * Delegates to BaseActivity unchanged; onClick also routes the back button here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
