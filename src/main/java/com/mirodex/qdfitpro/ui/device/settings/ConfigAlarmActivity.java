/*
 * Lets the user create or edit one alarm: the time from two wheel pickers, a name, and a set of
 * weekdays to repeat on. onCreate reads the intent extras FLAG_EDIT, mAlarmID and POSITION. It
 * fills hour, minute, repeatMask and alarmName either from the current clock or, in edit mode,
 * from the ITEM struct. The name and repeat dialogs update those fields and their text views. Save
 * writes them into the struct and returns it through setResult, while delete returns CHANGE=2 with
 * the list position.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.dialog.CustomDialog;
import app.dialog.RemindNameDialog;
import app.dialog.RepeatDialog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import util.log.Logger;

import app.util.ByteConvert;

import ce.com.cenewbluesdk.entity.k6.K6_SendAlarmInfoStruct;

import cn.ralravik.activity.history_gps.PlanPickerView;
import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.util.L;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 闹钟类
 */
public class ConfigAlarmActivity extends BaseTitleBlueActivity {

    private PlanPickerView hourPicker;
    private PlanPickerView minutePicker;

    /**
     * Hold zero-padded labels whose list index equals their numeric value, so hour and minute can
     * be used directly as picker indexes.
     */
    private List<String> hourList;
    private List<String> minuteList;

    private boolean editMode = false;
    private TextView remindNameView;
    private TextView repeatView;
    /**
     * Hold the chosen time; in onCreate they serve as the pickers' initial indexes, and on save
     * they are re-read from the pickers.
     */
    private int hour;
    private int minute;
    private K6_SendAlarmInfoStruct alarmInfo;
    /**
     * Defaults to 1 when the caller passes no mAlarmID extra; it is used only when building a new
     * struct.
     */
    private int alarmId = 1;
    private boolean unusedFlag = false;
    /**
     * Defaults to -1 when no POSITION extra is given; it is echoed back unchanged in every result
     * intent.
     */
    private int listPosition = -1;
    /**
     * A value of 0 means no repeat and 127 (all seven low bits set) means every day; see
     * describeRepeat.
     */
    private byte repeatMask = 0;
    private int unusedIndex = -1;
    /**
     * Kept without the NUL padding the stored byte name carries; save pads it back to 21 bytes.
     */
    private String alarmName = "";
    private int unusedValue = 9;
    /**
     * Indexed by repeat bit position (0 = Monday … 6 = Sunday); it must be filled before
     * describeRepeat runs.
     */
    public final String[] weekdayNames =new  String[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists must exist before setupPickers, which runs at the end of onCreate.
        initTimeLists();
        setContentView(R.layout.activity_config_alarm2);
        initViews();
        // Runs before the describeRepeat calls below; otherwise the weekday names would still be
        // null.
        initWeekdayNames();
        setTitle(getString(R.string.CE_Add));
        editMode = getIntent().getBooleanExtra("FLAG_EDIT", false);
        if (editMode){
            setTitle(getString(R.string.CE_Edit));
        }
        alarmId =  getIntent().getIntExtra("mAlarmID",1);
        listPosition = getIntent().getIntExtra("POSITION",-1);
        if (!editMode){
            // A new alarm starts at the current wall-clock time. The struct is created with zero
            // bytes here, and its time and repeat are filled in on save.
            Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            Logger.d("BleData", "=ConfigAlarmActivity=alarmId==" + alarmId);
            alarmInfo = new K6_SendAlarmInfoStruct(alarmId,(byte)0,(byte)0,(byte)0, (byte)0, getString(R.string.CE_Alarm));
            repeatMask = 0;
            unusedIndex = 0;
            alarmName = getString(R.string.CE_Alarm);
            // A new alarm has nothing to delete, so the delete control is hidden.
            findViewById(R.id.tv_delete).setVisibility(View.GONE);
        }else{
            // Edit mode requires an ITEM extra holding the struct, because the next line
            // dereferences it.
            alarmInfo = (K6_SendAlarmInfoStruct) getIntent().getSerializableExtra("ITEM");
            L.logErrorWithTag("YAN_ALARM_EDIT",alarmInfo.toString());
            repeatMask = alarmInfo.getWeek_repeat();
            // Decodes with the platform default charset, matching the getBytes call used on save.
            alarmName = new String( alarmInfo.getName());
            // the stored name is NUL-padded; cut it at the first NUL
            if (alarmName.indexOf(0)!=-1){
                alarmName = alarmName.substring(0,alarmName.indexOf(0));
            }
            L.logErrorWithTag("YAN_ALARM_EDIT222",describeRepeat(repeatMask)==null?"":describeRepeat(repeatMask));
            minute = alarmInfo.getMin();
            hour = alarmInfo.getHour();
        }
        // Shared by both branches: the labels show the mask and name chosen above.
        repeatView.setText(describeRepeat(repeatMask));
        remindNameView.setText(alarmName);
        setupPickers();
    }

