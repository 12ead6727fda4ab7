/*
 * Screen for editing one do-not-disturb time window, its on/off switch and a separate vibrate
 * switch. loadData reads the stored NoDisturbEntity, or creates and saves an 08:00–22:00 default,
 * then attaches a one-row NoDisturbAdapter whose row is hidden while the switch is off. Tapping
 * the row's start or end time sets editingStart and opens showTimePicker, which fills hour and
 * minute pickers from the lists built by initTimeData and, on confirm, writes the choice back into
 * the entity only if start stays at or before end. saveData, run on destroy, sends the window and
 * switch state to the device, persists both and starts an alarm sync. onCreate calls initTimeData,
 * binding, initViews and loadData in the order these dependencies need.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.dialog.ActionDialogBuilder;

import app.ota.SettingsPicker;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ce.com.cenewbluesdk.entity.k6.K6_NoDisturb;

import cn.ralravik.activity.history_gps.PlanPickerView;
import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.entity.NoDisturbEntity;
import cn.ralravik.view.MySwitchButton;

import app.holder.IndexedValue;

import app.ble.command.BleCommandManager;

import app.common.util.PreferenceStore;

import com.mirodex.qdfitpro.R;

import java.util.ArrayList;

import bluetooth.BtConnectionManager;

public class DeviceNoDisturbActivity extends BaseTitleBlueActivity {
    @BindView(R.id.lv_nodisturb)
    ListView lvNoDisturb;
    @BindView(R.id.iv_device_head_tip)
    ImageView iv_device_head_tip;
    @BindView(R.id.tv_device_head_tip)
    TextView tv_device_head_tip;
    @BindView(R.id.tv_body_no_disturb_vibrate)
    TextView tv_body_no_disturb_vibrate;
    @BindView(R.id.sw_no_disturb_vibrate)
    MySwitchButton sw_no_disturb_vibrate;
    @BindView(R.id.rl_no_disturb_value)
    RelativeLayout rl_no_disturb_value;
    /**
     * Created in loadData; the main switch listener calls setEmpty on it to show or hide the
     * single time row.
     */
    private NoDisturbAdapter adapter;
    private MySwitchButton swNoDisturb;
    /**
     * Set by the row click handlers just before showTimePicker, which reads it to pick the dialog
     * title, the initial values, the validation rule and which fields to overwrite.
     */
    private boolean editingStart;
    private NoDisturbEntity noDisturbEntity;
    /**
     * Both lists are filled by initTimeData with two-digit strings, so indexOf can match stored
     * values such as "08".
     */
    private ArrayList<String> hours;
    private ArrayList<String> minutes;
    /**
     * Preset by the row click handlers, then overwritten with the picker contents when a dialog is
     * confirmed.
     */
    private String selectedHour;
    private String selectedMinute;
    /**
     * These four defaults are used only when loadData finds no stored entity.
     */
    private String defaultStartHour = "08";
    private String defaultStartMinute = "00";
    private String defaultEndHour = "22";
    private String defaultEndMinute = "00";
    /**
     * Uses the ButterKnife-bound fields, so it must run after ButterKnife.bind; swNoDisturb is
     * looked up by hand because it has no binding.
     */
    private void initViews() {
        presenter=new SettingsPicker(context);
        iv_device_head_tip.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_banner_donttrouble));
        tv_device_head_tip.setText(context.getString(R.string.CE_DisturbInfo));
        swNoDisturb = findViewById(R.id.sw_no_disturb);
        setTitle(getString(R.string.CE_DisturbTime));
        // Toggling the main switch hides or shows the time row by making the adapter report zero
        // or one item, and stores the flag; the device only learns of the change in saveData.
        swNoDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    adapter.setEmpty(false);
                } else {
                    adapter.setEmpty(true);
                }
                adapter.notifyDataSetChanged();
                PreferenceStore.getInstance().setNoDisturb(isChecked);
            }
        });
        sw_no_disturb_vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceStore.getInstance().setNoDisturbVibrateSwitch(isChecked);
                // Vibrate text is black when the switch is on and gray when off, e.g. on gives
                // R.color.black.
                tv_body_no_disturb_vibrate.setTextColor(isChecked ? context.getResources().getColor(R.color.black) : context.getResources().getColor(R.color.text_gray));
            }
        });
        // Sets the initial color from the stored flag, because the listener above runs only on
        // later changes.
        tv_body_no_disturb_vibrate.setTextColor(PreferenceStore.getInstance().isNoDisturbVibrate() ? context.getResources().getColor(R.color.black) : context.getResources().getColor(R.color.text_gray));
        rl_no_disturb_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating picker opens only while the stored vibrate flag is on and the
                // presenter exists.
                if(null!=presenter&&PreferenceStore.getInstance().isNoDisturbVibrate()){
                    presenter.showRatingPicker();
                }
                
            }
        });
    }

    SettingsPicker presenter;
    /**
     * Builds one two-column dialog for either edge of the window; the left column holds hours and
     * the right column minutes.
     */
    private void showTimePicker() {
        View selectTwoView = LayoutInflater.from(this).inflate(R.layout.dialog_select_two2, null);
        PlanPickerView npvSelectLeft = (PlanPickerView) selectTwoView.findViewById(R.id.npv_select_left);
        String startMinute;
        String startHour;
        if (editingStart) {
            ((TextView) selectTwoView.findViewById(R.id.tv_top)).setText(getString(R.string.CE_StartTime));
            startMinute = noDisturbEntity.getStart_min();
            startHour = noDisturbEntity.getStart_hour();
        } else {
            ((TextView) selectTwoView.findViewById(R.id.tv_top)).setText(getString(R.string.CE_EndTime));
            startMinute = noDisturbEntity.getEnd_min();
            startHour = noDisturbEntity.getEnd_hour();
        }
        npvSelectLeft.setShowCount(5);
        // Preselects the stored value by its position in the padded list, e.g. hour "08" is index
        // 8, so stored strings must use the same two-digit form.
        npvSelectLeft.setDisplayedValues(hours.toArray(new String[hours.size()]), hours.indexOf(startHour), true);
        npvSelectLeft.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        npvSelectLeft.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        PlanPickerView npvSelectRight = (PlanPickerView) selectTwoView.findViewById(R.id.npv_select_right);
        npvSelectRight.setShowCount(5);
        npvSelectRight.setDisplayedValues(minutes.toArray(new String[minutes.size()]), minutes.indexOf(startMinute), true);
        npvSelectRight.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        npvSelectRight.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        // The two dialogs differ only in which edge is checked and written; cancel just dismisses
        // and leaves the entity unchanged.
        if (editingStart) {
            new ActionDialogBuilder(this)
                    .setButtonMode(2)
                    .setCustomView(selectTwoView)
                    .setTipText(getString(R.string.CE_DisturbTime))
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
                            selectedHour = npvSelectLeft.getContentByCurrValue();
                            selectedMinute = npvSelectRight.getContentByCurrValue();
                            // Compares minutes since midnight: a start of 23:30 (1410) against an
                            // end of 22:00 (1320) is rejected with a toast, while equal times
                            // pass, so a window that crosses midnight cannot be entered.
                            if (Integer.parseInt(selectedHour) * 60 + Integer.parseInt(selectedMinute) > (Integer.parseInt(noDisturbEntity.getEnd_hour()) * 60 + Integer.parseInt(noDisturbEntity.getEnd_min()))) {
                                Toast.makeText(context, context.getString(R.string.end_time_and_start_time), Toast.LENGTH_SHORT).show();
                            } else {
                                noDisturbEntity.setStart_hour(selectedHour);
                                noDisturbEntity.setStart_min(selectedMinute);
                                // Setting the same adapter again makes the ListView rebuild the
                                // row so it shows the new start time.
                                lvNoDisturb.setAdapter(adapter);
                            }
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } else {
            new ActionDialogBuilder(this)
                    .setButtonMode(2)
                    .setCustomView(selectTwoView)
                    .setTipText(getString(R.string.CE_DisturbTime))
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
                            selectedHour = npvSelectLeft.getContentByCurrValue();
                            selectedMinute = npvSelectRight.getContentByCurrValue();
                            // Same check from the other side: an end of 07:00 (420) before a start
                            // of 08:00 (480) is rejected and the entity is left unchanged.
                            if (Integer.parseInt(noDisturbEntity.getStart_hour()) * 60 + Integer.parseInt(noDisturbEntity.getStart_min()) > Integer.parseInt(selectedHour) * 60 + Integer.parseInt(selectedMinute)) {
                                Toast.makeText(context, context.getString(R.string.end_time_and_start_time), Toast.LENGTH_SHORT).show();
                            } else {
                                noDisturbEntity.setEnd_hour(selectedHour);
                                noDisturbEntity.setEnd_min(selectedMinute);
                                // Rebinding the adapter redraws the row with the new end time.
                                lvNoDisturb.setAdapter(adapter);
                            }
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }


    /**
     * Must run before any picker opens; it yields hours "00" to "23" and minutes "00" to "59".
     */
    private void initTimeData() {
        hours = new ArrayList<String>();
        minutes = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            minutes.add(formatTwoDigits(i));
        }
        for (int i = 0; i <= 23; i++) {
            hours.add(formatTwoDigits(i));
        }
    }

    /**
     * Pads single digits with a leading zero, e.g. 5 becomes "05", while 42 stays "42".
     */
    private String formatTwoDigits(int number) {
        if (number < 10) {
            return "0" + number;
        } else {
            return number + "";
        }
    }

    /**
     * Presents at most one row, backed by noDisturbEntity; setEmpty(true) reports zero rows so the
     * time settings disappear.
     */
    class NoDisturbAdapter extends BaseAdapter {
        private boolean empty = false;

        @Override
        public int getCount() {
            if (empty == true) {
                return 0;
            }
            return 1;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }

        @Override
        public Object getItem(int position) {
            return noDisturbEntity;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused: each call inflates a fresh row, which then reflects the
            // entity's current values.
            convertView = LayoutInflater.from(DeviceNoDisturbActivity.this).inflate(R.layout.item_no_disturb, parent, false);
            TextView tvStartTime = (TextView) convertView.findViewById(R.id.tv_start_time);
            TextView tvEndTime = (TextView) convertView.findViewById(R.id.tv_end_time);
            LinearLayout llStartTime = (LinearLayout) convertView.findViewById(R.id.ll_start_time);
            LinearLayout llEndTime = (LinearLayout) convertView.findViewById(R.id.ll_end_time);
            // Shows the stored strings joined with a colon, e.g. "08:00".
            tvStartTime.setText(noDisturbEntity.getStart_hour() + ":" + noDisturbEntity.getStart_min());
            tvEndTime.setText(noDisturbEntity.getEnd_hour() + ":" + noDisturbEntity.getEnd_min());
            llStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag and presets must be set before showTimePicker, which reads them
                    // while it builds the dialog.
                    editingStart = true;
                    selectedHour = noDisturbEntity.getStart_hour();
                    selectedMinute = noDisturbEntity.getStart_min();
                    showTimePicker();
                }
            });
            llEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editingStart = false;
                    selectedHour = noDisturbEntity.getEnd_hour();
                    selectedMinute = noDisturbEntity.getEnd_min();
                    showTimePicker();
                }
            });
            return convertView;
        }
    }

    /**
     * Also runs on the bus event in onBusEvent, so it rebuilds the adapter and resets both
     * switches from storage each time.
     */
    private void loadData() {
        noDisturbEntity = (NoDisturbEntity) PreferenceStore.loadObject(this, "NO_DISTURB_YD");
        if (noDisturbEntity == null) {
            noDisturbEntity = new NoDisturbEntity(defaultStartHour, defaultStartMinute, defaultEndHour, defaultEndMinute);
            // Saving the fresh defaults right away also sends them to the device and stores them
            // under the same key read above.
            saveData();
        }
        adapter = new NoDisturbAdapter();
        lvNoDisturb.setAdapter(adapter);
        // The row's visibility follows the stored main-switch flag so the list matches the switch.
        if (PreferenceStore.getInstance().isNoDisturb()) {
            swNoDisturb.setOpen(true);
            adapter.setEmpty(false);
        } else {
            swNoDisturb.setOpen(false);
            adapter.setEmpty(true);
        }
        if (PreferenceStore.getInstance().isNoDisturbVibrate()) {
            sw_no_disturb_vibrate.setOpen(true);
        } else {
            sw_no_disturb_vibrate.setOpen(false);
        }
        // Shows the stored vibrate value as plain text.
        tv_body_no_disturb_vibrate.setText("" + PreferenceStore.getInstance().getNoDisturbVibrateValue());
    }

    /**
     * Converts the entity's strings to bytes for a one-element K6_NoDisturb list, e.g. "08" parses
     * to 8. It sends that list with the switch state as 1 or 0, stores the entity under the key
     * loadData reads, stores the switch flag, then starts an alarm sync.
     */
    private void saveData() {
        ArrayList<K6_NoDisturb> noDisturbList = new ArrayList<K6_NoDisturb>();
        K6_NoDisturb noDisturb = new K6_NoDisturb((byte) Integer.parseInt(noDisturbEntity.getStart_hour()), (byte) Integer.parseInt(noDisturbEntity.getStart_min()), (byte) Integer.parseInt(noDisturbEntity.getEnd_hour()), (byte) Integer.parseInt(noDisturbEntity.getEnd_min()));
        noDisturbList.add(noDisturb);
        BtConnectionManager.sendNoDisturb(noDisturbList, swNoDisturb.isOpen() ? 1 : 0);
        PreferenceStore.saveObject(this, "NO_DISTURB_YD", noDisturbEntity);
        PreferenceStore.getInstance().setNoDisturb(swNoDisturb.isOpen());
        BleCommandManager.getInstance().getCommandProxy().startAlarmSync(context);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onBusEvent(IndexedValue value) {
        if (value != null) {
            // An event whose index equals 11127 reloads the settings from storage; every event,
            // including this one, is then passed to the superclass.
            if (value.getIndex() == 11127) {
                loadData();
            }
        }
        super.onBusEvent(value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Time lists must exist before any picker opens, and the views must be bound before
        // initViews and loadData use them.
        initTimeData();
        setContentView(R.layout.activity_device_nodisturb);
        unbinder= ButterKnife.bind(this);
        initViews();
        loadData();
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dialog edits reach the device and storage here when the screen closes, apart from the
        // defaults saved in loadData.
        saveData();
        super.onDestroy();
    }

}
