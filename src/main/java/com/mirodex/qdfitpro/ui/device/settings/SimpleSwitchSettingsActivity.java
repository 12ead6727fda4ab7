/*
 * Shows one on/off setting screen for either call alerts or SMS alerts, chosen by the int "TYPE"
 * extra that start() puts in the Intent. onCreate binds the views, reads the type, then setupView
 * fills the texts, restores the stored state from AppLanguage and attaches a listener that writes
 * "0" or "1" back. On API 23 and above, turning SMS on goes through triggerSmsPermission and may
 * finish in onRequestPermissionsResult, while call changes are stored at once. Runtime permission
 * requests use codes 21, 22 and permissionRequestCode, and each is handled in
 * onRequestPermissionsResult. On destroy the BLE command manager is asked to send device info.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.ble.command.BleCommandManager;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.view.MySwitchButton;

import com.mirodex.qdfitpro.R;

import debug.DebugLog;

import app.common.util.AppLanguage;

/**
 * 简单设置界面，短信提醒和来电提醒设置
 */

public class SimpleSwitchSettingsActivity extends BaseTitleBlueActivity {

    @BindView(R.id.iv_left_image)
    ImageView iv_left_image;

    @BindView(R.id.tv_simple_title)
    TextView tv_simple_title;

    @BindView(R.id.tv_simple_sub_title)
    TextView tv_simple_sub_title;

    @BindView(R.id.msb_simple_switch)
    MySwitchButton msb_simple_switch;

    @BindView(R.id.iv_device_head_tip)
    ImageView iv_device_head_tip;

    @BindView(R.id.tv_device_head_tip)
    TextView tv_device_head_tip;

    /**
     * 提醒类型 0 来电提醒  1 短信提醒
     */
    private int switchType;

    /**
     * 来电提醒开关状态, 0 关闭， 其他 打开
     */
    private int phoneCallSwitchState;

    /**
     * 短信提醒开关状态， 0 关闭， 其他 打开
     */
    private int smsSwitchState;

    /**
     * Request code for the SMS permission request, kept apart from the literals 21 and 22 used for
     * the phone and contacts requests so that onRequestPermissionsResult can tell them apart;
     * being a final int with a constant value, it can serve as a case label.
     */
    private final int permissionRequestCode = 10001;

