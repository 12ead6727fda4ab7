/*
 * Shows and edits one stored period-tracking record (K6_Period), kept in PreferenceStore under the
 * key "PERIOD", and sends every change to the device. onCreate binds the views, then runs
 * initDeviceHead, initViews and initPickerData in that order, because the picker lists depend on
 * the record and the year and month that initViews loads. Each row opens a range picker
 * (SettingsPicker) or one of the custom wheel dialogs. Every confirmed change updates the record
 * and its text, then calls savePeriod, which stores the record and syncs it over BLE. The date
 * dialog and its listeners share the year, month, list and index fields, and the year is stored as
 * an offset from 2000.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.dialog.ActionDialogBuilder;

import app.ota.SettingsPicker;

import listener.OnPickListener;

import app.cyvefen.DateUtils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ce.com.cenewbluesdk.entity.k6.K6_Period;

import cn.ralravik.activity.history_gps.PlanPickerView;
import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.view.MySwitchButton;

import com.mirodex.qdfitpro.R;

import app.ble.command.BleCommandManager;
import app.common.util.PreferenceStore;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 经期设置
 */
public class PeriodActivity extends BaseTitleBlueActivity {

    DecimalFormat twoDigitFormat = new DecimalFormat("00");

    private TextView lengthText, cycleLengthText, alarmText, lastCycleText, alarmTimeText, ovulatoryText;

    private MySwitchButton periodSwitch;

    /**
     * The record being edited, null until initViews runs. Its last-cycle year is held as year
     * minus 2000.
     */
    private K6_Period periodEntity;

    /**
     * Year and month that updateDayList uses to size the day list. initViews, the date dialog and
     * its confirm handler overwrite them, so the defaults here only feed the default record.
     */
    private int year = 2022;
    private int month = 1;

    /**
     * Picker contents as zero-padded strings ("01", "02", ...), so values read back from a picker
     * can be matched with indexOf and parsed with Integer.parseInt.
     */
    private ArrayList<String> yearList, monthList, dayList, hourList, minuteList;

    /**
     * initViews replaces these with the current year and ten years before it, giving 11 year
     * entries. The year listener depends on index 0 being minYear.
     */
    private int minYear = 2000;
    private int maxYear = 2050;

    /**
     * Selected positions in the picker lists, filled by indexOf. A value that is not in its list,
     * such as a stored year outside the 11-year window, gives -1.
     */
    int hourIndex = 0;
    int minuteIndex = 0;

    int yearIndex = 0;
    int monthIndex = 0;
    int dayIndex = 0;


    @BindView(R.id.iv_device_head_tip)
    ImageView iv_device_head_tip;
    @BindView(R.id.tv_device_head_tip)
    TextView tv_device_head_tip;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    private void initViews() {
        periodSwitch = findViewById(R.id.sw_period);
        lastCycleText = findViewById(R.id.tv_period_cycle_last);
        lengthText = findViewById(R.id.tv_period_length);
        cycleLengthText = findViewById(R.id.tv_period_cycle_length);
        alarmText = findViewById(R.id.tv_period_alarm);
        ovulatoryText = findViewById(R.id.tv_ovulatory_period);
        alarmTimeText = findViewById(R.id.tv_period_alarm_time);

        maxYear = DateUtils.getCurrentYear();
        minYear = maxYear - 10;

        // The stored object is cast to K6_Period. When nothing is stored, a default record is
        // built below.
        periodEntity = (K6_Period) PreferenceStore.loadObject(this, "PERIOD");

        if (periodEntity == null) {
            // The year argument is year - 2000 with year still at its default 2022, so the default
            // last-cycle date is stored as year 22, month 1.
            periodEntity = new K6_Period(0,9,30,5,28,year -2000,month,1,1,1);
        }

        // Converts the stored offset back to a full year, for example 22 becomes 2022, so
        // updateDayList in initPickerData sizes the day list for the stored month.
        year = periodEntity.getPeriod_cycle_last_year() + 2000;
        month = periodEntity.getPeriod_cycle_last_month();

        // A switch flag of 1 means on. The all_ll section is shown only while the switch is on.
        periodSwitch.setOpen(periodEntity.getSwitch_flag() == 1 ? true : false);
        if (periodEntity.getSwitch_flag() == 1) {
            findViewById(R.id.all_ll).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.all_ll).setVisibility(View.GONE);
        }

