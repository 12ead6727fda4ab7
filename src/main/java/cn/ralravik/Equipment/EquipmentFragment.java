/*
 * Runs the device tab: it shows either bound-device or add-device controls, opens the per-feature
 * settings screens on taps, and starts Bluetooth pairing once location permissions are granted.
 * Device messages arrive in onMessage. It saves each settings payload through PreferenceStore and
 * passes sync, battery and version data to the AppFlags instance created in onCreateView.
 * Connection and battery callbacks update the state label and battery bar. Bind state comes from
 * the stored Bluetooth address, where the empty string means unbound; the remove dialog writes
 * that value and then reapplies the layout. A connecting flag and a delayed handler message make
 * pairing taps within two seconds of a launch be ignored.
 */
package cn.ralravik.Equipment;

import extensions.AndroidExtKt;

import device.AppFlags;
import app.device.MessageListener;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct;
import ce.com.cenewbluesdk.entity.k6.K6_NoDisturb;
import ce.com.cenewbluesdk.entity.k6.K6_SendAlarmInfoStruct;
import ce.com.cenewbluesdk.entity.k6.K6_SendDevSettingStruct;
import ce.com.cenewbluesdk.entity.k6.K6_Send_Watch_Face_And_Notification_Set;
import ce.com.cenewbluesdk.entity.k6.K6_SittingRemind;
import ce.com.cenewbluesdk.entity.k6.K6_UnitSettingStruct;

import cn.ralravik.HeartRateRange.YDHeartRangeActivity;
import cn.ralravik.activity.device.YDDevSettingActivity;
import cn.ralravik.activity.k6_search.ActivityConnectBT;
import cn.ralravik.activity.new_device_set.SwinningLaneActivity;
import cn.ralravik.baseActivity.BaseBlueFragment;
import cn.ralravik.debug.GPSTest.YDGPSTestActivity;
import cn.ralravik.entity.NoDisturbEntity;
import cn.ralravik.util.L;
import cn.dradanor.view.fragment.V2ConnectBtFragment;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.ui.device.settings.AlarmSettingActivity;
import com.mirodex.qdfitpro.ui.device.settings.DeviceNoDisturbActivity;
import com.mirodex.qdfitpro.ui.device.settings.SedentaryRemindActivity;
import com.mirodex.qdfitpro.ui.device.settings.YDPushSettingActivity;

import java.util.ArrayList;

import app.common.util.AppLanguage;
import app.common.util.PreferenceStore;
import app.common.util.ToastUtil;
import app.dialog.CustomDialog;
import permission.NotificationPermissionUtil;
import bluetooth.BtConnectionManager;

/**
 * The fragment itself is registered as the click listener for every tappable view in initViews,
 * and those clicks are handled in onSingleClick.
 */
public class EquipmentFragment extends BaseBlueFragment implements MessageListener {

    /**
     * Created and started only in onCreateView; the sync, battery and version branches of
     * onMessage call it, so they depend on the view having been created first.
     */
    AppFlags presenter;

    /**
     * Visible only while unbound; tapping it shows a toast saying no device is connected.
     */
    private View settingMarkView;

    private TextView stateText;

    /**
     * True from a successful pairing launch until the handler's delayed message two seconds later;
     * while true, the four pairing rows ignore taps.
     */
    private  boolean connecting;

    private  LinearLayout settingContentLayout;//设置界面内容

    private  LinearLayout addDeviceLayout;

    private  RelativeLayout devSettingLayout;

    private ProgressBar batteryProgress; //显示电池电量
    private TextView msgSwitchText;
    private TextView bindedDeviceNameText;
    private ScrollView settingScrollView;

    private View settingHeadView;
    private View deviceIconView;
    private View deviceStateView;
    private View addDeviceView;
    private TextView unbindButton;

