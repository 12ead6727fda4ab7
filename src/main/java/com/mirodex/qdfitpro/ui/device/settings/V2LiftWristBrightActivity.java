/*
 * Screen for the lift-wrist wake setting. It loads a stored K6_SittingRemind under the key
 * "SITTING_LIFT_WRIST", or builds a default one, and shows its on/off switch, its start and end
 * times, and the device screen timeout. The switch and the two time-picker dialogs all edit that
 * one shared sittingRemind object, and each accepted change goes through saveRemind, which sends
 * the object over Bluetooth, stores it and clears alarms. In onCreate, views must be bound before
 * initViews uses them. The picker option lists are built last because only click handlers read
 * them. An event with index 11056 re-reads the timeout and queries the device again.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.databinding.SwitchListBinding;

import app.dialog.ActionDialogBuilder;

import app.ota.SettingsPicker;

import app.cyvefen.DevicePrefs;

import app.ble.command.BleCommandManager;

import app.common.util.PreferenceStore;

import app.holder.IndexedValue;

import bluetooth.BtConnectionManager;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ce.com.cenewbluesdk.entity.k6.K6_SittingRemind;

import cn.ralravik.activity.history_gps.PlanPickerView;
import cn.ralravik.view.MySwitchButton;
import cn.dradanor.view.activity.base.BaseActivity;
import cn.dradanor.vm.V2LiftWristBrightVM;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 抬腕亮屏
 */
public class V2LiftWristBrightActivity extends BaseActivity<V2LiftWristBrightVM, SwitchListBinding> {
    @BindView(R.id.iv_device_head_tip)
    ImageView iv_device_head_tip;
    @BindView(R.id.tv_device_head_tip)
    TextView tv_device_head_tip;

