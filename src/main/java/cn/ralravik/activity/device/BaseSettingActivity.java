/*
 * Shows a device settings screen that turns switches, radio buttons, seek bars and toggle labels
 * into a device-setting struct, sends it over Bluetooth and stores it. onCreate inflates the
 * layout, initViews finds the views and attaches listeners, and loadDevSetting then restores the
 * stored struct, or a default one, into the controls. Control changes update this activity's flag
 * fields and call saveDevSetting, which copies the clock format, hand-rise and language into the
 * shared devSetting, sends it and saves it under "DEV_SETTING". Turning the heart-rate switch off
 * goes through a confirmation dialog.
 */
package cn.ralravik.activity.device;

import app.dialog.CustomDialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import bluetooth.BtConnectionManager;
import app.common.util.PreferenceStore;
import app.device.PhoneMessageHandler;

import ce.com.cenewbluesdk.entity.k6.K6_SendDevSettingStruct;

import cn.ralravik.baseActivity.BaseActivity;
import cn.ralravik.util.L;
import cn.ralravik.view.MySwitchButton;

import com.mirodex.qdfitpro.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class BaseSettingActivity extends BaseActivity implements PhoneMessageHandler.MessageListener {

    /**
     * Boxed flags flipped by onClick; in this class they are read only to pick the selected or
     * unselected style of their label.
     */
    Boolean alarmClockVibrationOn = false;
    private TextView alarmClockVibrationView;
    Boolean alarmClockRightScreenOn = false;
    private TextView alarmClockRightScreenView;

    Boolean batteryVibrationOn = false;
    private TextView batteryVibrationView;
    Boolean batteryRightScreenOn = false;
    private TextView batteryRightScreenView;
    Boolean noticeVibrationOn = false;
    private TextView noticeVibrationView;
    Boolean noticeRightScreenOn = false;
    private TextView noticeRightScreenView;
    /**
     * Last progress of each seek bar, 0 to 10, written by SeekBarProgressListener according to its
     * type.
     */
    private int alarmClockProgress = 0;
    private int batteryProgress = 0;
    private int noticeProgress = 0;
    private RadioGroup handTypeGroup;
    private RadioGroup timeTypeGroup;
    private MySwitchButton handTurnoverButton;
    private MySwitchButton brightScreenButton;
    private MySwitchButton switchScreenButton;
    private MySwitchButton heartRateButton;
    private SeekBar alarmClockSeekBar;
    private SeekBar batterySeekBar;
    private SeekBar noticeSeekBar;
    private TextView alarmClockView;
    private TextView batteryView;
    private TextView noticeView;
    private RadioButton handLeftRadio;
    private RadioButton handRightRadio;
    private RadioButton timeType12Radio;
    private RadioButton timeType24Radio;
    /**
     * Mirrors of the controls' states; saveDevSetting copies is12HourFormat and handTurnover into
     * devSetting as 0/1 values.
     */
    boolean is12HourFormat = true;
    boolean handTurnover = true;
    boolean brightScreen = true;
    boolean heartRateOn = true;

    /**
     * The body is empty, so any message delivered to this listener is ignored.
     */
    @Override
    public void onMessage(Message message) {

    }

    /**
     * Asks before turning heart rate off. The switch has already moved to off when this runs, so
     * each way out of the dialog must either confirm or put the switch back.
     */
    private void showHeartRateWarning() {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTexts(BaseSettingActivity.this.getString(R.string.Comment_Heart),
                BaseSettingActivity.this.getString(R.string.CE_CloseHeartInfo),
                BaseSettingActivity.this.getString(R.string.CE_Cancel),
                BaseSettingActivity.this.getString(R.string.Comment_sure));
        customDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves heartRateOn unchanged and sets the switch back to on.
                heartRateButton.setOpen(true);
                customDialog.dismiss();
            }
        });
        customDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is the only path in this class that sets heartRateOn to false, and it
                // saves with flag 12.
                heartRateOn = false;
                customDialog.dismiss();
                saveDevSetting(12);
            }
        });
        customDialog.show();
        // Dismissing by back or by touching outside skips both buttons; heartRateOn is still true
        // then, so the switch is set back to on.
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (heartRateOn) {
                    heartRateButton.setOpen(true);
                }
            }
        });
    }

    /**
     * Must run before loadDevSetting, which writes into the radio buttons and the switch found
     * here.
     */
    private void initViews() {
        alarmClockView = findViewById(R.id.tv_alarm_clock);
        batteryView = findViewById(R.id.tv_battery);
        noticeView = findViewById(R.id.tv_notice);
        // Labels start at "0" plus the times text to match the seek bars' initial progress of 0.
        alarmClockView.setText("0" + getString(R.string.Comment_Times));
        batteryView.setText("0" + getString(R.string.Comment_Times));
        noticeView.setText("0" + getString(R.string.Comment_Times));


        handTypeGroup = findViewById(R.id.rg_hand_type);
        timeTypeGroup = findViewById(R.id.rg_time_type);
        handTurnoverButton = findViewById(R.id.msb_hand_turnover);
        handTurnoverButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                handTurnover = b;
                saveDevSetting(1);
            }
        });
        brightScreenButton = findViewById(R.id.msb_bright_screen);
        brightScreenButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                brightScreen = b;
                saveDevSetting(2);
            }
        });
        switchScreenButton = findViewById(R.id.msb_switch_the_screen);
        switchScreenButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // No field records this switch's state; every change still sends and stores
                // devSetting, with flag 3.
                saveDevSetting(3);
            }
        });
        heartRateButton = findViewById(R.id.msb_heart_rate);
        heartRateButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning off does not change heartRateOn or save here; the dialog decides.
                // Turning on sets the flag and saves with flag 4.
                if (!b) {
                    showHeartRateWarning();
                    return;
                }
                heartRateOn = b;
                saveDevSetting(4);
            }
        });

        alarmClockVibrationView = findViewById(R.id.tv_alarm_clock_vibration);
        // The six toggle labels share this activity's onClick, which dispatches on the view id.
        alarmClockVibrationView.setOnClickListener(this);

        alarmClockRightScreenView = findViewById(R.id.tv_alarm_clock_right_screen);
        alarmClockRightScreenView.setOnClickListener(this);

        batteryVibrationView = findViewById(R.id.tv_battery_vibration);
        batteryVibrationView.setOnClickListener(this);

        batteryRightScreenView = findViewById(R.id.tv_battery_right_screen);
        batteryRightScreenView.setOnClickListener(this);

        noticeVibrationView = findViewById(R.id.tv_notice_vibration);
        noticeVibrationView.setOnClickListener(this);

        noticeRightScreenView = findViewById(R.id.tv_notice_right_screen);
        noticeRightScreenView.setOnClickListener(this);


        handLeftRadio = findViewById(R.id.rb_hand_left);
        handLeftRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The hand radios only log; loadDevSetting always checks the right-hand one.
                L.logError("mRbHandLeft:" + b);
            }
        });
        handRightRadio = findViewById(R.id.rb_hand_right);
        handRightRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                L.logError("mRbHandRight:" + b);

            }
        });
        timeType12Radio = findViewById(R.id.rb_time_type_12);
        timeType12Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                L.logError("rb_time_type_12:" + b);
                // When one radio in the group is checked, the other is unchecked, so one switch
                // can fire both listeners, and both derive the same is12HourFormat. While
                // timeFormatUpdatePending is true, the first callback, usually the one caused by
                // loadDevSetting checking a radio, only clears the flag and sends nothing.
                is12HourFormat = b;
                if (!timeFormatUpdatePending) {
                    saveDevSetting(7);
                } else {
                    timeFormatUpdatePending = false;
                }
            }
        });
        timeType24Radio = findViewById(R.id.rb_time_type_24);
        timeType24Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                L.logError("rb_time_type_24:" + b);
                // Same as the 12-hour listener with the meaning inverted: 24-hour checked means
                // is12HourFormat is false. This one saves with flag 8.
                is12HourFormat = !b;
                if (!timeFormatUpdatePending) {
                    saveDevSetting(8);
                } else {
                    timeFormatUpdatePending = false;
                }
            }
        });

        alarmClockSeekBar = findViewById(R.id.sb_alarm_clock);
        // Each seek bar runs from 0 to 10. Its listener's type (0, 1 or 2) picks which progress
        // field it writes.
        alarmClockSeekBar.setMax(10);
        alarmClockSeekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(alarmClockView, 0));

        batterySeekBar = findViewById(R.id.sb_battery);
        batterySeekBar.setMax(10);
        batterySeekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(batteryView, 1));

        noticeSeekBar = findViewById(R.id.sb_notice);
        noticeSeekBar.setMax(10);
        noticeSeekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(noticeView, 2));

    }

    /**
     * Shows a toggle label as selected (white text, selected background) or unselected
     * (black text, unselected background).
     *
     * @param view     toggle {@link TextView} whose text color and background are updated
     * @param selected current state of that toggle
     */
    private void updateToggleStyle(TextView view, boolean selected) {
        if (selected) {
            view.setTextColor(getResources().getColor(R.color.white));
            view.setBackground(getResources().getDrawable(R.drawable.shape_sex_selected));
        } else {
            view.setTextColor(getResources().getColor(R.color.black));
            view.setBackground(getResources().getDrawable(R.drawable.shape_sex_select));
        }
    }

    // The first time-format change is not saved; it only clears this flag.
    private boolean timeFormatUpdatePending = true;

    /**
     * Requires devSetting to be loaded first. Writes clock type (12-hour gives 0, 24-hour gives
     * 1), hand-rise (1 or 0) and language into devSetting, sends it and persists it. The flag
     * appears only in the log line and tells which control caused the save.
     */
    private void saveDevSetting(int flag) {
        devSetting.setClockDispType(is12HourFormat ? 0 : 1);
        devSetting.setHandRise(handTurnover ? 1 : 0);
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        int lang = 0;
        // The language comes from the default locale, not from the stored struct. For example "zh"
        // gives 1 and "en" gives 0, so the value is recomputed on every save.
        if (language.contains("zh")) {
            lang = 1;
        }
        devSetting.setLanguage(lang);
        L.logError("devsetting_save:" + flag + " : " + devSetting.toString());
        BtConnectionManager.sendDevSetting(devSetting);
        // Sending comes before storing, so the stored copy holds the same values that were sent.
        PreferenceStore.saveObject(BaseSettingActivity.this, "DEV_SETTING", devSetting);

        // While settingsSaveSuppressed is false, each save schedules a one-shot Timer. After 500
        // ms it sets the field to true on the timer's thread and cancels its own timer, so later
        // saves schedule none.
        if (!settingsSaveSuppressed) {
            final Timer paramTimer = new Timer();
            TimerTask paramTask = new TimerTask() {
                @Override
                public void run() {
                    settingsSaveSuppressed = true;
                    paramTimer.cancel();
                }
            };
            paramTimer.schedule(paramTask, 500);
        }
    }

    /**
     * Shared struct that loadDevSetting creates and every save changes and resends; it is null
     * until loadDevSetting runs.
     */
    private K6_SendDevSettingStruct devSetting;
    private boolean settingsSaveSuppressed = false;

    /**
     * Reads the stored struct; if nothing is stored, it builds one with
     * K6_SendDevSettingStruct.ofLanguage(0). Then it pushes its values into the controls, which
     * can fire their listeners.
     */
    private void loadDevSetting() {
        devSetting = (K6_SendDevSettingStruct) PreferenceStore.loadObject(BaseSettingActivity.this, "DEV_SETTING");
        if (devSetting == null) {
            devSetting = K6_SendDevSettingStruct.ofLanguage(0);
        }
        L.logError("devsetting_read:" + devSetting.toString());


        // Right hand is always checked on load, whatever the struct holds, because the struct is
        // not read for it.
        handRightRadio.setChecked(true);

        // A clock type of 1 selects 24-hour; any other value, including 0, selects 12-hour.
        if (devSetting.getClockDispType() == 1) {
            timeType24Radio.setChecked(true);
        } else {
            timeType12Radio.setChecked(true);
        }


        // Hand-rise is on only when the stored value is exactly 1, for example 2 gives off. The
        // field is set before the switch so a save fired from the switch sends the loaded value.
        handTurnover = devSetting.getHandRise() == 1;
        handTurnoverButton.setOpen(handTurnover);
    }

    /**
     * super.onBackPressed runs first, then devSetting is still sent and stored once more, with
     * flag 11, in the same call.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saveDevSetting(11);

    }

    @Override
    public void onClick(View v) {
        // Each case flips one flag and restyles its own label; an id with no case falls through to
        // the save without changing any flag.
        switch (v.getId()) {
            case R.id.tv_alarm_clock_vibration:
                alarmClockVibrationOn = !alarmClockVibrationOn;
                updateToggleStyle(alarmClockVibrationView, alarmClockVibrationOn);
                break;
            case R.id.tv_alarm_clock_right_screen:
                alarmClockRightScreenOn = !alarmClockRightScreenOn;
                updateToggleStyle(alarmClockRightScreenView, alarmClockRightScreenOn);
                break;
            case R.id.tv_battery_vibration:
                batteryVibrationOn = !batteryVibrationOn;
                updateToggleStyle(batteryVibrationView, batteryVibrationOn);
                break;
            case R.id.tv_battery_right_screen:
                batteryRightScreenOn = !batteryRightScreenOn;
                updateToggleStyle(batteryRightScreenView, batteryRightScreenOn);
                break;
            case R.id.tv_notice_vibration:
                noticeVibrationOn = !noticeVibrationOn;
                updateToggleStyle(noticeVibrationView, noticeVibrationOn);
                break;
            case R.id.tv_notice_right_screen:
                noticeRightScreenOn = !noticeRightScreenOn;
                updateToggleStyle(noticeRightScreenView, noticeRightScreenOn);
                break;
        }
        // Runs after every click this method receives, so each toggle click sends and stores
        // devSetting with flag 9.
        saveDevSetting(9);
    }

    /**
     * One instance per seek bar. It shows the current count in its label and copies progress into
     * the field chosen by type: 0 alarm clock, 1 battery, 2 notice.
     */
    private class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

        TextView label;
        int type; //0闹钟，1电量，2提醒

        SeekBarProgressListener(TextView v, int type) {
            label = v;
            this.type = type;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Log.e("YAN_SEEBAR", progress + "");
            // The label shows the number followed by the times text, for example progress 3 gives
            // "3" plus that string. It fires for changes made in code as well as by the user.
            label.setText(progress + getString(R.string.Comment_Times));
            switch (type) {
                case 0:
                    alarmClockProgress = progress;
                    break;
                case 1:
                    batteryProgress = progress;
                    break;
                case 2:
                    noticeProgress = progress;
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Order matters: setContentView before initViews so findViewById finds the views, and
     * initViews before loadDevSetting so the controls and their listeners exist when the stored
     * values are applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_setting);
        initViews();
        setTitle(getString(R.string.CE_BaseSetting));
        loadDevSetting();
    }

}