    private void setupPickers() {
        // The third argument and the show count come from PlanPickerView; hour works as the index
        // because hourList[i] is i zero-padded.
        hourPicker.setDisplayedValues(hourList.toArray(new String[hourList.size()]), hour, true);
        hourPicker.setShowCount(5);
        hourPicker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        hourPicker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));

        minutePicker.setDisplayedValues(minuteList.toArray(new String[minuteList.size()]), minute, true);
        minutePicker.setShowCount(5);
        minutePicker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        minutePicker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));
    }

    private void initViews() {
        hourPicker = (PlanPickerView) findViewById(R.id.npv_select_left);
        minutePicker = (PlanPickerView) findViewById(R.id.npv_select_right);


        findViewById(R.id.btn_give_up).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.ll_remind_name).setOnClickListener(this);
        findViewById(R.id.ll_remind_repeat).setOnClickListener(this);
        remindNameView = (TextView) findViewById(R.id.tv_remind_name);
        repeatView = (TextView) findViewById(R.id.tv_remind_repeat);
        findViewById(R.id.tv_delete).setOnClickListener(this);
    }

    /**
     * Builds "00"–"23" and "00"–"59", for example 7 becomes "07", so the picker text parses back
     * to the same integer on save.
     */
    private void initTimeLists() {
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
     * Cancel leaves alarmName unchanged; confirm copies the dialog text into both the label and
     * alarmName, which is read only at save time.
     */
    private void showNameDialog() {
        final RemindNameDialog remindNameDialog = new RemindNameDialog(this);
        remindNameDialog.setName(alarmName);
        remindNameDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindNameDialog.dismiss();
            }
        });
        remindNameDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("qob","name: "+alarmName+"  len "+alarmName.length()+remindNameDialog.getName());
                remindNameView.setText(remindNameDialog.getName());
                alarmName = remindNameDialog.getName();
                remindNameDialog.dismiss();
            }
        });
        remindNameDialog.show();
    }

    /**
     * Seeds the dialog with the current mask; only confirm replaces repeatMask and refreshes the
     * label.
     */
    private void showRepeatDialog() {
        final RepeatDialog repeatDialog = new RepeatDialog(this);
        repeatDialog.setRepeatDays(repeatMask);
        repeatDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatDialog.dismiss();
            }
        });
        repeatDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatMask = repeatDialog.getRepeatDays();
                // Masking with 0xff logs the byte as an unsigned value, so a set high bit does not
                // print as negative.
                L.logErrorWithTag("YAN_ALARM_REPEAT:", "" + (repeatMask & 0xff));
                repeatView.setText(describeRepeat( repeatMask));
                repeatDialog.dismiss();
            }
        });
        repeatDialog.show();
    }

    /**
     * Confirm finishes without calling setResult, so the caller receives the default canceled
     * result and no data.
     */
    private void showDiscardDialog() {
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTexts(getString(R.string.CE_Discard_changes), getString(R.string.CE_Discard_info), getString(R.string.CE_Cancel),
                getString(R.string.Comment_sure));
        customDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                finish();
            }
        });
        customDialog.show();
    }

    /**
     * Confirm returns CHANGE=2 and the list position, so the caller can remove the entry; no ITEM
     * is attached.
     */
    private void showDeleteDialog() {
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTexts(getString(R.string.CE_RemoveAlarm), getString(R.string.CE_RemoveAlarmInfo), getString(R.string.CE_Cancel),
                getString(R.string.Comment_sure));
        customDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("CHANGE", 2);
                data.putExtra("POSITION", listPosition);
                data.putExtra("FLAG_EDIT", editMode);
                setResult(RESULT_OK,data);
                finish();
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    private void initWeekdayNames() {
        weekdayNames[0] = getString(R.string.CE_Monday_repeat);
        weekdayNames[1] = getString(R.string.CE_Tuesday_repeat);
        weekdayNames[2] = getString(R.string.CE_Wednesday_repeat);
        weekdayNames[3] = getString(R.string.CE_Thursday_repeat);
        weekdayNames[4] = getString(R.string.CE_Friday_repeat);
        weekdayNames[5] = getString(R.string.CE_Saturday_repeat);
        weekdayNames[6] = getString(R.string.CE_Sunday_repeat);
    }

    /**
     * Returns the no-repeat string for 0 and the every-day string for 127. Otherwise it joins the
     * names of the set bits, each followed by a space. For example, 5 (bits 0 and 2) gives
     * Monday's name, a space, Wednesday's name, then a trailing space.
     */
    public String describeRepeat(byte repeat) {
         StringBuilder builder = new StringBuilder();
        int day;
        // Both checks go through ByteConvert to compare the mask as an integer before falling back
        // to the per-bit scan.
        if (ByteConvert.bytesToIntLE(new byte[]{repeat})== 0) {
            return this.getString(R.string.CE_NoRepeat);
        } else if (ByteConvert.bytesToIntLE(repeat)== 127) {
            return this.getString(R.string.CE_EveryDay);
        } else {

            // bit 0 is Monday, bit 6 is Sunday
            for(day = 0; day < 7; ++day) {
                // Only bits 0–6 are tested, so a sign-extended high bit from the byte shift never
                // adds a name.
                if ((repeat >> day & 1) == 1) {
                  builder.append(this.weekdayNames[day]);
                  builder.append(" ");
                }
            }

            return builder.toString();
        }
    }

    @Override
    public void initImmersionBar() {
    // Applies the immersive status bar setup with the alarm title bar view as its title bar.
    ImmersionBar.with(this).titleBar(R.id
    .alarm_title_bar).init();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the switch below only reacts to ids
        // registered in initViews.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_give_up:
                showDiscardDialog();
                break;
            case R.id.btn_save:
                // Reads back the displayed label, not the stored index, and parses it; for example
                // "07" gives 7.
                hour = Integer.parseInt(hourPicker.getContentByCurrValue());
                minute = Integer.parseInt(minutePicker.getContentByCurrValue());
                Intent intent = new Intent(this, AlarmSettingActivity.class);
                alarmInfo.setHour((byte)hour);
                alarmInfo.setMin((byte)minute);
                alarmInfo.setWeek_repeat(repeatMask);
                // Converts the name to a fixed 21-byte field. A 5-byte name is followed by 16 zero
                // bytes, which is the padding onCreate strips. Longer names are cut at 21 bytes,
                // so the limit counts bytes rather than characters.
                byte[] rawName = alarmName.getBytes();
                byte[] nameBuf = new byte[21];
                if (rawName.length>21){
                    System.arraycopy(rawName,0,nameBuf,0,21);
                }else{
                    System.arraycopy(rawName,0,nameBuf,0,rawName.length);
                }
                alarmInfo.setName(nameBuf);
                Logger.d("BleData", "==K6_SendAlarmInfoStruct=btn_save==" + alarmInfo.toString());
                intent.putExtra("ITEM",alarmInfo);
                intent.putExtra("FLAG_EDIT",editMode);
                intent.putExtra("POSITION",listPosition);
                // Only edits carry CHANGE=1, and new alarms send no CHANGE extra. In both cases
                // the switch is turned on before the result is returned.
                if (editMode){
                    intent.putExtra("CHANGE",1);
                    alarmInfo.setSwitchState((byte)1);
                }else{
                    alarmInfo.setSwitchState((byte)1);
                }

                // The intent's class target does not matter here; the caller reads ITEM,
                // FLAG_EDIT, POSITION and CHANGE from the result.
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.ll_remind_name:
                showNameDialog();
                break;
            case R.id.ll_remind_repeat:
                showRepeatDialog();
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
        }
    }
}