    /**
     * Zero-padded strings "00".."23" and "00".."59", so a list position equals its numeric value
     * and a stored hour or minute can be used directly as a picker row.
     */
    private ArrayList<String> hourOptions,minuteOptions;
    /**
     * Single shared settings object: the switch and both dialogs change it in place, and
     * saveRemind sends and stores the whole of it.
     */
    private K6_SittingRemind sittingRemind;
    @BindView(R.id.sw_lift_wrist)
    MySwitchButton sw_lift_wrist;// 抬腕亮屏
    /**
     * These four fields only preselect the picker rows. For example, hour 9 selects row 9, which
     * shows "09". The time check in the dialog reads sittingRemind instead.
     */
    int startHour=0;//开始时间
    int endHour=0; //结束时间
    int startMinute=0;
    int endMinute=0;
    /**
     * Pads single digits to two, so 9 shows as "09", matching the picker strings.
     */
    DecimalFormat twoDigitFormat = new DecimalFormat("00");
    private void initViews() {
        setTitle(R.string.device_settings_lift_wrist_title);
        intervalPopup=new SettingsPicker(context);
        iv_device_head_tip.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_banner_lighton));
        tv_device_head_tip.setText(context.getString(R.string.device_settings_lift_wrist_tip));
        // Null when nothing has been stored under this key yet, which the fallback below handles.
        sittingRemind = (K6_SittingRemind) PreferenceStore.loadObject(this, "SITTING_LIFT_WRIST");

        if(null == sittingRemind){
            sittingRemind = new K6_SittingRemind(1,60,9,0,18,30);
        }
        startHour = sittingRemind.getStartHour();
        startMinute = sittingRemind.getStartMin();
        endHour = sittingRemind.getEndHour();
        endMinute =  sittingRemind.getEndMin();
        // tvHint shows the start time and tvSubtitle the end time. For example, 9 and 5 become
        // "09:05".
        contentBinding.tvHint.setText(twoDigitFormat.format(startHour)+":"+twoDigitFormat.format(startMinute));
        contentBinding.tvSubtitle.setText(twoDigitFormat.format(endHour)+":"+twoDigitFormat.format(endMinute));
        // A switchFlag of 1 means enabled; any other value is treated as off.
        setLiftEnabled(sittingRemind.getSwitchFlag()==1?true:false);
        // Every user toggle updates the visible section and then immediately sends and stores the
        // whole settings object.
        sw_lift_wrist.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setLiftEnabled(isChecked);
                saveRemind();
            }
        });
        // Shows the cached timeout at once and asks the device for its current raise-hand state.
        refreshInterval();
    }
    /**
     * Builds the hour and minute lists by prefixing "0" below 10 and using plain digits otherwise,
     * giving 24 and 60 entries.
     */
    private void buildTimeOptions(){
        hourOptions=new ArrayList<>();
        for(int i=0;i<=23;i++){
            if(i<10){
                hourOptions.add("0"+i);
            }else{
                hourOptions.add(i+"");
            }
        }
        minuteOptions=new ArrayList<>();
        for(int i=0;i<=59;i++){
            if(i<10){
                minuteOptions.add("0"+i);
            }else{
                minuteOptions.add(i+"");
            }
        }
    }
    /**
     * Shows the cached timeout as a number plus the seconds unit string. For example, 5 becomes
     * "5" followed by the unit. It then sends the raise-hand query through the command proxy.
     */
    private void refreshInterval(){
        int seconds = DevicePrefs.getScreenTimeoutInterval(context);
        tv_interval_time_sub.setText(seconds + context.getString(R.string.unit_time_second));
        BleCommandManager.getInstance().getCommandProxy().queryRaiseHand();
    }

    /**
     * Keeps the switch, the flag in sittingRemind and the visibility of the all_ll time section in
     * step, hiding the section when the setting is off. It does not save; callers do that.
     */
    private void setLiftEnabled(boolean isChecked){
        sw_lift_wrist.setOpen(isChecked);
        sittingRemind.setSwitchFlag(isChecked?1:0);
       if(isChecked){
           findViewById(R.id.all_ll).setVisibility(View.VISIBLE);
       }else{
           findViewById(R.id.all_ll).setVisibility(View.GONE);

       }
    }
    @BindView(R.id.tv_interval_time_sub)
    TextView tv_interval_time_sub;

    /**
     * Created in initViews; onViewClick only opens it when it is not null.
     */
    SettingsPicker intervalPopup;
    @Override
    protected void onEvent(IndexedValue event) {
        // screen timeout interval changed
        if (event != null && event.getIndex() == 11056)  {
            refreshInterval();
        }
        // The base class still receives every event, whether or not it matched here.
        super.onEvent(event);

    }
    @SuppressLint("NewApi")
    @OnClick
    void onViewClick(View view) {
        // Ids other than the three listed rows fall through and do nothing.
        switch (view.getId()) {
            case R.id.ll_start_time:
                showTimePicker(true);
                break;
            case R.id.ll_end_time:
                showTimePicker(false);
                break;
            case R.id.ll_interval:
                if(null!=intervalPopup){
                    intervalPopup.showSpeedPicker();
                }
                break;
        }
    }
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(contentBinding.viewDivider).init();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_lift_wrist_bright);
      initImmersionBar();
        // ButterKnife binding must come before initViews, which reads the bound switch and text
        // views.
        unbinder = ButterKnife.bind(this);
        initViews();
        // Safe after initViews because the lists are only read when a picker opens or a choice is
        // confirmed.
        buildTimeOptions();
    }

    /**
     * Opens a two-wheel hour/minute dialog, preselected to the current start or end time. A
     * confirmed choice is applied only if the start stays no later than the end.
     */
    private void showTimePicker(boolean isStart){
        View view = View.inflate(V2LiftWristBrightActivity.this, R.layout.dialog_select_two2, null);
        ((TextView) view.findViewById(R.id.tv_top))
                .setText(isStart?getString(R.string.CE_StartTime):getString(R.string.CE_EndTime));

        PlanPickerView leftPicker = (PlanPickerView)view.findViewById(R.id.npv_select_left);
        leftPicker.setShowCount(5);
        if(isStart){
            // The row index is the stored hour itself, which works because the list starts at "00"
            // with no gaps.
            leftPicker.setDisplayedValues(hourOptions.toArray(new String[hourOptions.size()]),startHour,true);
        }else{
            leftPicker.setDisplayedValues(hourOptions.toArray(new String[hourOptions.size()]),endHour,true);
        }

        leftPicker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        leftPicker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));

        final PlanPickerView rightPicker = (PlanPickerView) view.findViewById(R.id.npv_select_right);
        rightPicker.setShowCount(5);
        if(isStart){
            rightPicker.setDisplayedValues(minuteOptions.toArray(new String[minuteOptions.size()]),startMinute,true);
        }else{
            rightPicker.setDisplayedValues(minuteOptions.toArray(new String[minuteOptions.size()]),endMinute,true);
        }
        rightPicker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        rightPicker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        new ActionDialogBuilder(this)
                .setButtonMode(2)
                .setCustomView(view)
                .setTipText(getString(R.string.device_settings_lift_wrist_title))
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
                        // The wheels return the padded strings, for example "08" and "30", which
                        // Integer.parseInt turns back into 8 and 30.
                        String hour = leftPicker.getContentByCurrValue();
                        String min = rightPicker.getContentByCurrValue();
                        if(isStart){
                            // Times are compared as minutes since midnight. For example, 08:30
                            // gives 8*60+30 = 510. Equal start and end are accepted; only a start
                            // later than the end is rejected with a toast.
                            int starTime = Integer.parseInt(hour)*60+Integer.parseInt(min);
                            int endTime = sittingRemind.getEndHour()*60+sittingRemind.getEndMin();
                            if(starTime>endTime) {
                                Toast.makeText(context, context.getString(R.string.end_time_and_start_time), Toast.LENGTH_SHORT).show();
                            }else{
                                // The label uses the picker strings directly, since they are
                                // already two digits.
                                contentBinding.tvHint.setText(hour+":"+min);
                                sittingRemind.setStartHour(Integer.parseInt(hour));
                                sittingRemind.setStartMin(Integer.parseInt(min));
                                // Updates the preselect fields so the next dialog opens on the
                                // value just chosen.
                                updateTimeIndex(hour,min,isStart);
                                saveRemind();
                            }
                        }else{
                            int starTime = sittingRemind.getStartHour()*60+sittingRemind.getStartMin();
                            int endTime = Integer.parseInt(hour)*60+Integer.parseInt(min);
                            if(starTime>endTime) {
                                Toast.makeText(context, context.getString(R.string.end_time_and_start_time), Toast.LENGTH_SHORT).show();
                            }else{
                                contentBinding.tvSubtitle.setText(hour+":"+min);
                                sittingRemind.setEndHour(Integer.parseInt(hour));
                                sittingRemind.setEndMin(Integer.parseInt(min));
                                updateTimeIndex(hour,min,isStart);
                                saveRemind();
                                }
                        }
                        // The dialog closes in both cases; a rejected choice is simply dropped.
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
    /**
     * Turns padded strings back into list positions with indexOf. For example, "07" becomes 7. A
     * string not in the list would give -1.
     */
    private void updateTimeIndex(String hour,String min,boolean start){
        if(start){
            startHour=hourOptions.indexOf(hour);
            startMinute=minuteOptions.indexOf(min);
        }else{
            endHour=hourOptions.indexOf(hour);
            endMinute=minuteOptions.indexOf(min);
        }
    }



    @Override
    protected void onDestroy() {
        // Sends and stores the settings once more when the screen closes, even if nothing changed.
        saveRemind();
        super.onDestroy();
    }

    /**
     * Sends the object to the device first, then stores it under the same key initViews loads,
     * then calls clearAlarms on the command proxy.
     */
    private void saveRemind(){
        BtConnectionManager.sendSittingRemind(sittingRemind);
        PreferenceStore.saveObject(this,"SITTING_LIFT_WRIST",sittingRemind);
        BleCommandManager.getInstance().getCommandProxy().clearAlarms(context);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Must be true for onEvent to receive the timeout events.
        return true;
    }



}
