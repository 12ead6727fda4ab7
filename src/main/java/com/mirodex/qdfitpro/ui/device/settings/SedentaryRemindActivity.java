/*
 * Edits a sedentary (long-sitting) reminder held in one K6_SittingRemind object, loaded from
 * PreferenceStore under "SITTING_REMIND" or built fresh when nothing is stored. onCreate binds the
 * header views, then initOptions builds weekday labels and zero-padded hour/minute lists, then
 * bindViews loads the object and fills the switches and texts. Each switch, repeat or time change
 * is written into that shared object and passed to saveSittingRemind, which stores it and calls
 * connect on the BLE command proxy. The interval row reads a separate value from DevicePrefs and
 * refreshes it on bus event 11043.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.dialog.ActionDialogBuilder;
import app.dialog.RepeatDialog;

import app.ota.SettingsPicker;

import app.cyvefen.DevicePrefs;

import app.util.ByteConvert;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ce.com.cenewbluesdk.entity.k6.K6_SittingRemind;

import cn.ralravik.activity.history_gps.PlanPickerView;
import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.util.L;
import cn.ralravik.view.MySwitchButton;

import com.mirodex.qdfitpro.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.ble.command.BleCommandManager;

import app.common.util.PreferenceStore;

import app.holder.IndexedValue;

/**
 * 久坐提醒
 */
public class SedentaryRemindActivity extends BaseTitleBlueActivity {

    private MySwitchButton sittingSwitch;
    private TextView sittingTimeText;
    private TextView startTimeText;
    private TextView endTimeText;
    private MySwitchButton remindSwitch;
    /**
     * manipulating
     */
    private K6_SittingRemind sittingRemind;
    //一共表示几天，下标为7的位置不用
    private String[] weekdayNames = new String[8];
    /**
     * Zero-padded strings ("00".."23", "00".."59") in numeric order, so a value's list index
     * equals its number and indexOf on twoDigits output finds it.
     */
    private ArrayList<String> hourOptions, minuteOptions;
    private int sittingInterval = 60;
    private String selectedHour = "12";
    private String selectedMinute = "30";
    DecimalFormat twoDigitFormat = new DecimalFormat("00");
    /**
     * Picker start positions for the start and end times, kept in step with sittingRemind by
     * updateTimeIndex.
     */
    int startHourIndex = 0, endHourIndex = 0, startMinuteIndex = 0, endMinuteIndex = 0;