    /**
     * Callers pass 0 for call alerts or 1 for SMS alerts; readTypeFromIntent reads it back under
     * the same "TYPE" key.
     */
    public static void start(Activity from, int switchType) {
        Intent intent = new Intent(from, SimpleSwitchSettingsActivity.class);
        intent.putExtra("TYPE", switchType);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_settings);
        // Binding must follow setContentView because the view lookup searches the inflated layout,
        // and setupView relies on the bound fields, so it runs last.
        unbinder = ButterKnife.bind(this);
        readTypeFromIntent();
        setupView();
    }

    private void readTypeFromIntent() {
        Intent startIntent = getIntent();
        // A missing extra defaults to 0, which opens the call-alert screen.
        switchType = startIntent.getIntExtra("TYPE", 0);
    }

    /**
     * Values other than 0 and 1 match neither branch, which leaves the texts and the switch unset,
     * yet the listener is still attached and treats that type as calls.
     */
    private void setupView() {

        if (switchType == 0) {
            //设置标题
            String callSwitch = context.getString(R.string.device_settings_title_phonecall_remind);
            setTitle(callSwitch);

            //设置来电提醒内容
            tv_simple_title.setText(context.getString(R.string.device_settings_phonecall_title));
            tv_simple_sub_title.setText(context.getString(R.string.device_settings_phonecall_subtitle));

            tv_device_head_tip.setText(context.getString(R.string.device_settings_connect_bt_tip));
            iv_device_head_tip.setBackground(context.getResources().getDrawable(R.drawable.device_settings_phonecall_noti_tip_bg));

            // A stored 0 means off and any other value means on; for example 1 opens the switch
            // and, on API 23+, starts the phone permission chain.
            phoneCallSwitchState = AppLanguage.getPushPhone();
            if (phoneCallSwitchState == 0) {
                msb_simple_switch.setOpen(false);
            } else {
                msb_simple_switch.setOpen(true);

                // 打开了开关，检查权限情况，没有权限申请
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPhonePermissions();
                }
            }

        } else if (switchType == 1) {
            //设置标题
            setTitle(context.getString(R.string.device_settings_title_sms_remind));

            //设置短信提醒内容
            tv_simple_title.setText(context.getString(R.string.device_settings_sms_title));
            tv_simple_sub_title.setText(context.getString(R.string.device_settings_sms_subtitle));

            tv_device_head_tip.setText(context.getString(R.string.device_settings_connect_bt_tip));
            iv_device_head_tip.setBackground(context.getResources().getDrawable(R.drawable.device_settings_sms_noti_tip_bg));

            // Unlike the call branch, an SMS switch that is already on only asks for READ_CONTACTS
            // here; the SMS permissions are requested when the user turns the switch on.
            smsSwitchState = AppLanguage.getPushSmsSwitch();
            DebugLog.log("qsltest", "=mIsPushSMSValue==" + smsSwitchState);
            if (smsSwitchState == 0) {
                msb_simple_switch.setOpen(false);
            } else {
                msb_simple_switch.setOpen(true);

                // 打开了开关，检查权限情况，没有权限申请
                if (Build.VERSION.SDK_INT >= 23) {
                    requestContactsPermission();
                }
            }
        }

        //监听开关变化时存储
        msb_simple_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Registered after the initial setOpen calls above. For SMS, turning on below API 23
            // stores "1" at once, on API 23+ triggerSmsPermission decides, and turning off stores
            // "0". Every other type stores the call switch directly, without any permission
            // request.
            @Override
            public void onCheckedChanged(CompoundButton vCompoundButton, boolean pIsChecked) {
                DebugLog.log("qsltest", "msb_simple_switch=isChecked=" + pIsChecked + "=type==" + switchType);
                if (switchType == 1) {

                    if (pIsChecked) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            triggerSmsPermission();
                        } else {
                            AppLanguage.setPushSmsSwitch("1");
                        }
                    } else {
                        AppLanguage.setPushSmsSwitch(pIsChecked == false ? "0" : "1");
                    }
                } else {
                    //来电提醒
                    AppLanguage.setPushPhone(pIsChecked == false ? "0" : "1");
                }
            }
        });
    }

    /**
     * Stores "1" only when both READ_SMS and RECEIVE_SMS are already granted; otherwise it
     * requests both with permissionRequestCode and leaves storing to onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void triggerSmsPermission() {
        if (checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS};
            requestPermissions(permissions, permissionRequestCode);
        } else {
            AppLanguage.setPushSmsSwitch("1");
        }
    }


    /**
     * If any of the three phone permissions is missing, all three are requested with code 21 and
     * the chain stops there; the contacts check runs only when all three are already granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPhonePermissions() {
        if ((checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                || (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                || (checkSelfPermission(Manifest.permission.PROCESS_OUTGOING_CALLS) != PackageManager.PERMISSION_GRANTED)) {

            // 权限读取电话号码状态，拨打电话，监听拨打的电话
            String[] permission = new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.PROCESS_OUTGOING_CALLS};
            // 未授权，请求权限
            requestPermissions(permission, 21);
        } else {
            // 电话权限同意了， 检查读取联系人权限
            requestContactsPermission();
        }
    }

    /**
     * Does nothing when READ_CONTACTS is already granted; otherwise it requests it with code 22.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestContactsPermission() {
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            String[] permission = new String[]{Manifest.permission.READ_CONTACTS};
            // 未授权，请求权限
            requestPermissions(permission, 22);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length checks guard the result array, which can be empty when a request is
        // cancelled, so grantResults[0] to [2] are read only when present.
        switch (requestCode) {

            // 拨打电话的权限请求
            case 21:
                // Denial of any of the three phone permissions is only logged, and the stored
                // switch value is left as it is.
                if ((grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) ||
                        (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED) ||
                        (grantResults.length > 2 && grantResults[2] != PackageManager.PERMISSION_GRANTED)) {
                    Log.e("qob", "READ_PHONE_STATE PROCESS_OUTGOING_CALLS 被禁止");
                }
                break;

            case 22:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.e("qob", "READ_CONTACTS 禁止");
                }
                break;

            // Stores "1" for SMS whatever grantResults contains, so the stored value is on once
            // this request returns.
            case permissionRequestCode:
                AppLanguage.setPushSmsSwitch("1");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Runs on each destroy, before super, so it follows any values the switch listener stored
        // on this screen.
        BleCommandManager.getInstance().sendDeviceInfo();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
