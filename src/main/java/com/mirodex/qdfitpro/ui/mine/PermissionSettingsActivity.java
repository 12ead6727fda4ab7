/*
 * Shows, row by row, whether each permission the app uses is currently granted, and lets the user
 * tap a row that reads closed to request that permission or open the matching system page.
 * onCreate inflates the layout and binds views; updatePermissionStatus then rewrites every status
 * label from onResume and again from onRequestPermissionsResult, so labels catch up after a system
 * prompt or a return from settings. onViewClick reads those labels back and compares them with the
 * has_close string, so the label text is the only state the click handling uses. After a denial
 * where the system would no longer show a rationale, the app detail intent from CommonUtils is
 * launched.
 */
package com.mirodex.qdfitpro.ui.mine;

import app.cyvefen.IntentLauncher;
import app.ota.PermissionDialogs;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.common.utils.CommonUtils;
import com.mirodex.qdfitpro.R;

/**
 * 权限管理
 */
public class PermissionSettingsActivity extends BaseTitleBlueActivity {

    /**
     * Each status TextView below is written by updatePermissionStatus with either has_open or
     * has_close text and read back by onViewClick to decide whether a tap does anything.
     */
    @BindView(R.id.permission_notification_status)
    TextView permission_notification_status;//通知
    @BindView(R.id.permission_status_bar_and_notification_status)
    TextView permission_status_bar_and_notification_status;//系统状态栏、通知管理
    @BindView(R.id.permission_location_status)
    TextView permission_location_status;//定位
    @BindView(R.id.permission_phone_state_status)
    TextView permission_phone_state_status;//读取手机权限
    @BindView(R.id.permission_call_phone_status)
    TextView permission_call_phone_status;//拨打电话权限
    @BindView(R.id.permission_receive_sms_status)
    TextView permission_receive_sms_status;//接收短信
    @BindView(R.id.permission_contacts_status)
    TextView permission_contacts_status;//联系人
    @BindView(R.id.permission_call_log_status)
    TextView permission_call_log_status;//通话记录
    @BindView(R.id.permission_camera_status)
    TextView permission_camera_status;//照相机
    @BindView(R.id.permission_storage_status)
    TextView permission_storage_status;//读取/修改/删除外部存储内容
    @BindView(R.id.permission_nearby_status)
    TextView permission_nearby_status;//允许连接蓝牙/查找并连接到附近蓝牙设备
    /**
     * The nearby row container is hidden below API 31 by updatePermissionStatus, and it is also
     * the click target for the Bluetooth request.
     */
    @BindView(R.id.rl_permission_nearby)
    RelativeLayout rl_permission_nearby;

