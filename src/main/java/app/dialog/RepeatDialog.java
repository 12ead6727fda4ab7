/*
 * Lets the user pick the weekdays a reminder repeats on. The choice is kept as a 7-bit mask in one
 * byte, with bit 0 for Monday through bit 6 for Sunday. setRepeatDays loads a mask, ticks the
 * matching boxes and registers this dialog as their change listener. After that, each tick or
 * untick rebuilds the mask from all seven boxes and logs it. Boxes have no listener until
 * setRepeatDays is called, so it must be called before the user touches them. getRepeatDays then
 * reads the result, typically from the right-button listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.ralravik.util.L;

import com.mirodex.qdfitpro.R;

public class RepeatDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {
    private CheckBox sundayBox;
    private CheckBox mondayBox;
    private CheckBox tuesdayBox;
    private CheckBox wednesdayBox;
    private CheckBox thursdayBox;
    private CheckBox fridayBox;
    private CheckBox saturdayBox;
    /**
     * Bit 7 has no weekday. It survives only if it came in through setRepeatDays and no box has
     * changed since.
     */
    private byte repeatDays = 0;
    private TextView leftButton;
    private TextView rightButton;
    private TextView titleView;

    public RepeatDialog(Context context) {
        super(context);
        View choseMode = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_remind_repeat, null);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        bindViews(choseMode);


        this.setContentView(choseMode);
    }

    private void bindViews(View choseMode) {
        titleView = (TextView) choseMode.findViewById(R.id.tv_title);
        leftButton = (TextView) choseMode.findViewById(R.id.tv_left_btn);
        rightButton = (TextView) choseMode.findViewById(R.id.tv_right_btn);

        sundayBox = (CheckBox) choseMode.findViewById(R.id.cb_sunday);
        mondayBox = (CheckBox) choseMode.findViewById(R.id.cb_monday);
        tuesdayBox = (CheckBox) choseMode.findViewById(R.id.cb_tuesday);
        wednesdayBox = (CheckBox) choseMode.findViewById(R.id.cb_wednesday);
        thursdayBox = (CheckBox) choseMode.findViewById(R.id.cb_thursday);
        fridayBox = (CheckBox) choseMode.findViewById(R.id.cb_friday);
        saturdayBox = (CheckBox) choseMode.findViewById(R.id.cb_saturday);
    }

    /**
     * Rebuilds the mask from scratch, so it always matches the boxes exactly. For example, Monday
     * and Friday ticked sets bits 0 and 4, giving 0x11 = 17.
     */
    private void updateRepeatDays() {
        repeatDays = 0;
        repeatDays = mondayBox.isChecked() ? setDayBit(repeatDays, 0) : clearDayBit(repeatDays, 0);
        repeatDays = tuesdayBox.isChecked() ? setDayBit(repeatDays, 1) : clearDayBit(repeatDays, 1);
        repeatDays = wednesdayBox.isChecked() ? setDayBit(repeatDays, 2) : clearDayBit(repeatDays, 2);
        repeatDays = thursdayBox.isChecked() ? setDayBit(repeatDays, 3) : clearDayBit(repeatDays, 3);
        repeatDays = fridayBox.isChecked() ? setDayBit(repeatDays, 4) : clearDayBit(repeatDays, 4);
        repeatDays = saturdayBox.isChecked() ? setDayBit(repeatDays, 5) : clearDayBit(repeatDays, 5);
        repeatDays = sundayBox.isChecked() ? setDayBit(repeatDays, 6) : clearDayBit(repeatDays, 6);
    }

    /**
     * The array order matches the bit order, so index i maps to bit i. setChecked notifies the
     * listener only when a box's state actually changes; each such change rebuilds the mask from
     * the boxes. For example, 0x41 ticks Monday (bit 0) and Sunday (bit 6).
     */
    public void setRepeatDays(byte repeatDays) {
        this.repeatDays = repeatDays;
        CheckBox[] fields = {mondayBox, tuesdayBox, wednesdayBox, thursdayBox, fridayBox, saturdayBox, sundayBox};
        // The & 0xff compares the unsigned value, so a mask with bit 7 set, which is a negative
        // byte, still takes the else branch.
        if ((repeatDays & 0xff) == 0) {
            for (int i = 0; i < 7; i++) {
                fields[i].setOnCheckedChangeListener(this);
                fields[i].setChecked(false);
            }
        } else {
            for (int i = 0; i < 7; i++) {
                fields[i].setOnCheckedChangeListener(this);
                // The byte is widened to int before the shift, but for shifts of 0 to 6 the masked
                // bit is the same as in the original byte.
                fields[i].setChecked(((repeatDays >> i) & 0x1) == 1);
            }
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This switch flips a single bit, but updateRepeatDays below then rebuilds the whole mask
        // from the boxes. The final value therefore always reflects the boxes' current state.
        switch (buttonView.getId()) {
            case R.id.cb_sunday:
                repeatDays = isChecked ? setDayBit(repeatDays, 6) : clearDayBit(repeatDays, 6);
                break;

            case R.id.cb_monday:
                repeatDays = isChecked ? setDayBit(repeatDays, 0) : clearDayBit(repeatDays, 0);
                break;
            case R.id.cb_tuesday:
                repeatDays = isChecked ? setDayBit(repeatDays, 1) : clearDayBit(repeatDays, 1);
                break;
            case R.id.cb_wednesday:
                repeatDays = isChecked ? setDayBit(repeatDays, 2) : clearDayBit(repeatDays, 2);
                break;
            case R.id.cb_thursday:
                repeatDays = isChecked ? setDayBit(repeatDays, 3) : clearDayBit(repeatDays, 3);
                break;

            case R.id.cb_friday:
                repeatDays = isChecked ? setDayBit(repeatDays, 4) : clearDayBit(repeatDays, 4);
                break;
            case R.id.cb_saturday:
                repeatDays = isChecked ? setDayBit(repeatDays, 5) : clearDayBit(repeatDays, 5);
                break;
        }
        updateRepeatDays();
        // Logged as an unsigned value from 0 to 255 so a set bit 7 does not show as negative.
        L.logErrorWithTag("YAN_ALARM_REPEAT_R:",(repeatDays & 0xff) + "");
    }

    /**
     * 清除某一天的提醒标记位（bit 0 为周一，bit 6 为周日）
     */
    public static byte clearDayBit(byte day, int repeat) {
        // Example: clearDayBit(0x11, 4) computes 0x11 & ~0x10 = 0x01, leaving only Monday.
        return (byte) (day & ~(1 << repeat));
    }

    // 设置某一天的提醒标记位
    public static byte setDayBit(byte day, int repeat) {
        // Example: setDayBit(0x01, 6) computes 0x01 | 0x40 = 0x41, adding Sunday to Monday.
        return (byte) (day | (1 << repeat));
    }

    public byte getRepeatDays() {
        return repeatDays;
    }

    public void setLeftClickListener(View.OnClickListener onLeftClickListener) {
        leftButton.setOnClickListener(onLeftClickListener);
    }

    public void setRightClickListener(View.OnClickListener onRightClickListener) {
        rightButton.setOnClickListener(onRightClickListener);
    }
}