    /**
     * Looks up the views once per inflated layout and registers the fragment for each tappable
     * row. addDevice and settingMark are looked up again as click targets, which returns the same
     * views already held in the fields. This must run before refreshBindState and ImmersionBar,
     * which read these fields.
     */
    private void initViews(View view) {
        addDeviceLayout = (LinearLayout) view.findViewById(R.id.add_dev_ll);
        devSettingLayout = (RelativeLayout) view.findViewById(R.id.dev_setting_ll);
        settingScrollView = (ScrollView) view.findViewById(R.id.sv_devseting);
        settingContentLayout = (LinearLayout) view.findViewById(R.id.ll_setting_content);
        addDeviceView = view.findViewById(R.id.addDevice);
        deviceIconView = view.findViewById(R.id.device_icon);
        deviceStateView = view.findViewById(R.id.deviceState);
        settingMarkView = view.findViewById(R.id.settingMark);
        settingHeadView = view.findViewById(R.id.settingHead);
        unbindButton = (TextView) view.findViewById(R.id.btn_unbind);
        stateText = (TextView) view.findViewById(R.id.tv_state);
        batteryProgress = (ProgressBar) view.findViewById(R.id.battery_pb);
        unbindButton.setOnClickListener(this);
        msgSwitchText = (TextView) view.findViewById(R.id.tv_msg_switch);
        bindedDeviceNameText = (TextView) view.findViewById(R.id.tv_binded_devicename);
        View messageLl = view.findViewById(R.id.message_ll);
        messageLl.setOnClickListener(this);
        View disturbLl = view.findViewById(R.id.disturb_ll);
        disturbLl.setOnClickListener(this);
        View sedentaryRemindLl = view.findViewById(R.id.sedentary_remind_ll);
        sedentaryRemindLl.setOnClickListener(this);
        View alarmRemindLl = view.findViewById(R.id.alarm_remind_ll);
        alarmRemindLl.setOnClickListener(this);
        View swinningLl = view.findViewById(R.id.swinning_ll);
        swinningLl.setOnClickListener(this);
        View settingLl = view.findViewById(R.id.setting_ll);
        settingLl.setOnClickListener(this);
        View settingMucic = view.findViewById(R.id.setting_mucic);
        settingMucic.setOnClickListener(this);
        View heartrateLl = view.findViewById(R.id.heartrate_ll);
        heartrateLl.setOnClickListener(this);
        View btnYd618 = view.findViewById(R.id.ll_yd618);
        btnYd618.setOnClickListener(this);
        View btnYd818 = view.findViewById(R.id.ll_yd818);
        btnYd818.setOnClickListener(this);
        View btnYd118 = view.findViewById(R.id.ll_yd118);
        btnYd118.setOnClickListener(this);
        View btnYd518 = view.findViewById(R.id.ll_yd518);
        btnYd518.setOnClickListener(this);
        View addDeviceClick = view.findViewById(R.id.addDevice);
        addDeviceClick.setOnClickListener(this);
        View settingMarkClick = view.findViewById(R.id.settingMark);
        settingMarkClick.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View view) {
        // Base handling runs first, then the tapped view's id picks the action; the plain rows
        // only open their settings activity and need no device state.
        super.onSingleClick(view);
        switch (view.getId()) {
            case R.id.heartrate_ll:
                startActivity(new Intent(getActivity(), YDHeartRangeActivity.class));
                break;
            case R.id.message_ll:
                startActivity(new Intent(getActivity(), YDPushSettingActivity.class));
                break;
            case R.id.sedentary_remind_ll:
                startActivity(new Intent(getActivity(), SedentaryRemindActivity.class));
                break;
            case R.id.disturb_ll:
                startActivity(new Intent(getActivity(), DeviceNoDisturbActivity.class));
                break;
            case R.id.alarm_remind_ll:
                startActivity(new Intent(getActivity(), AlarmSettingActivity.class));
                break;
            case R.id.swinning_ll:
                startActivity(new Intent(getActivity(), SwinningLaneActivity.class));
                break;
            case R.id.setting_ll:
                startActivity(new Intent(getActivity(), YDDevSettingActivity.class));
                break;
            case R.id.setting_mucic:
                startActivity(new Intent(getActivity(), YDGPSTestActivity.class));
                break;
            case R.id.ll_yd618:
                // A repeat tap within two seconds of a launch is dropped here, before any
                // permission check or Bluetooth call.
                if (connecting) {
                    return;
                }
                // Fine and coarse location must both already be granted; if either is missing, the
                // branch asks for both instead of pairing.
                if (getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // enable() returns false on an immediate failure; then nothing is launched and
                    // connecting stays false, so the user can tap again.
                    boolean result = BluetoothAdapter.getDefaultAdapter().enable();
                    if (result) {
                        Log.i("tag", "蓝牙已打开");
                        // The number passed to launch is the only difference between the four
                        // pairing rows: 1 here, then 2, 3 and 4 below.
                        ActivityConnectBT.launch(getActivity(), 1);
                        connecting = true;
                        // Posts message 1 after 2000 ms; handleMessage clears connecting for any
                        // message, so the value 1 is never inspected.
                        handler.sendEmptyMessageDelayed(1,2000);
                    } else {
                        Log.i("tag", "蓝牙打开失败");
                    }
                } else if (Build.VERSION.SDK_INT >= 23) {
                    // Request code 31 is the one onRequestPermissionsResult matches; coarse is
                    // index 0 and fine is index 1 of the returned results.
                    requestPermissions(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, 31);
                }
                break;
            case R.id.ll_yd818:
                // Same flow as the first pairing row, launching with 2.
                if (connecting) {
                    return;
                }
                if (getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    boolean result = BluetoothAdapter.getDefaultAdapter().enable();
                    if (result) {
                        Log.i("tag", "蓝牙已打开");
                        ActivityConnectBT.launch(getActivity(), 2);
                        connecting = true;
                        handler.sendEmptyMessageDelayed(1,2000);
                    } else {
                        Log.i("tag", "蓝牙打开失败");
                    }
                } else if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, 31);
                }
                break;
            case R.id.ll_yd118:
                // Same flow again, launching with 3.
                if (connecting) {
                    return;
                }
                if (getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    boolean result = BluetoothAdapter.getDefaultAdapter().enable();
                    if (result) {
                        Log.i("tag", "蓝牙已打开");
                        ActivityConnectBT.launch(getActivity(), 3);
                        connecting = true;
                        handler.sendEmptyMessageDelayed(1,2000);
                    } else {
                        Log.i("tag", "蓝牙打开失败");
                    }
                } else if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, 31);
                }
                break;
            case R.id.ll_yd518:
                // Same flow again, launching with 4.
                if (connecting) {
                    return;
                }
                if (getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    boolean result = BluetoothAdapter.getDefaultAdapter().enable();
                    if (result) {
                        Log.i("tag", "蓝牙已打开");
                        ActivityConnectBT.launch(getActivity(), 4);
                        connecting = true;
                        handler.sendEmptyMessageDelayed(1,2000);
                    } else {
                        Log.i("tag", "蓝牙打开失败");
                    }
                } else if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, 31);
                }
                break;
            case R.id.btn_unbind:
                showRemoveDeviceDialog();
                break;
            case R.id.addDevice:
                // Starts the connect screen with the argument 4 without checking the connecting
                // flag or any permission.
                V2ConnectBtFragment.Companion.start(getContext(), 4);
                break;
            case R.id.settingMark:
                // settingMark is visible only in the unbound state, so this toast appears only
                // then.
                ToastUtil.showToastResId(getContext(), R.string.device_not_connected);
                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
        // Branches on the message code. Most settings branches read a Serializable stored under
        // the key data in the message bundle and save it under their own preference key. Codes not
        // listed are ignored.
        switch (msg.what) {
            case 780581602:
                // The watch face and notification payload is logged and saved whole under
                // WATCH_FACE.
                K6_Send_Watch_Face_And_Notification_Set notifySet = (K6_Send_Watch_Face_And_Notification_Set) msg.getData().getSerializable("data");
                L.logErrorWithTag("YYYY", "watch_face:" + notifySet.toString());
                PreferenceStore.saveObject(getActivity(), "WATCH_FACE", notifySet);
                break;
            case -2051982863:
                // show the bound-device layout and scroll back to the top
                setBoundState(true);
                // post defers the scroll to a later turn of the UI message queue, after the
                // visibility changes made by setBoundState have been applied.
                settingScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        settingScrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
                break;
            // Codes 6 and 66 share one branch: arg1 is handed to syncDevice unchanged.
            case 6:
            case 66:
                presenter.syncDevice(msg.arg1);
                break;
            case -1062917059://电量
                // The level in arg1 is stored in PreferenceStore first, then passed to
                // updateBattery.
                int battery = msg.arg1;
                PreferenceStore.getInstance().setDeviceBattery(battery);
                presenter.updateBattery(battery);
                break;
            case -166844377:
                Log.e("YAN_DEVINFO_device","收到设备信息");
                K6_DevInfoStruct devInfoStruct = (K6_DevInfoStruct) msg.getData().getSerializable("data");
                // Only the software version is kept from the device info, under SOFT_WARE_VERSION;
                // the remove dialog later overwrites that key with an empty string.
                PreferenceStore.saveObject(getActivity(), "SOFT_WARE_VERSION", devInfoStruct.getSoftwareVersion());
                // Clears the static pending flag on AppFlags as soon as device info arrives,
                // whatever the bound device type.
                AppFlags.devInfoPending = false;
                int bindDeviceType = PreferenceStore.getInstance().getBindDeviceType();
                // Only bound device types 1 and 2 pass the version to updateVersion; other types
                // still have it stored above.
                if(bindDeviceType == 1||bindDeviceType == 2){
                    String version = devInfoStruct.getSoftwareVersion();
                    presenter.updateVersion(version);
                }
                break;
            case -1599861463:
                K6_NoDisturb disturb = (K6_NoDisturb) msg.getData().getSerializable("data");
                int noDisturbState = msg.arg1;
                // arg1 carries the on/off state: 0 stores false, any other value stores true,
                // independent of the times in the payload.
                PreferenceStore.getInstance().setNoDisturb(noDisturbState == 0 ? false : true);
                NoDisturbEntity entity = new NoDisturbEntity();
                // Times are saved as two-digit strings under NO_DISTURB_YD; for example, start
                // hour 7 and minute 5 become 07 and 05.
                entity.setStart_hour(formatTwoDigits(disturb.getStartHour()));
                entity.setStart_min(formatTwoDigits(disturb.getStartMinute()));
                entity.setEnd_hour(formatTwoDigits(disturb.getEndHour()));
                entity.setEnd_min(formatTwoDigits(disturb.getEndMinute()));
                PreferenceStore.saveObject(getActivity(),"NO_DISTURB_YD",entity);
                break;
            case -1554550026:
                K6_UnitSettingStruct unitSettingStruct = (K6_UnitSettingStruct) msg.getData().getSerializable("data");
                // The three units are stored as separate preferences rather than as one saved
                // object.
                PreferenceStore.getInstance().setLengthUnit(unitSettingStruct.getLengthUnit());
                PreferenceStore.getInstance().setWeightUnit(unitSettingStruct.getWeightUnit());
                PreferenceStore.getInstance().setTemperatureUnit(unitSettingStruct.getTemperatureUnit());
                break;
            case 253148978:
                K6_SittingRemind sittingRemind = (K6_SittingRemind) msg.getData().getSerializable("data");
                PreferenceStore.saveObject(getActivity(), "SITTING_REMIND", sittingRemind);
                break;
            case -548758119:
                // Unchecked cast: the bundle value is assumed to be an ArrayList of alarm structs,
                // and it is saved whole under ALARM.
                ArrayList<K6_SendAlarmInfoStruct> alarmSetInfo = (ArrayList<K6_SendAlarmInfoStruct>) msg.getData().getSerializable("data");
                PreferenceStore.saveObject(getActivity(), "ALARM", alarmSetInfo);
                break;
            case 1141209458:
                // Saved whole under DEV_SETTING, the same way the sitting reminder is saved under
                // SITTING_REMIND above.
                K6_SendDevSettingStruct devSettingStruct = (K6_SendDevSettingStruct) msg.getData().getSerializable("data");
                PreferenceStore.saveObject(getActivity(), "DEV_SETTING", devSettingStruct);
                break;
        }
    }

    /**
     * Pads values below 10 with one leading zero, so 7 gives 07; values of 10 and above come back
     * as plain digits, so 23 gives 23.
     */
    private String formatTwoDigits(int number) {
        if (number < 10) {
            return "0" + number;
        } else {
            return "" + number;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are wired before ImmersionBar uses settingHeadView as the title bar and before
        // refreshBindState sets visibility; the presenter is created last and started at once.
        View view = inflater.inflate(R.layout.fragment_add_dev, container, false);
        initViews(view);
        ImmersionBar.with(this)
                .titleBar(settingHeadView)
                .init();
        refreshBindState();
        presenter = new AppFlags(this);
        presenter.start();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("YAN_SEND_DATA","onDestroy  device");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ImmersionBar state set up in onCreateView when the view is torn down.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 31) {
            // A grant needs two results, both granted, matching the two permissions requested with
            // code 31; a shorter or denied result takes the else branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                L.logDebugWithTag("onRequestPermissionsResult", "coarse location permission granted");
            } else {
                L.logDebugWithTag("onRequestPermissionsResult", "coarse location permission not granted");
                // On denial a dialog appears; its right button opens the app details page through
                // openAppSettings, and both buttons dismiss it.
                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.setTexts(getString(R.string.Comment_Tip),
                        getString(R.string.YD_LocationOpenTips),
                        getString(R.string.CE_Cancel),
                        getString(R.string.Comment_sure));
                dialog.setLeftClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openAppSettings();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The off label appears only when notification access is missing and AppLanguage reports
        // 0; in every other case the label is cleared.
        boolean notificationEnabled = NotificationPermissionUtil.hasPermission(getActivity());
        int language = AppLanguage.getLanguage();
        if (!notificationEnabled && language == 0) {
            msgSwitchText.setText(getString(R.string.CE_msg_Off));
        } else {
            msgSwitchText.setText("");
        }

        // Bind type and device name are read again on each resume rather than cached in fields.
        int bindDeviceType = PreferenceStore.getInstance().getBindDeviceType();
        String bindedDeviceName = PreferenceStore.getInstance().getDeviceName();

        // TextUtils.isEmpty treats null and empty alike, so both fall back to the unknown string.
        if (TextUtils.isEmpty(bindedDeviceName)) {
            bindedDeviceName = getString(R.string.unknown);
        }
        bindedDeviceNameText.setText(bindedDeviceName);

        // Sets a static field on K6_SendAlarmInfoStruct to the bound device type on each resume,
        // so code in the same process that reads it afterwards gets the current type.
        K6_SendAlarmInfoStruct.protocolVersion = bindDeviceType;
    }

    @Override
    public void onConnectionStateChanged(int state) {
        // Codes 0, 1 and 2 map to disconnected, connected and connecting, and the bar is visible
        // only when connected. Any other code clears the label and leaves the bar's visibility
        // unchanged.
        String state_str = "";
        if (state == 0) {
            state_str = getString(R.string.CE_Disconnected);
            batteryProgress.setVisibility(View.GONE);
        } else if (state == 1) {
            state_str = getString(R.string.CE_Connected);
            batteryProgress.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            state_str = getString(R.string.CE_Connecting);
            batteryProgress.setVisibility(View.GONE);
        }
        stateText.setText(state_str);
    }

    /**
     * Rounds up to the next multiple of ten: 47 gives (4 + 1) * 10 = 50, while 50 stays 50 and 0
     * stays 0.
     */
    private int roundUpToTen(int value) {
        if (value % 10 == 0) {
            return value;
        }
        return (value / 10 + 1) * 10;
    }

    @Override
    public void onBatteryChanged(int battery) {
        // The bar shows the level rounded up to tens, so levels 41 through 50 all display as 50.
        batteryProgress.setProgress(roundUpToTen(battery));
    }

    /**
     * Always shows the device settings layout and hides the add-device layout; isBound only
     * chooses within it. Unbound shows addDevice and settingMark; bound shows the icon, state,
     * device name and unbind button.
     */
    private void setBoundState(boolean isBound) {
        devSettingLayout.setVisibility(View.VISIBLE);
        addDeviceLayout.setVisibility(View.GONE);
        AndroidExtKt.setVisible(addDeviceView, !isBound);
        AndroidExtKt.setVisible(deviceIconView, isBound);
        AndroidExtKt.setVisible(deviceStateView, isBound);
        AndroidExtKt.setVisible(settingMarkView, !isBound);
        AndroidExtKt.setVisible(bindedDeviceNameText, isBound);
        AndroidExtKt.setVisible(unbindButton, isBound);
    }

    private void refreshBindState() {
        // The stored Bluetooth address decides: exactly the empty string means unbound, which is
        // what the remove dialog writes; any other value counts as bound.
        setBoundState(!"".equals(PreferenceStore.getInstance().getBlueAddress()));
    }

    private void showRemoveDeviceDialog() {
        // Nothing changes until the right button is pressed; the left one only dismisses the
        // dialog.
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTexts(getString(R.string.CE_RemoveDevice),
                getString(R.string.CE_RemoveDeviceInfo),
                getString(R.string.CE_Cancel),
                getString(R.string.Comment_sure));
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disconnects first, then sets the address to the empty string in both
                // PreferenceStore and BtConnectionManager.
                BtConnectionManager.disconnect();
                PreferenceStore.getInstance().setBlueAddress("");
                BtConnectionManager.setDeviceAddress("");

                L.logErrorWithTag("YAN_BLU_DEV2", PreferenceStore.getInstance().getBlueAddress());
                // Clears the stored software version written by the device info branch of
                // onMessage.
                PreferenceStore.saveObject(getActivity(), "SOFT_WARE_VERSION", "");
                dialog.dismiss();
                // Runs after the address has been set to the empty string, so the layout switches
                // to the unbound controls; calling it earlier would leave the bound controls
                // showing.
                refreshBindState();
            }
        });
        dialog.show();

    }

    private void openAppSettings() {
        // Opens the system app details page for this package, where the location permissions can
        // be granted by hand.
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(localIntent);
    }

    /**
     * Created with the Looper of the thread that constructs the fragment; it only clears
     * connecting when the delayed message from a pairing tap arrives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            connecting = false;
        }
    };
}
