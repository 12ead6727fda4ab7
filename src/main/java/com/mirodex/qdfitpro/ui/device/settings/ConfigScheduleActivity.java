/*
 * Lets the user create or edit one device schedule entry and hands it back to the calling screen
 * as an activity result. onCreate reads the intent (edit flag, id, list position and, when
 * editing, the existing K6_SendScheduleInfoStruct), settles the date and time fields, then builds
 * the picker value lists and positions the five wheels, in that order. The year and month wheels
 * rebuild the day wheel when they change, so the selected day never exceeds the month length.
 * Saving copies the wheel values, the text and the advance time into the struct and returns it
 * with RESULT_OK. Deleting returns only a change code and the list position.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.ota.SettingsPicker;

import app.cyvefen.DateUtils;
import app.cyvefen.ByteConverter;
import app.dialog.RemindNameDialog;
import app.dialog.CustomDialog;
import app.util.ByteConvert;
import listener.OnPickListener;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import ce.com.cenewbluesdk.entity.k6.K6_SendScheduleInfoStruct;

import cn.ralravik.activity.history_gps.PlanPickerView;
import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.util.L;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 配置日程界面
 */
public class ConfigScheduleActivity extends BaseTitleBlueActivity {

    /**
     * True when the caller passed FLAG_EDIT; chooses between building a new struct and editing the
     * one passed as ITEM, and decides whether the result carries CHANGE=1.
     */
    private boolean editMode = false;
    /**
     * The struct returned on save; created in add mode, taken from the intent in edit mode, and
     * changed in place by the save branch.
     */
    private K6_SendScheduleInfoStruct scheduleInfo;
    /**
     * Id given to a newly built struct; only read in add mode, and 1 when mAlarmID is absent.
     */
    private int alarmId = 1;
    private boolean pendingFlag = false;
    private ArrayList<String> yearList, monthList, dayList, hourList, minuteList;

    //年，月，日，时，分，
    private PlanPickerView hourPicker, minutePicker, dayPicker, monthPicker, yearPicker;
    /**
     * yearOffset holds the year minus 2000 while the screen is open (e.g. 24 for 2024) but is
     * overwritten with the full picker year on save; position is the list index echoed back to the
     * caller, -1 when none was passed.
     */
    private int hour, minute, yearOffset, month, day, position = -1, scheduleIndex = -1;
    /**
     * Advance reminder in minutes; 30 for new schedules, replaced by the stored value in edit mode
     * and by the ahead-time picker.
     */
    private int aheadMinutes = 30;
    private String scheduleName = "", scheduleMessage = "";
    private TextView titleView, messageView, aheadTimeView;
    SettingsPicker aheadTimeDialog;
    /**
     * 可见item数目
     */
    private int visibleCount = 5;

    /**
     * 年份的起始时间
     */
    private int startYear = 2022;

    /**
     * 年份的结束时间
     */
    private int endYear = 2050;

