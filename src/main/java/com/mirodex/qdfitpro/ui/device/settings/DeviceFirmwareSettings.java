/*
 * Shows the connected band's address and stored firmware version, and on a button press asks the
 * server whether newer firmware exists. onCreate binds the views and wires the button. The click
 * runs a battery and charging check, then requestFirmwareInfo, which registers its request in
 * fotaChecker; onDestroy disposes it. When the server's version code beats the stored one, the
 * file path, URL and MD5 go to OtaUpdateManager2 if the stored platform is "AB8918C-M", or to
 * OtaUpdateManager otherwise. Event-bus download progress then reaches onBusEvent, which reports
 * completion to the same manager that platform selects.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import util.log.Logger;

import app.ota.OtaUpdateManager;
import app.ota.OtaUpdateManager2;

import io.reactivex.disposables.CompositeDisposable;

import app.cyvefen.DevicePrefs;
import app.cyvefen.FileUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.CustomDialog;
import app.holder.IndexedValue;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.jalrarel.main.MainService;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.http.bean.DownloadBean;
import com.mirodex.qdfitpro.http.bean.Zxhd8762FotaInfoBean;
import com.mirodex.qdfitpro.widget.RingView;

import app.weather.api.ApiClient;

import app.common.util.PreferenceStore;

public class DeviceFirmwareSettings extends BaseTitleBlueActivity {

    private static final String TAG = DeviceFirmwareSettings.class.getSimpleName();

    @BindView(R.id.ble_version)
    TextView ble_version;
    @BindView(R.id.tv_fw_mac)
    TextView tv_fw_mac;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.version_update_status)
    TextView version_update_status;
    @BindView(R.id.ble_update_button)
    Button ble_update_button;
    @BindView(R.id.ringView_fw_update)
    RingView ringView_fw_update;

    /**
     * Passed to ApiClient.getFotaInfo so the firmware-info request is tracked, and disposed in
     * onDestroy when the activity ends.
     */
    private CompositeDisposable fotaChecker = new CompositeDisposable();

    /**
     * Latch that keeps onDownloadSuccess to one call per finished download; it is cleared by any
     * progress event still below total.
     */
    boolean downloadComplete = false;

    @Override
    public void initImmersionBar() {

        ImmersionBar
                .with(this)
                .titleBar(findViewById(R.id.root_view))
                .init();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_firmware);
        setTitle(getString(R.string.equipment_device_update));
        initImmersionBar();
        // Must run before setupUpdateView, which writes to these bound fields; they are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        setupUpdateView();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DeviceFirmwareSettings.class);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Opting in here is what makes the base activity deliver bus events to onBusEvent.
        return true;
    }

    @Override
    protected void onBusEvent(IndexedValue event) {
        if (event!= null){
            if (event.getIndex() == 11054){
                // Events with index 11054 are assumed to carry a DownloadBean; any other value
                // type would fail this cast.
                DownloadBean bean = (DownloadBean) event.getValue();
                long total = bean.getTotal();
                long progress = bean.getBytesReaded();

                // Progress always goes to OtaUpdateManager, even on the "AB8918C-M" platform whose
                // success call goes to OtaUpdateManager2.
                OtaUpdateManager.getInstance(context).updateProgress(progress,total);
                // Success fires when progress reaches total, unless it already fired and no event
                // below total came since. A download whose total is 0 counts as complete on its first event.
                if (progress == total && !downloadComplete){
                    {
                        // This platform check must match the one in requestFirmwareInfo, so
                        // success reaches the manager that started the download.
                        String platform = DevicePrefs.getDevicePlatform(context);
                        if (platform.equals("AB8918C-M")){
                            OtaUpdateManager2.getInstance(context).onDownloadSuccess();
                        } else {
                            OtaUpdateManager.getInstance(context).onDownloadSuccess();
                        }
                    }
                    downloadComplete = true;
                }else if (progress != total){
                    downloadComplete = false;
                }
            }else if(event.getIndex() == 100116){
                // Index 100116 only starts the transfer step of OtaUpdateManager2; nothing here
                // checks the platform first.
                OtaUpdateManager2.getInstance(context).startRtkTransfer();
            }
        }
        // The base class still receives every event, including the two handled above.
        super.onBusEvent(event);
    }

    private void setupUpdateView() {
        //显示当前固件版本信息
        tv_progress.setText(getString(R.string.ble_update_Detected));
        String address = PreferenceStore.getInstance().getBlueAddress();
        String fwVersion = DevicePrefs.getFwVersion(context);
        Logger.d(TAG, "=blueAddress==" + address);
        tv_fw_mac.setText(address);
        ble_version.setText(fwVersion);
        // Before any check runs, the status label reads as newest version; the button click
        // replaces it with the checking text.
        version_update_status.setText(getString(R.string.newest_version));
        //固件更新
        ble_update_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int batteryValue = PreferenceStore.getInstance().getDeviceBattery();

                Logger.d(getTag(), "=batteryValue==" + batteryValue);
                // Battery is compared against 25, so 24 shows the tip dialog and aborts while 25
                // proceeds; the dialog's only visible button just dismisses it.
                if (PreferenceStore.getInstance().getDeviceBattery() < 25) {
                    final CustomDialog customDialog = new CustomDialog(context);
                    customDialog.setTexts(
                            getString(R.string.Comment_Tip),
                            getString(R.string.ota_low_battery),
                            getString(R.string.CE_Cancel),
                            getString(R.string.Comment_sure));
                    customDialog.hideLeftButton();
                    customDialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.show();
                    return;
                }
                // The charging flag is a stored object; null, meaning nothing was saved, counts as
                // not charging.
                Boolean isCharging = (Boolean) PreferenceStore.loadObject(getApplicationContext(), "BATTERY_CHARGE_STATUS");
                if (isCharging != null && isCharging) {
                    Toast.makeText(context, context.getString(R.string.text_is_charging), Toast.LENGTH_SHORT).show();
                } else {
                    ringView_fw_update.setVisibility(View.VISIBLE);
                    // The ring animation runs until a result branch calls finish().
                    ringView_fw_update.start3();
                    tv_progress.setText(getString(R.string.ble_update_checking));
                    version_update_status.setText(getString(R.string.ble_update_checking));
                    checkFirmware(DeviceFirmwareSettings.this);
                }
            }
        });
    }

    /**
     * Static entry point that only forwards to the instance's requestFirmwareInfo.
     */
    static void checkFirmware(DeviceFirmwareSettings activity) {
        activity.requestFirmwareInfo();
    }

    private void requestFirmwareInfo() {
        ApiClient.getFotaInfo(context, fotaChecker, new ApiClient.FotaCallback() {
            @Override
            public void onSuccess(Zxhd8762FotaInfoBean fotaBean) {
                Zxhd8762FotaInfoBean.DataBean data;
                // A null bean, null list or empty list is treated as no update, and only the first
                // list entry is ever used.
                if (fotaBean != null && fotaBean.getData() != null && fotaBean.getData().size() > 0) {
                    data = fotaBean.getData().get(0);
                } else {//如果没有升级信息，则展示最新版本
                    ringView_fw_update.finish();
                    tv_progress.setText(getString(R.string.newest_version));
                    return;
                }
                // A version code of 0 returns here without calling finish() or changing any label.
                if (data.getUpdateVersionCode() == 0) return;

                try {
                    int defaultCode = DevicePrefs.getFwVersionCode(context);
                    // Example: a server code of 105 against a stored 104 offers the update, while
                    // 104 against 104 shows newest version.
                    if (data.getUpdateVersionCode() > defaultCode) {//有新版本
                        ringView_fw_update.finish();
                        version_update_status.setText(getString(R.string.ble_update_find_new_version));
                        String path = FileUtil.getFwOtaPath(context, data.getModel() + data.getUpdateVersion() + ".bin");
                        // The local name is model plus version plus ".bin", switched to ".zip" if
                        // the URL contains ".zip" anywhere; model "A", version "1.2" and a zip URL
                        // give "A1.2.zip".
                        if (data.getUpdateBinUrl().indexOf(".zip") != -1) {
                            path = FileUtil.getFwOtaPath(context, data.getModel() + data.getUpdateVersion() + ".zip");
                        }

                        String platform = DevicePrefs.getDevicePlatform(context);
                        if (platform.equals("AB8918C-M")){
                            // Both message arguments get the same string, here and in the
                            // setWarnings call below.
                            OtaUpdateManager2.getInstance(context).setMessages(context.getString(R.string.ble_update_content_4),context.getString(R.string.ble_update_content_4));
                            OtaUpdateManager2.getInstance(context).showUpdateDialog(path, data.getUpdateBinUrl(), data.getUpdateBinMd5(), 0, data);
                        }else {
                            OtaUpdateManager.getInstance(context).setWarnings(context.getString(R.string.ble_update_content_4),context.getString(R.string.ble_update_content_4));
                            OtaUpdateManager.getInstance(context).prepareUpdate(path, data.getUpdateBinUrl(), data.getUpdateBinMd5(), 0, data);
                            // Only this branch registers a completion listener; it updates the
                            // labels to the new version and passes 1 to MainService's reconnect
                            // status.
                            OtaUpdateManager.getInstance(context).setCompleteListener(new OtaUpdateManager.OtaCompleteListener() {
                                @Override
                                public void onComplete() {
                                    tv_progress.setText(getString(R.string.ble_update_successful));
                                    ble_version.setText(data.getUpdateVersion());
                                    version_update_status.setText(getString(R.string.ble_update_successful));
                                    MainService.getInstance2().setReConnectStatus(1);
                                }
                            });
                        }
                    } else {//没有新版本，显示当前最新版本
                        ringView_fw_update.finish();
                        tv_progress.setText(getString(R.string.newest_version));
                    }

                } catch (Exception e) {

                    // Any exception from the stored-code lookup or the manager calls is only
                    // printed, and the labels stay as they were set up to that point.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                // Any failure, whatever its error text, stops the ring and shows the
                // detection-timeout text.
                ringView_fw_update.finish();
                tv_progress.setText(getString(R.string.ble_update_Detection_timeout));
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so a pending request is dropped while the views still
        // exist.
        fotaChecker.dispose();
        super.onDestroy();
    }

    static String getTag() {
        return TAG;
    }
}