    private void initOptions() {
        weekdayNames[0] = getString(R.string.CE_Monday_repeat);
        weekdayNames[1] = getString(R.string.CE_Tuesday_repeat);
        weekdayNames[2] = getString(R.string.CE_Wednesday_repeat);
        weekdayNames[3] = getString(R.string.CE_Thursday_repeat);
        weekdayNames[4] = getString(R.string.CE_Friday_repeat);
        weekdayNames[5] = getString(R.string.CE_Saturday_repeat);
        weekdayNames[6] = getString(R.string.CE_Sunday_repeat);
        weekdayNames[7] = "";
        hourOptions = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                hourOptions.add("0" + i);
            } else {
                hourOptions.add("" + i);
            }
        }
        minuteOptions = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            if (i < 10) {
                minuteOptions.add("0" + i);
            } else {
                minuteOptions.add("" + i);
            }
        }
    }

    /**
     * Maps padded strings to list positions, e.g. "09" and "30" give index 9 and index 30; a
     * string not in the lists gives indexOf's -1.
     */
    private void updateTimeIndex(String currentHour, String currentMinute, boolean isStartTime) {
        //数据starttime和endtime数据时分都是 0-23和0-59
        if (isStartTime) {
            startHourIndex = hourOptions.indexOf(currentHour);
            startMinuteIndex = minuteOptions.indexOf(currentMinute);
        } else {
            endHourIndex = hourOptions.indexOf(currentHour);
            endMinuteIndex = minuteOptions.indexOf(currentMinute);
        }
    }

    /**
     * Used after each edit and again in onDestroy, so the stored object matches what is on screen.
     */
    private void saveSittingRemind() {
        PreferenceStore.saveObject(this, "SITTING_REMIND", sittingRemind);
        BleCommandManager.getInstance().getCommandProxy().connect(context);
    }

    private void bindViews() {
        sittingSwitch = (MySwitchButton) findViewById(R.id.sw_sitting_remind);
        sittingTimeText = (TextView) findViewById(R.id.tv_sitting_time);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        remindSwitch = (MySwitchButton) findViewById(R.id.sw_remind);
        sittingRemind = (K6_SittingRemind) PreferenceStore.loadObject(this, "SITTING_REMIND");
        if (null == sittingRemind) {
            // Falls back to a new default object when the store returns null.
            sittingRemind = new K6_SittingRemind(0, 60, 9, 0, 18, 30);
        }
        // Only a flag of 1 counts as on; any other value shows the switch off.
        sittingSwitch.setOpen(sittingRemind.getSwitchFlag() == 1);
        remindSwitch.setOpen(sittingRemind.getSwitch2Flag() == 1);
        // The detail rows in all_ll are visible only while the main reminder switch is on.
        if (sittingRemind.getSwitchFlag() == 1) {
            findViewById(R.id.all_ll).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.all_ll).setVisibility(View.GONE);
        }
        sittingTimeText.setText(getRepeatText(sittingRemind.getRepeat()));
        startTimeText.setText(twoDigits(sittingRemind.getStartHour()) + ":" + (twoDigits(sittingRemind.getStartMin())));
        endTimeText.setText(twoDigits(sittingRemind.getEndHour()) + ":" + (twoDigits(sittingRemind.getEndMin())));
        // Seeds the picker indices from the stored times so both time pickers open on the current
        // values.
        updateTimeIndex(twoDigits(sittingRemind.getStartHour()), twoDigits(sittingRemind.getStartMin()), true);
        updateTimeIndex(twoDigits(sittingRemind.getEndHour()), twoDigits(sittingRemind.getEndMin()), false);
        sittingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is saved at once, before the visibility change, so toggling alone
                // persists the setting.
                sittingRemind.setSwitchFlag(isChecked ? 1 : 0);
                saveSittingRemind();
                if (sittingRemind.getSwitchFlag() == 1) {
                    findViewById(R.id.all_ll).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.all_ll).setVisibility(View.GONE);
                }
            }
        });
        remindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sittingRemind.setSwitch2Flag(isChecked ? 1 : 0);
                saveSittingRemind();
            }
        });

    }

    /**
     * Pads one-digit values, e.g. 7 gives "07" and 12 gives "12", matching the strings in
     * hourOptions and minuteOptions.
     */
    private String twoDigits(int value) {
        if (value < 10)
            return "0" + String.valueOf(value);
        return String.valueOf(value);
    }

    /**
     * Reads repeatFlags, which onSingleClick reloads from sittingRemind right before calling;
     * Cancel only dismisses, so sittingRemind stays unchanged.
     */
    private void showRepeatDialog() {
        final RepeatDialog repeatDialog = new RepeatDialog(this);
        repeatDialog.setRepeatDays(repeatFlags);
        repeatDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatDialog.dismiss();
            }
        });
        repeatDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatFlags = repeatDialog.getRepeatDays();
                L.logErrorWithTag("YAN_ALARM_REPEAT:", "" + (repeatFlags & 0x000000ff));
                // Masking with 0xff reads the byte as 0-255; a result of 128 (only bit 7 set) is
                // replaced by 127, all seven day bits, which getRepeatText shows as every day.
                if ((repeatFlags & 0x000000ff) == 128) {
                    repeatFlags = 127;
                }
                sittingTimeText.setText(getRepeatText(repeatFlags));
                repeatDialog.dismiss();
                // The object is updated and saved only on confirm.
                sittingRemind.setRepeat(repeatFlags);
                saveSittingRemind();
            }
        });
        repeatDialog.show();
    }

    /**
     * Left picker holds hours and right picker minutes, each opening at the stored index for the
     * start or end time being edited.
     */
    private void showTimePicker(final boolean isStartTime) {
        View view = View.inflate(this, R.layout.dialog_select_two2, null);
        ((TextView) view.findViewById(R.id.tv_top)).setText(getString(isStartTime ? R.string.CE_StartTime : R.string.CE_EndTime));
        final PlanPickerView leftPicker = (PlanPickerView) view.findViewById(R.id.npv_select_left);
        leftPicker.setShowCount(5);
        if (isStartTime) {
            leftPicker.setDisplayedValues(hourOptions.toArray(new String[hourOptions.size()]), startHourIndex, true);
        } else {
            leftPicker.setDisplayedValues(hourOptions.toArray(new String[hourOptions.size()]), endHourIndex, true);
        }
        leftPicker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        leftPicker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        final PlanPickerView rightPicker = (PlanPickerView) view.findViewById(R.id.npv_select_right);
        rightPicker.setShowCount(5);
        if (isStartTime) {
            rightPicker.setDisplayedValues(minuteOptions.toArray(new String[minuteOptions.size()]), startMinuteIndex, true);
        } else {
            rightPicker.setDisplayedValues(minuteOptions.toArray(new String[minuteOptions.size()]), endMinuteIndex, true);
        }
        rightPicker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        rightPicker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        new ActionDialogBuilder(this).setButtonMode(2).setCustomView(view)
                .setTipText(getString(R.string.CE_LongSitRemind))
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
                        // Both pickers return the zero-padded strings, so parseInt turns "09" into
                        // 9.
                        String hour = leftPicker.getContentByCurrValue();
                        String minute = rightPicker.getContentByCurrValue();
                        if (isStartTime) {
                            // Compares minutes since midnight: a start of 19:00 (1140) against an
                            // end of 18:30 (1110) is rejected with a toast and nothing changes;
                            // equal start and end are accepted.
                            int selectTime = Integer.parseInt(hour) * 60 + Integer.parseInt(minute);
                            int end = sittingRemind.getEndHour() * 60 + sittingRemind.getEndMin();
                            if (selectTime > end) {
                                Toast.makeText(context, context.getString(R.string.end_time_and_start_time), Toast.LENGTH_SHORT).show();
                            } else {
                                startTimeText.setText(hour + ":" + minute);
                                sittingRemind.setStartHour(Integer.parseInt(hour));
                                sittingRemind.setStartMin(Integer.parseInt(minute));
                                // Keeps the index in step so the next opening starts at the newly
                                // chosen time.
                                updateTimeIndex(hour, minute, true);
                                saveSittingRemind();
                            }
                        } else {
                            int selectTime = Integer.parseInt(hour) * 60 + Integer.parseInt(minute);
                            int start = sittingRemind.getStartHour() * 60 + sittingRemind.getStartMin();
                            if (start > selectTime) {
                                Toast.makeText(context, context.getString(R.string.end_time_and_start_time), Toast.LENGTH_SHORT).show();
                            } else {
                                endTimeText.setText(hour + ":" + minute);
                                sittingRemind.setEndHour(Integer.parseInt(hour));
                                sittingRemind.setEndMin(Integer.parseInt(minute));
                                updateTimeIndex(hour, minute, false);
                                saveSittingRemind();
                            }
                        }
                        // The dialog closes whether the choice was accepted or rejected.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Turns the repeat byte into text: 0 means no repeat, 127 means every day, otherwise bits 0-6
     * pick names from weekdayNames, each followed by a space.
     */
    public String getRepeatText(byte repeat) {
        String date = "";
        //重复状态码为0，是不重复
        if (ByteConvert.bytesToIntLE(new byte[]{repeat}) == 0) {
            date = getString(R.string.CE_NoRepeat);
        }
        //重复状态码为127，是七天都重复
        else if (ByteConvert.bytesToIntLE(repeat) == 127) {
            date = getString(R.string.CE_EveryDay);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            // Only bits 0-6 are read, so bit 7 never adds a name; e.g. 5 (bits 0 and 2) gives the
            // Monday and Wednesday labels.
            for (int i = 0; i < 7; i++) {
                if (((repeat >> i) & 1) == 1) {
                    stringBuilder.append(weekdayNames[i]).append(" ");
                }
            }
            // A value with no day bits among 0-6, such as only bit 7 set, leaves the builder empty
            // and falls back to no repeat.
            if (stringBuilder.toString().trim().equals("")) {
                date = getString(R.string.CE_NoRepeat);
            } else {
                date = stringBuilder.toString();
            }
        }
        return date;
    }

    /**
     * device header
     */
    @BindView(R.id.iv_device_head_tip)
    ImageView iv_device_head_tip;
    @BindView(R.id.tv_device_head_tip)
    TextView tv_device_head_tip;
    @BindView(R.id.tv_interval_time_sub)
    TextView tv_interval_time_sub;
    /**
     * Created in initDeviceHeader; the click handler checks it for null before opening the picker.
     */
    SettingsPicker intervalPicker;

    /**
     * The interval comes from DevicePrefs, not from sittingRemind, and is shown as the number
     * followed by the minute label.
     */
    private void refreshInterval() {
        int interval = DevicePrefs.getLongSitInterval(context);
        tv_interval_time_sub.setText(interval + context.getString(R.string.Comment_Minute));
    }

    private void initDeviceHeader() {
        refreshInterval();
        intervalPicker = new SettingsPicker(context);
        iv_device_head_tip.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_banner_sedentariness));
        tv_device_head_tip.setText(context.getString(R.string.jiu_zuo_info));
    }

    @Override
    protected void onBusEvent(IndexedValue value) {
        if (value != null) {
            // Index 11043 refreshes the interval text; every event, matched or not, is still
            // passed to super.
            if (value.getIndex() == 11043) {
                refreshInterval();
            }
        }
        super.onBusEvent(value);
    }
    /**
     * device header --end
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sedentary_remind);
        // Fills the @BindView header fields, which initDeviceHeader needs, so it must come first.
        unbinder = ButterKnife.bind(this);
        setTitle(getString(R.string.CE_LongSitRemind));
        // Registers the activity as listener on the four rows; onSingleClick switches on these
        // ids.
        findViewById(R.id.ll_sitting_time).setOnClickListener(this);
        findViewById(R.id.ll_start_time).setOnClickListener(this);
        findViewById(R.id.ll_end_time).setOnClickListener(this);
        findViewById(R.id.ll_sitting_interval).setOnClickListener(this);

        initDeviceHeader();
        // Must run before bindViews, which uses weekdayNames in getRepeatText and
        // hourOptions/minuteOptions in updateTimeIndex.
        initOptions();
        bindViews();
    }

    @Override
    protected void onDestroy() {
        // Saves once more on exit so the last state of sittingRemind is stored.
        saveSittingRemind();
        super.onDestroy();
    }

    /**
     * Working copy for the repeat dialog, written to sittingRemind only when the dialog is
     * confirmed.
     */
    private byte repeatFlags = 0;

    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        switch (v.getId()) {
            case R.id.ll_sitting_time:
                // Reloads the stored repeat value so a cancelled edit does not carry into the next
                // opening.
                repeatFlags = sittingRemind.getRepeat();
                showRepeatDialog();
                break;
            case R.id.ll_start_time:
                showTimePicker(true);
                break;
            case R.id.ll_end_time:
                showTimePicker(false);
                break;
            case R.id.ll_sitting_interval:
                if (intervalPicker != null) {
                    intervalPicker.showLongSitIntervalPicker();
                }
                break;

        }

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