    /**
     * Builds the string lists for the wheels; must run after startYear and the date fields are
     * final, because the year list starts at startYear and the day list is sized for the stored
     * year and month. Years run from startYear to 2050 inclusive; the other lists are zero-padded,
     * so month 3 shows as "03".
     */
    private void initPickerData() {
        //设置可以选择的年份集合
        yearList = new ArrayList<>();
        for (int i = startYear; i <= endYear; i++) {
            yearList.add(i + "");
        }
        monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.format("%02d", i));
        }
        // The day count comes from DateUtils for the stored yearOffset and month, so the first day
        // wheel follows the schedule's month instead of a fixed 31 entries.
        int days = DateUtils.getDaysInMonth(yearOffset, month);
        dayList = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            dayList.add(String.format("%02d", i));
        }
        hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format("%02d", i));
        }
        minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format("%02d", i));
        }

    }

    /**
     * Edits the schedule title in a text dialog prefilled with the current name; confirming
     * updates both the label and scheduleName, cancelling changes nothing. The new name reaches
     * scheduleInfo only when save is pressed.
     */
    private void showScheduleNameDialog() {
        final RemindNameDialog dialog = new RemindNameDialog(this);
        dialog.setTexts(getString(R.string.CE_ScheduleName), getString(R.string.CE_Cancel), getString(R.string.Comment_sure));
        dialog.setName(scheduleName);
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("qob", "name: " + scheduleName + "  len " + scheduleName.length() + dialog.getName());
                titleView.setText(dialog.getName());
                scheduleName = dialog.getName();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation, then finishes with RESULT_OK, CHANGE=2 and the list position, with no
     * ITEM extra attached. The delete row is hidden in add mode, so this path is reached only when
     * editing.
     */
    private void showRemoveDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTexts(getString(R.string.CE_RemoveSchedule), getString(R.string.CE_RemoveScheduleInfo), getString(R.string.CE_Cancel), getString(R.string.Comment_sure));
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent result = new Intent();
                result.putExtra("CHANGE", 2);//1====修改/2======删除
                result.putExtra("POSITION", position);
                result.putExtra("FLAG_EDIT", editMode);
                setResult(RESULT_OK, result);
                finish();
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    private void initViews() {
        yearPicker = findViewById(R.id.npv_select_year);
        yearPicker.setOnValueChangedListener(new PlanPickerView.OnValueChangeListener() {

            @Override
            public void onValueChange(PlanPickerView picker, int oldVal, int newVal) {

                int o = yearOffset + 2000 - startYear;
                //根据选中的年份和月份重新计算当月天数
                if (newVal != oldVal) {
                    // The year wheel index maps to year startYear + newVal; the month is read from
                    // the month wheel's displayed text, e.g. "02" becomes 2.
                    int nowMonth = Integer.parseInt(monthPicker.getContentByCurrValue());
                    int maxDay = DateUtils.getDaysInMonth(startYear + newVal, nowMonth);
                    dayList = new ArrayList<>();
                    for (int i = 1; i <= maxDay; i++) {
                        dayList.add(String.format("%02d", i));
                    }
                    // Clamps the chosen day to the new month length: moving from 29 February 2024
                    // to 2025 gives maxDay 28, so the wheel is set to index 27 ("28"); otherwise
                    // the same day stays selected at index currDay - 1.
                    int currDay = Integer.valueOf(dayPicker.getContentByCurrValue());
                    if (currDay > maxDay) {//如果之前选择的天数大于当前月份对应的天数，就将现在的天数滑到最后一天的位置
                        dayPicker.setDisplayedValues(dayList.toArray(new String[dayList.size()]), maxDay - 1, true);
                    } else {
                        dayPicker.setDisplayedValues(dayList.toArray(new String[dayList.size()]), currDay - 1, true);
                    }


                }
            }

        });
        monthPicker = findViewById(R.id.npv_select_month);
        monthPicker.setOnValueChangedListener(new PlanPickerView.OnValueChangeListener() {

            @Override
            public void onValueChange(PlanPickerView picker, int oldVal, int newVal) {

                // The month wheel index is zero-based, so newVal + 1 is the month; the year comes
                // from the year wheel's text.
                int nowYear = Integer.parseInt(yearPicker.getContentByCurrValue());

                int maxDay = DateUtils.getDaysInMonth(nowYear, newVal + 1);
                dayList = new ArrayList<>();
                for (int i = 1; i <= maxDay; i++) {
                    dayList.add(String.format("%02d", i));
                }
                // Example: with day 31 selected and the month wheel moving to index 3 (April),
                // maxDay is 30 and the day wheel jumps to index 29, showing "30".
                int currDay = Integer.valueOf(dayPicker.getContentByCurrValue());
                if (currDay > maxDay) {//如果之前选择的天数大于当前月份对应的天数，就将现在的天数滑到最后一天的位置
                    dayPicker.setDisplayedValues(dayList.toArray(new String[dayList.size()]), maxDay - 1, true);
                } else {
                    dayPicker.setDisplayedValues(dayList.toArray(new String[dayList.size()]), currDay - 1, true);
                }


            }

        });
        dayPicker = findViewById(R.id.npv_select_day);
        hourPicker = findViewById(R.id.npv_select_hour);
        minutePicker = findViewById(R.id.npv_select_min);
        findViewById(R.id.btn_give_up).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.ll_schedule_title).setOnClickListener(this);
        findViewById(R.id.ll_schedule_message).setOnClickListener(this);
        findViewById(R.id.ll_ahead_time).setOnClickListener(this);
        titleView = findViewById(R.id.tv_schedule_title);
        messageView = findViewById(R.id.tv_schedule_message);
        aheadTimeView = findViewById(R.id.tv_ahead_time);
        findViewById(R.id.tv_delete).setOnClickListener(this);
    }

    /**
     * Confirming closes the screen without calling setResult, so the caller gets Android's default
     * canceled result and no edits are kept.
     */
    private void showDiscardDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTexts(getString(R.string.CE_Discard_changes), getString(R.string.CE_Discard_info), getString(R.string.CE_Cancel), getString(R.string.Comment_sure));
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Positions each wheel on the current field values and relies on initPickerData having filled
     * the lists. Month and day are one-based, so their indices are value - 1; hour and minute are
     * used directly as indices.
     */
    private void setupPickers() {
        // Index of the stored year in yearList. Example: startYear 2025 and yearOffset 25 give o =
        // 0. In edit mode startYear is lowered to the stored year when that year is earlier, which
        // keeps o from going negative there.
        int o = yearOffset + 2000 - startYear;
        yearPicker.setShowCount(5);
        yearPicker.setDisplayedValues(yearList.toArray(new String[yearList.size()]), o, true);
        yearPicker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        yearPicker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        monthPicker.setShowCount(5);
        monthPicker.setDisplayedValues(monthList.toArray(new String[monthList.size()]), month - 1, true);
        monthPicker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        monthPicker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        dayPicker.setShowCount(5);
        dayPicker.setDisplayedValues(dayList.toArray(new String[dayList.size()]), day - 1, true);
        dayPicker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        dayPicker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        hourPicker.setShowCount(5);
        hourPicker.setDisplayedValues(hourList.toArray(new String[hourList.size()]), hour, true);
        hourPicker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        hourPicker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        minutePicker.setShowCount(5);
        minutePicker.setDisplayedValues(minuteList.toArray(new String[minuteList.size()]), minute, true);
        minutePicker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        minutePicker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));
    }

    /**
     * Same flow as the title dialog, but for the message text held in scheduleMessage.
     */
    private void showMessageDialog() {
        final RemindNameDialog dialog = new RemindNameDialog(this);
        dialog.setTexts(getString(R.string.CE_ScheduleMessage), getString(R.string.CE_Cancel), getString(R.string.Comment_sure));
        dialog.setName(scheduleMessage);
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("qob", "name: " + scheduleMessage + "  len " + scheduleMessage.length() + dialog.getName());
                messageView.setText(dialog.getName());
                scheduleMessage = dialog.getName();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.schedule_title_bar).init();
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch then handles this screen's buttons and
        // rows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_give_up:
                showDiscardDialog();
                break;
            case R.id.btn_save:
                // From here yearOffset holds the full year parsed from the wheel (e.g. 2026),
                // which is why 2000 is subtracted again when filling the struct.
                yearOffset = Integer.parseInt(yearPicker.getContentByCurrValue());
                month = Integer.parseInt(monthPicker.getContentByCurrValue());
                day = Integer.parseInt(dayPicker.getContentByCurrValue());
                hour = Integer.parseInt(hourPicker.getContentByCurrValue());
                minute = Integer.parseInt(minutePicker.getContentByCurrValue());
                Intent result = new Intent(this, ScheduleSettingActivity.class);
                // Fields are stored as single bytes; the year goes in as an offset from 2000, so
                // the 2050 end of the year list gives 50.
                scheduleInfo.setYear((byte) (yearOffset - 2000));
                scheduleInfo.setMonth((byte) month);
                scheduleInfo.setDay((byte) day);
                scheduleInfo.setHour((byte) hour);
                scheduleInfo.setMin((byte) minute);
                // Advance minutes are packed into a byte array by ByteConvert and read back with
                // ByteConverter.arrayToInt in onCreate.
                scheduleInfo.setAdvance(ByteConvert.shortToBytesBigEndian(aheadMinutes));
                // The title always becomes a 32-byte array: longer titles are cut to their first
                // 32 bytes, and shorter ones are left zero-padded, which onCreate strips at the
                // first NUL when editing.
                byte[] bytesTitle = scheduleName.getBytes();
                byte[] temp1 = new byte[32];
                if (bytesTitle.length > 32) {
                    System.arraycopy(bytesTitle, 0, temp1, 0, 32);
                } else {
                    System.arraycopy(bytesTitle, 0, temp1, 0, bytesTitle.length);
                }
                scheduleInfo.setTitle(temp1);

                // Unlike the title, the message is copied into a fixed array only when it exceeds
                // 250 bytes; shorter messages are stored at their own length with no padding.
                byte[] bytesMessage = scheduleMessage.getBytes();
                byte[] temp2 = new byte[250];

                if (bytesMessage.length > 250) {
                    System.arraycopy(bytesMessage, 0, temp2, 0, 250);
                    scheduleInfo.setMessage(temp2);
                } else {
                    scheduleInfo.setMessage(bytesMessage);
                }

                util.log.Logger.log("BleData", "==K6_SendScheduleInfoStruct=btn_save==" + scheduleInfo.toString());

                // The caller receives the struct plus FLAG_EDIT and POSITION; CHANGE=1 is added
                // only when editing, so a new schedule carries no CHANGE extra.
                result.putExtra("ITEM", scheduleInfo);
                result.putExtra("FLAG_EDIT", editMode);
                result.putExtra("POSITION", position);
                if(editMode) {
                    result.putExtra("CHANGE", 1);//1====修改/2======删除
                }
                setResult(RESULT_OK, result);
                finish();
                break;
            case R.id.ll_schedule_title:
                showScheduleNameDialog();
                break;
            case R.id.ll_schedule_message:
                showMessageDialog();
                break;
            case R.id.ll_ahead_time:
                showAheadTimePicker();
                break;
            case R.id.tv_delete:
                showRemoveDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound first so labels can be set, startYear and the date fields
        // are settled next, and only then are the picker lists built and positioned.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_schedule);
        initViews();
        setTitle(getString(R.string.CE_AddSchedule));
        editMode = getIntent().getBooleanExtra("FLAG_EDIT", false);
        if (editMode) {
            setTitle(getString(R.string.CE_EditSchedule));
        }
        // startYear is replaced by the current year from DateUtils, so the year wheel normally
        // begins at this year instead of the field's initial value.
        startYear = DateUtils.getCurrentYear();
        alarmId = getIntent().getIntExtra("mAlarmID", 1);
        position = getIntent().getIntExtra("POSITION", -1);
        if (!editMode) {//如果闹钟不是编辑模式
            // A new schedule starts at the current local date and time, the default title string,
            // an empty message and 30 minutes of advance; the delete row is hidden because there
            // is nothing to remove.
            Calendar calendar = Calendar.getInstance();
            yearOffset = calendar.get(Calendar.YEAR) - 2000;
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            util.log.Logger.log("BleData", "=ConfigScheduleActivity=scheduleId==" + alarmId);
            scheduleName = getString(R.string.equipment_schedule);
            scheduleInfo = new K6_SendScheduleInfoStruct(alarmId, yearOffset, month, day, hour, minute, aheadMinutes, scheduleName, scheduleMessage);
            scheduleIndex = 0;
            findViewById(R.id.tv_delete).setVisibility(View.GONE);
        } else {
            scheduleInfo = (K6_SendScheduleInfoStruct) getIntent().getSerializableExtra("ITEM");
            L.logErrorWithTag("YAN_SCHEDULE_EDIT",scheduleInfo.toString());

            // Stored title and message bytes may be zero-padded, so the decoded text is cut at the
            // first character with code 0; e.g. "Meet" followed by 28 zero bytes yields "Meet".
            scheduleName = new String(scheduleInfo.getTitle());
            if (scheduleName.indexOf(0) != -1) {
                scheduleName = scheduleName.substring(0, scheduleName.indexOf(0));
            }
            scheduleMessage = new String(scheduleInfo.getMessage());
            if (scheduleMessage.indexOf(0) != -1) {
                scheduleMessage = scheduleMessage.substring(0, scheduleMessage.indexOf(0));
            }

            aheadMinutes = ByteConverter.arrayToInt(scheduleInfo.getAdvance());
            yearOffset = scheduleInfo.getYear();
            // Widens the year range backwards when the stored schedule lies in an earlier year
            // than the current one, so its year has a slot on the wheel.
            startYear = Math.min(startYear, yearOffset + 2000);
            month = scheduleInfo.getMonth();
            day = scheduleInfo.getDay();
            minute = scheduleInfo.getMin();
            hour = scheduleInfo.getHour();

        }
        // Values under 60 are shown in minutes and larger ones in whole hours by integer division,
        // e.g. 90 shows as 1 hour.
        if (aheadMinutes < 60) {
            aheadTimeView.setText(aheadMinutes + getString(R.string.Comment_Minute));
        } else {
            aheadTimeView.setText(aheadMinutes / 60 + getString(R.string.Comment_Hour));
        }
        titleView.setText(scheduleName);
        messageView.setText(scheduleMessage);
        initPickerData();
        setupPickers();
        // The advance picker is created last; showAheadTimePicker uses it and does not create it.
        aheadTimeDialog = new SettingsPicker(context);

    }

    /**
     * Opens the advance picker at the current value; the chosen value replaces aheadMinutes, and
     * the label uses the same minute/hour rule as onCreate. The new value reaches the struct only
     * on save.
     */
    private void showAheadTimePicker() {
        aheadTimeDialog.showSedentaryPicker(aheadMinutes, new OnPickListener() {
            @Override
            public void onPick(int value, int position) {
                aheadMinutes = value;
                if (aheadMinutes < 60) {
                    aheadTimeView.setText(value + getString(R.string.Comment_Minute));
                } else {
                    aheadTimeView.setText(value / 60 + getString(R.string.Comment_Hour));
                }
            }
        });
    }

}
