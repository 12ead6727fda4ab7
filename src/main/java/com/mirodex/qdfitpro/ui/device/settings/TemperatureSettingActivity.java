/*
 * Lets the user edit an automatic temperature schedule held in one K6_SittingRemind: a main
 * switch, a second alarm switch and a start/end time window. It also shows an interval and a
 * high-temperature alarm value read from DevicePrefs. onCreate binds the views first, then runs
 * initHeader, initTimeLists and initViews in that order. Each switch change, accepted time pick
 * and onDestroy calls saveSettings, which sends the object to the device, stores it and syncs
 * schedules. Bus events 11043 and 11126 re-read the displayed values, and the index fields keep
 * each time picker opening at the current time.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.dialog.ActionDialogBuilder;

import app.ota.SettingsPicker;

import app.cyvefen.DevicePrefs;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.common.util.PreferenceStore;

import app.holder.IndexedValue;

import app.ble.command.BleCommandManager;

import bluetooth.BtConnectionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import ce.com.cenewbluesdk.entity.k6.K6_SittingRemind;

import cn.ralravik.activity.history_gps.PlanPickerView;
import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.view.MySwitchButton;

import com.mirodex.qdfitpro.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TemperatureSettingActivity extends BaseTitleBlueActivity {

    /**
     * The one settings object that both switch listeners and the time dialog change and that
     * saveSettings sends and stores; it is assigned in initViews, either loaded or built with
     * defaults.
     */
    private K6_SittingRemind sittingRemind;
    private int intervalMinutes = 60;
    private String defaultHour = "12";
    private String defaultMinute = "30";
    private byte repeatFlag = 0;
    private ArrayList<String> hourList;
    private ArrayList<String> minuteList;
    /**
     * Filled in initTimeLists with the Monday to Sunday labels at indices 0 to 6 and an empty
     * string at index 7.
     */
    private String [] weekNames = new String[8];
    DecimalFormat twoDigitFormat = new DecimalFormat("00");

    /**
     * Positions of the current start and end hour and minute inside hourList and minuteList, used
     * as each picker's first selection; recordTimeIndex sets them, and they hold -1 when a value
     * is not in the list, such as an hour above 23.
     */
    int startHourIndex = 0;
    int endHourIndex = 0;
    int startMinuteIndex = 0;
    int endMinuteIndex = 0;
    private TextView startTimeView;
    private TextView endTimeView;
    private MySwitchButton switchRemind;

    @BindView(R.id.body_temperature_high_alarm)
    TextView body_temperature_high_alarm;

    /**
     * Created in initHeader; onSingleClick uses it to open the interval picker and the temperature
     * picker.
     */
    SettingsPicker intervalHelper;

    @BindView(R.id.iv_device_head_tip)
    ImageView iv_device_head_tip;

    @BindView(R.id.tv_device_head_tip)
    TextView tv_device_head_tip;

    @BindView(R.id.tv_interval_time_sub)
    TextView tv_interval_time_sub;
    @BindView(R.id.sw_sitting_alarm)
    MySwitchButton sw_sitting_alarm;
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_temperature_settings);
        // Fills the @BindView fields through the binding class; this must come before initHeader,
        // because refreshValues writes into those views.
        this.unbinder = ButterKnife.bind(this);
        setTitle(getString(R.string.equipment_automatic_temperature));


        (findViewById(R.id.ll_start_time)).setOnClickListener(this);
        (findViewById(R.id.ll_end_time)).setOnClickListener(this);
        (findViewById(R.id.ll_sitting_interval)).setOnClickListener(this);
        (findViewById(R.id.rl_body_temperature_high_value)).setOnClickListener(this);

        // initTimeLists must run before initViews, because recordTimeIndex looks the stored times
        // up in hourList and minuteList.
        initHeader();

        initTimeLists();

        initViews();
    }

    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        switch (v.getId()) {

            case R.id.ll_start_time:
                showTimePicker(true);
                break;
            case R.id.ll_end_time:
                showTimePicker(false);
                break;
            case R.id.ll_sitting_interval:
                if(intervalHelper != null)
                    intervalHelper.showWeightPicker();
            break;
            // The temperature picker opens only while the alarm switch is on, matching the grey
            // label initViews shows when it is off.
            case R.id.rl_body_temperature_high_value:
                if(intervalHelper != null) {
                    if (sw_sitting_alarm.isOpen()) {
                        intervalHelper.showTemperaturePicker();
                    }
                }
        }
    }

    /**
     * Shows the DevicePrefs values first, then creates the picker helper and sets the banner image
     * with an empty tip text.
     */
    private void initHeader() {
        this.refreshValues();
        intervalHelper = new SettingsPicker(context);
        iv_device_head_tip.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_banner_temperature));
        tv_device_head_tip.setText("");
    }
    /**
     * Sends the current settings to the device, stores them under the same key initViews reads,
     * then asks the command proxy to sync schedules; the three steps run on every call, even if
     * nothing changed.
     */
    private void saveSettings() {
        BtConnectionManager.sendSittingRemind(this.sittingRemind);
        PreferenceStore.saveObject(this, "SITTING_AUTO_TEMPERATURE", this.sittingRemind);
        BleCommandManager.getInstance().getCommandProxy().syncSchedules(context);
    }
    private void initTimeLists() {

        weekNames[0] = this.getString(R.string.CE_Monday_repeat);
        weekNames[1] = this.getString(R.string.CE_Tuesday_repeat);
        weekNames[2] = this.getString(R.string.CE_Wednesday_repeat);
        weekNames[3] = this.getString(R.string.CE_Thursday_repeat);
        weekNames[4] = this.getString(R.string.CE_Friday_repeat);
        weekNames[5] = this.getString(R.string.CE_Saturday_repeat);
        weekNames[6] = this.getString(R.string.CE_Sunday_repeat);
        weekNames[7] = "";

        hourList = new ArrayList<>();
        // Both lists are zero-padded ("00" to "23", "00" to "59") so they match formatTwoDigits
        // output and indexOf can find stored times.
        for (int i = 0; i<= 23; i++ ) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add("" + i);
            }
        }
        minuteList = new ArrayList<>();
        for (int j = 0; j<= 59; j++ ) {
            if (j < 10) {
                minuteList.add("0" + j);
            } else {
                minuteList.add("" + j);
            }
        }
    }
    private void initViews() {

        switchRemind = (MySwitchButton) findViewById(R.id.sw_sitting_remind);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);


        // If nothing is stored, default to 9:00-18:30
        this.sittingRemind = (K6_SittingRemind) PreferenceStore.loadObject(this, "SITTING_AUTO_TEMPERATURE");
        if(this.sittingRemind == null) {
            this.sittingRemind = new K6_SittingRemind(1, 60,9,0,18,30, 380);
        }

        // Only a flag of 1 shows a switch as on; any other stored value shows it as off.
        switchRemind.setOpen(this.sittingRemind.getSwitchFlag() == 1);
        sw_sitting_alarm.setOpen(this.sittingRemind.getSwitch2Flag() == 1);
        body_temperature_high_alarm.setTextColor(this.sittingRemind.getSwitch2Flag() == 1?context.getResources().getColor(R.color.black):context.getResources().getColor(R.color.text_gray));

        // The all_ll section is visible only while the main switch is on; the main switch listener
        // repeats this rule.
        if(this.sittingRemind.getSwitchFlag() == 1) {
            findViewById(R.id.all_ll).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.all_ll).setVisibility(View.GONE);
        }


        int startmin = this.sittingRemind.getStartMin();
        int endmin = this.sittingRemind.getEndMin();
        // Minutes above 59 are shown, and preselected, as 00; for example a stored start minute of
        // 75 displays "09:00". The stored object is not changed, and hours are not clamped.
        if(startmin > 59) {
            startmin = 0;
        }
        if(endmin > 59) {
            endmin = 0;
        }

        startTimeView.setText(formatTwoDigits(this.sittingRemind.getStartHour()) + ":"+ formatTwoDigits(startmin));
        endTimeView.setText(formatTwoDigits(this.sittingRemind.getEndHour())+ ":" + formatTwoDigits(endmin));

        recordTimeIndex(formatTwoDigits(this.sittingRemind.getStartHour()), formatTwoDigits(startmin), true);
        recordTimeIndex(formatTwoDigits(this.sittingRemind.getEndHour()), formatTwoDigits(endmin), false);


        // Both listeners are attached after setOpen, so setting the loaded state cannot run them
        // and call saveSettings.
        switchRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                sittingRemind.setSwitchFlag(checked ? 1 : 0);
                saveSettings();

                if(sittingRemind.getSwitchFlag() == 1) {
                    findViewById(R.id.all_ll).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.all_ll).setVisibility(View.GONE);
                }
            }
        });
        sw_sitting_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                sittingRemind.setSwitch2Flag(checked ? 1 : 0);
                saveSettings();
                body_temperature_high_alarm.setTextColor(checked?context.getResources().getColor(R.color.black):context.getResources().getColor(R.color.text_gray));
            }
        });
    }

    /**
     * Pads single digits with a zero: 7 gives "07" and 12 gives "12".
     */
    private String formatTwoDigits(int num) {
        if (num < 10) {
            return new StringBuilder().append( "0").append(String.valueOf(num)).toString();
        }
        return String.valueOf(num);
    }

    /**
     * The start flag picks which pair of index fields is written; despite the parameter names, the
     * end time passes through here too.
     */
    private void recordTimeIndex(String startHour, String startMin, boolean start) {
        if(start) {
            startHourIndex = hourList.indexOf(startHour);
            startMinuteIndex = minuteList.indexOf(startMin);
        } else {
            endHourIndex = hourList.indexOf(startHour);
            endMinuteIndex = minuteList.indexOf(startMin);
        }
    }

    /**
     * Builds a two-column hour and minute dialog with five visible rows, opened at the stored
     * start or end indices. On confirm it checks the picked time against the other end of the
     * window, counted in minutes since midnight.
     */
    private void showTimePicker(final boolean isStartTime) {



        View customView = View.inflate(this, R.layout.dialog_select_two2, null);
        ((TextView) customView.findViewById(R.id.tv_top)).setText(getString(isStartTime ? R.string.CE_StartTime : R.string.CE_EndTime));

        final PlanPickerView hourPicker = (PlanPickerView) customView.findViewById(R.id.npv_select_left);



        hourPicker.setShowCount(5);
        if(isStartTime) {
            hourPicker.setDisplayedValues(hourList.toArray(new String[hourList.size()]), startHourIndex, true);
        }else
            hourPicker.setDisplayedValues(hourList.toArray(new String[hourList.size()]), endHourIndex, true);
        hourPicker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        hourPicker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));


        final PlanPickerView minutePicker = (PlanPickerView) customView.findViewById(R.id.npv_select_right);
        minutePicker.setShowCount(5);


       if(isStartTime) {
           minutePicker.setDisplayedValues(minuteList.toArray(new String[minuteList.size()]), startMinuteIndex, true);
       }
        else {
            minutePicker.setDisplayedValues(minuteList.toArray(new String[minuteList.size()]), endMinuteIndex, true);
       }
        minutePicker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        minutePicker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));


        new ActionDialogBuilder(this)
                .setButtonMode(2)
                .setCustomView(customView)
                .setTipText(getString(R.string.equipment_automatic_temperature))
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
                        // The pickers return zero-padded strings; Integer.parseInt("09") gives 9.
                        String h = hourPicker.getContentByCurrValue();
                        String m = minutePicker.getContentByCurrValue();
                        if (isStartTime) {
                            int rH = Integer.parseInt(h);
                            int rM = Integer.parseInt(m);

                            // With an end of 18:30 (1110), a start of 19:00 (1140) is rejected
                            // with a toast and nothing changes. A start equal to the end is
                            // accepted. The raw end minute is used here, not the clamped one shown
                            // on screen.
                            int endmin = sittingRemind.getEndHour()*60+sittingRemind.getEndMin();
                            if(rH*60+rM > endmin){
                                Toast.makeText(context,context.getString(R.string.end_time_and_start_time), Toast.LENGTH_SHORT).show();
                            }else {
                                startTimeView.setText(h + ":" + m) ;
                                sittingRemind.setStartHour(Integer.parseInt(h));
                                sittingRemind.setStartMin(Integer.parseInt(m));
                                recordTimeIndex(h, m, true);
                                saveSettings();
                            }
                        } else {
                            // With a start of 09:00 (540), an end of 08:45 (525) is rejected; on
                            // an accepted pick the text, the object, the indices and the device
                            // are all updated.
                            int startTime = sittingRemind.getStartHour()*60+sittingRemind.getStartMin();
                            int endTime = Integer.parseInt(h)*60+Integer.parseInt(m);

                            if (startTime  > endTime) {
                                Toast.makeText(context,context.getString(R.string.end_time_and_start_time), Toast.LENGTH_SHORT).show();
                            } else {
                                endTimeView.setText(h + ":" + m) ;
                                sittingRemind.setEndHour(Integer.parseInt(h));
                                sittingRemind.setEndMin(Integer.parseInt(m));
                                recordTimeIndex(h, m, false);
                                saveSettings();
                            }

                        }
                        // Reached in both outcomes, so after a rejected pick the user must open
                        // the dialog again.
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
    // Refresh the shown interval and alarm values on these device events
    @Override
    protected void onBusEvent(IndexedValue event) {
        // A null event is still passed on to the base class before returning.
        if(event == null) {
            super.onBusEvent(event);
            return;
        }
        switch (event.getIndex()) {
            // Only these two indices cause a refresh; every event is still forwarded to super
            // below.
            case 11043:
            case 11126:
                refreshValues();
                break;
            default:
                break;
        }
        super.onBusEvent(event);
    }
    /**
     * Both values come from DevicePrefs, not from sittingRemind. The double is joined straight to
     * the unit text, so 38 shows as "38.0" followed by the unit.
     */
    private void refreshValues() {
        int interval = DevicePrefs.getTemperatureInterval(context);
        tv_interval_time_sub.setText(interval+context.getString(R.string.Comment_Minute));

        double temperature = DevicePrefs.getTemperatureAlarm(context);
        body_temperature_high_alarm.setText(temperature+context.getString(R.string.sport_unit_temperature));
    }

    @Override
    protected void onDestroy() {
        // Saves before the base class tears down, so the last state is sent and stored when the
        // screen closes.
        saveSettings();
        super.onDestroy();
    }
}