        lengthText.setText(periodEntity.getPeriod_length() + getString(R.string.Comment_Day));
        cycleLengthText.setText(periodEntity.getPeriod_cycle_length() + getString(R.string.Comment_Day));
        alarmText.setText(getString(R.string.CE_ahead_of) + periodEntity.getPeriod_alarm() + getString(R.string.Comment_Day));
        ovulatoryText.setText(getString(R.string.CE_ahead_of) + periodEntity.getOvulatory_period() + getString(R.string.Comment_Day));
        // Shown as year-month-day with padding, for example stored 22, 1, 5 gives "2022-01-05".
        lastCycleText.setText(periodEntity.getPeriod_cycle_last_year() + 2000 + "-"
                + formatTwoDigits(periodEntity.getPeriod_cycle_last_month())
                + "-" + formatTwoDigits(periodEntity.getPeriod_cycle_last_day()));
        alarmTimeText.setText(formatTwoDigits(periodEntity.getAlarm_time_hour()) + ":" + formatTwoDigits(periodEntity.getAlarm_time_min()));
        // Registered after setOpen, so restoring the stored state cannot reach this listener and
        // cause a save. A toggle by the user stores the flag, syncs it and shows or hides the
        // settings section.
        periodSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                periodEntity.setSwitch_flag(isChecked ? 1 : 0);
                savePeriod();
                if (periodEntity.getSwitch_flag() == 1) {
                    findViewById(R.id.all_ll).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.all_ll).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the fixed year, month, hour and minute lists and the day list for the current year
     * and month. It then points each index at the stored values, so the dialogs open on the saved
     * date and alarm time.
     */
    private void initPickerData() {
        yearList = new ArrayList<>();

        for (int i = minYear; i <= maxYear; i++) {
            yearList.add("" + i);
        }

        monthList = new ArrayList<>();

        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                monthList.add("0" + i);
            } else {
                monthList.add("" + i);
            }
        }

        hourList = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add("" + i);
            }
        }

        minuteList = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add("" + i);
            }
        }

        updateDayList();

        // Each stored value is turned into the same padded string form as the list entries, or
        // indexOf would miss it. For example, month 3 becomes "03".
        setDateIndices(String.valueOf(periodEntity.getPeriod_cycle_last_year() + 2000), formatTwoDigits(periodEntity.getPeriod_cycle_last_month()), formatTwoDigits(periodEntity.getPeriod_cycle_last_day()));
        setTimeIndices(formatTwoDigits(periodEntity.getAlarm_time_hour()), formatTwoDigits(periodEntity.getAlarm_time_min()));
    }

    private void setDateIndices(String year, String month, String day) {
        this.yearIndex = yearList.indexOf(year);
        this.monthIndex = monthList.indexOf(month);
        this.dayIndex = dayList.indexOf(day);
    }

    private void setTimeIndices(String hour, String min) {
        this.hourIndex = hourList.indexOf(hour);
        this.minuteIndex = minuteList.indexOf(min);
    }

    /**
     * Rebuilds the day list from the shared year and month. A 30-day month gives "01" to "30".
     * Callers must set year and month first.
     */
    private void updateDayList() {
        dayList = new ArrayList<>();
        int daysOfThisMonth = DateUtils.getDaysInMonth(year, month);
        for (int i = 1; i <= daysOfThisMonth; i++) {
            if (i < 10) {
                dayList.add("0" + i);
            } else {
                dayList.add("" + i);
            }
        }
    }

    /**
     * Pads single digits only: 7 gives "07", while 12 stays "12".
     */
    private String formatTwoDigits(int number) {
        if (number < 10) {
            return "0" + String.valueOf(number);
        }
        return String.valueOf(number);
    }

    /**
     * Every change goes through here. It writes the whole record under "PERIOD", then asks the BLE
     * command proxy to send the period settings to the device.
     */
    private void savePeriod() {
        PreferenceStore.saveObject(this, "PERIOD", periodEntity);
        BleCommandManager.getInstance().getCommandProxy().syncPeriodSettings(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_period);
        // Binding must happen before initDeviceHead, which writes to the two bound header views.
        unbinder = ButterKnife.bind(this);
        setTitle(getString(R.string.equipment_period));

        // The activity itself is the click listener, and the clicks reach onSingleClick.
        findViewById(R.id.ll_period_length).setOnClickListener(this);
        findViewById(R.id.ll_period_cycle_length).setOnClickListener(this);
        findViewById(R.id.ll_period_cycle_last).setOnClickListener(this);
        findViewById(R.id.ll_period_alarm).setOnClickListener(this);
        findViewById(R.id.ll_ovulatory_period).setOnClickListener(this);
        findViewById(R.id.ll_period_alarm_time).setOnClickListener(this);

        initDeviceHead();
        initViews();
        initPickerData();
    }


    /**
     * Saves and syncs once more on exit, even if nothing changed since the last save.
     */
    @Override
    protected void onDestroy() {
        savePeriod();
        super.onDestroy();
    }

    /**
     * 闹钟时间时间选择器
     */
    private void showAlarmTimePicker() {
        // Two-column hour and minute dialog that opens on hourIndex and minuteIndex. Only Confirm
        // changes the record.
        View view = View.inflate(this, R.layout.dialog_select_two2, null);
        TextView tv_title = view.findViewById(R.id.tv_top);
        tv_title.setText(R.string.CE_PeriodAlarmTime);

        PlanPickerView npv_select_left = view.findViewById(R.id.npv_select_left);
        npv_select_left.setShowCount(5);
        String[] s = new String[hourList.size()];
        s = hourList.toArray(s);
        npv_select_left.setDisplayedValues(s, hourIndex, true);
        npv_select_left.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        npv_select_left.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));

        PlanPickerView npv_select_right = view.findViewById(R.id.npv_select_right);
        npv_select_right.setShowCount(5);
        String[] s1 = new String[minuteList.size()];
        s1 = minuteList.toArray(s1);
        npv_select_right.setDisplayedValues(s1, minuteIndex, true);
        npv_select_right.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        npv_select_right.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));

        ActionDialogBuilder dialogBuilder = new ActionDialogBuilder(this);
        dialogBuilder.setButtonMode(2)
                .setCustomView(view)
                .setTipText(getString(R.string.CE_PeriodAlarmTime))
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

                        // Picker contents are padded strings such as "07", which Integer.parseInt
                        // reads as 7 and setTimeIndices can find in the lists.
                        String hour = npv_select_left.getContentByCurrValue();
                        String min = npv_select_right.getContentByCurrValue();
                        alarmTimeText.setText(hour + ":" + min);
                        periodEntity.setAlarm_time_hour(Integer.parseInt(hour));
                        periodEntity.setAlarm_time_min(Integer.parseInt(min));

                        // Keeps the indices in step with the record, so the next dialog opens on
                        // the chosen time.
                        setTimeIndices(hour, min);

                        savePeriod();
                        dialog.dismiss();
                    }
                }).create().show();
    }


    /**
     * 月经周期最后一次的日期选择器
     */
    private void showCycleLastPicker() {
        View view = View.inflate(this, R.layout.dialog_select_two3, null);
        TextView tv_title = view.findViewById(R.id.tv_top);
        tv_title.setText(R.string.CE_PeriodCycleLast);

        // Start from the stored date, so scrolling in an earlier cancelled dialog leaves no trace.
        year = periodEntity.getPeriod_cycle_last_year() + 2000;
        month = periodEntity.getPeriod_cycle_last_month();
        // The day list must match the stored month before setDateIndices, or the stored day may
        // not be found.
        updateDayList();
        setDateIndices(String.valueOf(year), formatTwoDigits(month), formatTwoDigits(periodEntity.getPeriod_cycle_last_day()));

        PlanPickerView leftPicker = view.findViewById(R.id.npv_select_left);
        PlanPickerView centerPicker = view.findViewById(R.id.npv_select_center);
        PlanPickerView rightPicker = view.findViewById(R.id.npv_select_right);

        leftPicker.setShowCount(5);
        String[] s0 = new String[yearList.size()];
        s0 = yearList.toArray(s0);

        leftPicker.setDisplayedValues(s0, yearIndex, true);
        leftPicker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        leftPicker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        // When the year changes, the day list is rebuilt for that year and the month now shown.
        // The day column is then reset, with the chosen day clamped to the new month length.
        leftPicker.setOnValueChangedListener(new PlanPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PlanPickerView picker, int oldVal, int newVal) {
                // A move to the first year is ignored when it comes from the stored index. The day
                // column then keeps its current list.
                if (newVal == 0 && oldVal == yearIndex) {
                    return;
                }
                // Year list index 0 is minYear, so index n is minYear + n. For example, index 3
                // gives minYear + 3.
                year = newVal + minYear;
                month = Integer.valueOf(centerPicker.getContentByCurrValue());
                updateDayList();
                int temp = Integer.valueOf(rightPicker.getContentByCurrValue());
                // Clamps a day that no longer exists. If day 31 was chosen and the new month has
                // 30 days, temp is 31, which is more than 30, so dayIndex becomes 29, the entry
                // "30".
                if (temp > dayList.size()) {
                    dayIndex = dayList.size() - 1;
                } else {
                    dayIndex = dayList.indexOf(formatTwoDigits(temp));
                }
                rightPicker.setDisplayedValues(dayList.toArray(new String[dayList.size()]), dayIndex, true);
            }
        });


        centerPicker.setShowCount(5);
        String[] s = new String[monthList.size()];
        s = monthList.toArray(s);
        centerPicker.setDisplayedValues(s, monthIndex, true);
        centerPicker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        centerPicker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        centerPicker.setOnValueChangedListener(new PlanPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PlanPickerView picker, int oldVal, int newVal) {
                // Same guard as in the year listener: a move to the first month is ignored when it
                // comes from the stored month index.
                if (newVal == 0 && oldVal == monthIndex) {
                    return;
                }
                year = Integer.valueOf(leftPicker.getContentByCurrValue());
                // The month list starts at "01", so index 0 is month 1 and index 11 is month 12.
                month = newVal + 1;
                updateDayList();
                int temp = Integer.valueOf(rightPicker.getContentByCurrValue());
                if (temp > dayList.size()) {
                    dayIndex = dayList.size() - 1;
                } else {
                    dayIndex = dayList.indexOf(formatTwoDigits(temp));
                }
                rightPicker.setDisplayedValues(dayList.toArray(new String[dayList.size()]), dayIndex, true);
            }
        });

        rightPicker.setShowCount(5);
        String[] s1 = new String[dayList.size()];
        s1 = dayList.toArray(s1);
        rightPicker.setDisplayedValues(s1, dayIndex, true);
        rightPicker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        rightPicker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));

        ActionDialogBuilder dialogBuilder = new ActionDialogBuilder(this);
        dialogBuilder.setButtonMode(3)
                .setCustomView(view)
                .setTipText(getString(R.string.CE_PeriodCycleLast))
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
                        // All three values are padded strings taken straight from the pickers, so
                        // the text below already has the year-MM-DD form.
                        String year = leftPicker.getContentByCurrValue();
                        String month = centerPicker.getContentByCurrValue();
                        String day = rightPicker.getContentByCurrValue();

                        // Updates the shared year and month, so later day-list rebuilds use the
                        // confirmed month.
                        PeriodActivity.this.year = Integer.parseInt(year);
                        PeriodActivity.this.month = Integer.parseInt(month);
                        lastCycleText.setText(year + "-" + month + "-" + day);
                        // Stored back as an offset from 2000, for example "2023" is stored as 23.
                        periodEntity.setPeriod_cycle_last_year(Integer.parseInt(year) - 2000);
                        periodEntity.setPeriod_cycle_last_month(Integer.parseInt(month));
                        periodEntity.setPeriod_cycle_last_day(Integer.parseInt(day));

                        // Records the confirmed positions, although the next dialog first resets
                        // them from the record.
                        setDateIndices(year, month, day);

                        savePeriod();
                        dialog.dismiss();
                    }
                }).create().show();
    }


    /**
     * Shared range-picker dialog, created in initDeviceHead. The click cases skip their picker
     * while it is still null.
     */
    SettingsPicker wheelDialog;

    private void initDeviceHead() {
        wheelDialog = new SettingsPicker(context);
        iv_device_head_tip.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_period_l));
        tv_device_head_tip.setText(context.getString(R.string.period_info));
    }


    /**
     * Sends each row click to its editor. Range pickers get minimum, maximum and current value. In
     * each callback, position is stored as the new value without any offset, shown with the day
     * suffix and saved.
     */
    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        switch (v.getId()) {

            case R.id.ll_period_length:
                if (wheelDialog != null) {
                    // Period length is picked from 0 to 10, starting at the stored length.
                    wheelDialog.showRangePicker(0, 10, periodEntity.getPeriod_length(), new OnPickListener() {
                        @Override
                        public void onPick(int position, int temp) {
                            periodEntity.setPeriod_length(position);
                            lengthText.setText(position + getString(R.string.Comment_Day));
                            savePeriod();
                        }
                    });
                }

                break;

            case R.id.ll_period_cycle_length:
                if (wheelDialog != null) {
                    // Cycle length is picked from 20 to 40. position is written as the cycle
                    // length as it comes, the same as in the other range cases.
                    wheelDialog.showRangePicker(20, 40, periodEntity.getPeriod_cycle_length(), new OnPickListener() {
                        @Override
                        public void onPick(int position, int temp) {
                            periodEntity.setPeriod_cycle_length(position);
                            cycleLengthText.setText(position + getString(R.string.Comment_Day));
                            savePeriod();
                        }
                    });
                }
                break;

            case R.id.ll_period_cycle_last:
                showCycleLastPicker();
                break;

            case R.id.ll_period_alarm:
                if (wheelDialog != null) {
                    // Days ahead for the period alarm, picked from 0 to 15 and shown after the
                    // "ahead of" prefix.
                    wheelDialog.showRangePicker(0, 15, periodEntity.getPeriod_alarm(), new OnPickListener() {
                        @Override
                        public void onPick(int position, int temp) {
                            periodEntity.setPeriod_alarm(position);
                            alarmText.setText(getString(R.string.CE_ahead_of) + position + getString(R.string.Comment_Day));
                            savePeriod();
                        }

                    });
                }
                break;
            case R.id.ll_period_alarm_time:
                showAlarmTimePicker();
                break;
            case R.id.ll_ovulatory_period:
                if (wheelDialog != null) {
                    // Days ahead for the ovulatory-period reminder, 0 to 15, handled the same way
                    // as the period alarm.
                    wheelDialog.showRangePicker(0, 15, periodEntity.getOvulatory_period(), new OnPickListener() {
                        @Override
                        public void onPick(int position, int temp) {
                            periodEntity.setOvulatory_period(position);
                            ovulatoryText.setText(getString(R.string.CE_ahead_of) + position + getString(R.string.Comment_Day));
                            savePeriod();
                        }

                    });
                }
                break;
            default:
                break;
        }
    }


}