    @Override
    public void initImmersionBar() {
        // ImmersionBar gets root_view as its title bar view; this uses findViewById directly, so
        // it works before ButterKnife has bound the fields.
        ImmersionBar.with(this).titleBar(findViewById(R.id.root_view)).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_permission_settings);
        initImmersionBar();
        // Binding must happen here, before onResume, because updatePermissionStatus dereferences
        // the bound TextViews and would throw on null fields.
        unbinder = ButterKnife.bind(this);
        initData();
    }

    private void initData() {

    }

    private boolean checkPermission(String permission) {
        // True only when the check result equals PERMISSION_GRANTED; any other result, including a
        // denied state, counts as closed.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Labels are refreshed first, whatever the outcome, so a newly granted permission shows as
        // open at once.
        updatePermissionStatus();
        // Only the first result entry decides whether the denial branch runs; for the storage row,
        // which requests WRITE then READ, grantResults[0] is the WRITE result.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {//权限被拒绝
            //判断是否勾选禁止后不再询问
            boolean showRequestPermission = false;
            // Each requested permission is checked in order; the first one for which no rationale
            // would be shown launches the app detail intent and ends the loop, so it opens at most
            // once per result. Example: for {BLUETOOTH_CONNECT, BLUETOOTH_SCAN}, if CONNECT
            // reports no rationale, settings opens and SCAN is not checked; if both report a
            // rationale, nothing opens.
            for (int i = 0; i < permissions.length; i++) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    showRequestPermission = false;//表示未勾选
                } else {
                    showRequestPermission = true;//表示勾选了工选择
                    IntentLauncher.startActivitySafely(context, CommonUtils.getAppDetailIntent(context));
                }
                if (showRequestPermission) {//需要手动打开app应用程序权限页面
                    //提示点击获取权限: 打开应用程序信息详情页面
                    break;
                }
            }
        }
        // The base class is called only after this screen's own handling, and requestCode is never
        // inspected here, so every row's result follows the same path.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onResume() {
        // Refreshing on every resume keeps labels right when the user comes back from a system
        // settings page opened by this screen.
        updatePermissionStatus();
        super.onResume();
    }

    private void updatePermissionStatus() {
        setTitle(getString(R.string.permission_settings));
        // A boolean result from each CommonUtils helper selects between has_open and has_close
        // text.
        permission_notification_status.setText(CommonUtils.isNotificationEnabled(activity) ? context.getString(R.string.has_open) : context.getString(R.string.has_close));
        permission_status_bar_and_notification_status.setText(CommonUtils.isStatusBarNotificationEnabled(context) ? context.getString(R.string.has_open) : context.getString(R.string.has_close));
        // Location shows open only when both fine and coarse are granted; if either is missing the
        // row stays closed and tappable.
        permission_location_status.setText((checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) && checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) ? context.getString(R.string.has_open) : context.getString(R.string.has_close));
        permission_phone_state_status.setText(checkPermission(Manifest.permission.READ_PHONE_STATE) ? context.getString(R.string.has_open) : context.getString(R.string.has_close));
        permission_call_phone_status.setText(checkPermission(Manifest.permission.CALL_PHONE) ? context.getString(R.string.has_open) : context.getString(R.string.has_close));
        // The receive-SMS row reflects READ_SMS, which is also what its click requests.
        permission_receive_sms_status.setText(checkPermission(Manifest.permission.READ_SMS) ? context.getString(R.string.has_open) : context.getString(R.string.has_close));
        permission_contacts_status.setText(checkPermission(Manifest.permission.READ_CONTACTS) ? context.getString(R.string.has_open) : context.getString(R.string.has_close));
        permission_call_log_status.setText(checkPermission(Manifest.permission.READ_CALL_LOG) ? context.getString(R.string.has_open) : context.getString(R.string.has_close));
        permission_camera_status.setText(checkPermission(Manifest.permission.CAMERA) ? context.getString(R.string.has_open) : context.getString(R.string.has_close));
        // Storage, like location, needs both READ and WRITE external storage granted to show open.
        permission_storage_status.setText((checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) ? context.getString(R.string.has_open) : context.getString(R.string.has_close));

        // API 31 is the level where BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist as runtime
        // permissions; the label reflects BLUETOOTH_SCAN alone, although the click requests both.
        if (Build.VERSION.SDK_INT >= 31) {
            rl_permission_nearby.setVisibility(View.VISIBLE);
            permission_nearby_status.setText(checkPermission(Manifest.permission.BLUETOOTH_SCAN) ? context.getString(R.string.has_open) : context.getString(R.string.has_close));
        } else {
            rl_permission_nearby.setVisibility(View.GONE);
        }
    }

    /**
     * Each branch acts only when its row's label equals the has_close string, so taps on open rows
     * are ignored. Rows that request directly use distinct codes (storage 1, camera 2, phone state
     * 3, call 5, SMS 6, contacts 7, call log 8, nearby 9), while notification and location go
     * through PermissionDialogs and the status bar row goes through
     * CommonUtils.openStatusBarSettings.
     */
    @OnClick({R.id.rl_permission_notification, R.id.rl_permission_status_bar_and_notification, R.id.rl_permission_location, R.id.rl_permission_phone_state, R.id.rl_permission_call_phone, R.id.rl_permission_receive_sms, R.id.rl_permission_contacts, R.id.rl_permission_call_log, R.id.rl_permission_camera, R.id.rl_permission_storage, R.id.rl_permission_nearby})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_permission_notification://通知
                if (permission_notification_status.getText().equals(context.getString(R.string.has_close)))
                    PermissionDialogs.getInstance().showNotificationDialog(activity);
                break;
            case R.id.rl_permission_status_bar_and_notification://系统状态栏、通知管理
                if (permission_status_bar_and_notification_status.getText().equals(context.getString(R.string.has_close)))
                    CommonUtils.openStatusBarSettings(activity);
                break;
            case R.id.rl_permission_location://定位
                if (permission_location_status.getText().equals(context.getString(R.string.has_close)))
                    PermissionDialogs.getInstance().showLocationDialog(activity);
                break;
            case R.id.rl_permission_phone_state://读取手机权限:
                if (permission_phone_state_status.getText().equals(context.getString(R.string.has_close)))
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 3);
                break;
            case R.id.rl_permission_call_phone://拨打电话
                if (permission_call_phone_status.getText().equals(context.getString(R.string.has_close)))
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 5);
                break;
            case R.id.rl_permission_receive_sms://接收短信
                if (permission_receive_sms_status.getText().equals(context.getString(R.string.has_close)))
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, 6);
                break;
            case R.id.rl_permission_contacts://读取联系人
                if (permission_contacts_status.getText().equals(context.getString(R.string.has_close)))
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 7);
                break;
            case R.id.rl_permission_call_log://读取通话记录
                if (permission_call_log_status.getText().equals(context.getString(R.string.has_close)))
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALL_LOG}, 8);
                break;
            case R.id.rl_permission_camera://照相机权限
                if (permission_camera_status.getText().equals(context.getString(R.string.has_close)))
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
                break;
            case R.id.rl_permission_storage://读取/修改/删除外部存储内容
                if (permission_storage_status.getText().equals(context.getString(R.string.has_close)))
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                break;

            case R.id.rl_permission_nearby://允许连接蓝牙/查找并连接到附近蓝牙设备
                if (permission_nearby_status.getText().equals(context.getString(R.string.has_close)))
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 9);
                break;
        }
    }
}
