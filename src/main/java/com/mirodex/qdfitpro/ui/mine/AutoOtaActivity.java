/*
 * Runs an unattended firmware upgrade loop over nearby Bluetooth devices. Scans queue devices
 * named "K19" whose MAC is not yet in otaMacLog into pendingDevices. The handler takes the head of
 * that queue and upgrades it through OtaManager, one device at a time, guarded by otaInProgress.
 * Each success or failure drops the head and posts MSG_OTA_NEXT, which moves on to the next device
 * or rescans when the queue is empty, while a repeating MSG_OTA tick rescans every 20 s when idle.
 * Successful MACs persist in DevicePrefs under "test_auto_ota", so they are skipped on later runs.
 */
package com.mirodex.qdfitpro.ui.mine;

import app.ble.command.ManufacturerInfo;

import app.data.IntPair;
import app.cyvefen.DevicePrefs;
import app.ota.OtaManager;
import ota.OtaStateMessages;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.clj.fastble.data.BleDevice;
import com.gyf.barlibrary.ImmersionBar;
import com.jalrarel.main.MainService;
import com.mirodex.qdfitpro.R;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class AutoOtaActivity extends BaseTitleBlueActivity {


    /**
     * A full wake lock keeps the screen on during the loop, and onDestroy releases it.
     */
    PowerManager.WakeLock wakeLock;
    TextView otaStatusView;
    /**
     * Comma-separated record of upgraded MACs, preloaded from preferences in onCreate. Scan
     * filtering matches against it by substring.
     */
    StringBuilder otaMacLog = new StringBuilder();

    //屏幕长亮
    @SuppressLint("InvalidWakeLockTag")
    public void acquireWakeLock() {
        // The status view is looked up here, so acquireWakeLock must run before any upgrade
        // reports success.
        otaStatusView = findViewById(R.id.tv_auto_ota);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (null != powerManager) {
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
            wakeLock.acquire();
        }
    }

    String currentMac = "";
    /**
     * Set from the start of an upgrade until onFinish or onFail. startOta returns at once while it
     * is set, so at most one upgrade runs.
     */
    boolean otaInProgress = false;

    /**
     * Always upgrades pendingDevices.get(0), the oldest queued device. The head is removed only in
     * the finish and fail callbacks, so the same device is not started twice while its upgrade
     * runs.
     */
    public void startOta(String check) {
        if (otaInProgress) {
            return;
        }
        if (pendingDevices.size() > 0) {
            currentMac = pendingDevices.get(0).getMac();
            otaInProgress = true;
            DebugLog.log("AutoOtaActivity", "=blueAddress==" + currentMac);
            setTitle("正在使用RTK升级,请等待...");
            OtaManager.Builder builder = OtaManager.newBuilder(context);
            builder.setWorkMode(0);
            // Every device gets the same bundled image path, and the MAC chosen above selects the
            // target.
            builder.setInternalPath(currentMac, "ota/ota_no_alipay.bin").setListener(new OtaManager.FileListListener() {
                @Override
                public void onFinish() {
                    DebugLog.log("AutoOtaActivity", "=onOtaSuccess==");
                    otaInProgress = false;
                    otaRetryCount = 0;

                    // The MAC is appended before the log is persisted, so the stored log always
                    // includes this device and later scans skip it.
                    otaMacLog.append(currentMac + ",--> ");
                    DevicePrefs.setStringPreference(context, "test_auto_ota", otaMacLog.toString());
                    try {
                        if (pendingDevices != null && pendingDevices.size() > 0) {
                            pendingDevices.remove(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Posting the message instead of calling startOta directly lets the next
                    // upgrade begin after this callback returns.
                    handler.sendEmptyMessage(MSG_OTA_NEXT);
                    otaStatusView.setText("升级成功Mac:" + otaMacLog.toString());
                    setTitle("升级成功Mac:" + currentMac);
                }

                @Override
                public void onProgress(float v, int currentFile, int totalFile) {
                    DebugLog.log("AutoOtaActivity", "=onOtaProgress==" + v);
                    setTitle("");
                    setTitle("已升级:-->" + v + " %");
                }

                @Override
                public void onError(int status) {
                    String messageString = context.getString(OtaStateMessages.getMessageRes(status));

                    DebugLog.log("AutoOtaActivity", "=onOtaStatus==" + messageString);
                    setTitle("");
                    setTitle("正在升级:" + messageString);

                }

                @Override
                public void onFail(int status, String err) {

                    DebugLog.log("AutoOtaActivity", "=onOtaFailure==" + context.getString(OtaStateMessages.getMessageRes(status)));
                    DebugLog.log("AutoOtaActivity", "=onOtaFailure=err=" + err);
                    setTitle("");
                    setTitle("升级失败Mac:" + currentMac);
                    // Failed devices are removed but not logged, so a later scan can queue them
                    // again.
                    otaInProgress = false;
                    try {
                        if (pendingDevices != null && pendingDevices.size() > 0) {
                            pendingDevices.remove(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(MSG_OTA_NEXT);
                }

                @Override
                public void onFilesPrepared(List<IntPair> list) {
                    DebugLog.log("AutoOtaActivity", "=OnOtaType==" + currentMac);
                }
            });
            builder.build();
        } else {
            Toast.makeText(context, "异常重新搜索", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById(R.id.root_view)).init();
    }


    /**
     * scannedDevices prevents duplicates within one scan pass. pendingDevices holds the matching
     * device info in the same order and serves as the work queue. Both are cleared at the start of
     * each scan.
     */
    private List<BleDevice> scannedDevices = new ArrayList<>();
    List<ManufacturerInfo> pendingDevices = new ArrayList<>();

    public void startScan() {
        // Starting a scan discards any devices still queued from the previous pass.
        scannedDevices.clear();
        pendingDevices.clear();
        // Without the service no scan starts, and the MSG_OTA tick tries again 20 s later.
        if (MainService.getInstance2() == null) {
            DebugLog.log("AutoOtaActivity", "MainService.getInstance() == null");
            return;
        }
        setTitle("正在搜索蓝牙...");
        MainService.getInstance2().startScan(new MainService.DeviceListener() {

            @Override
            public void onDeviceScanned(BleDevice bleDevice, ManufacturerInfo deviceInfo) {
                // Each newly seen device named "K19" whose MAC is absent from otaMacLog is queued.
                // MSG_OTA_NEXT is posted right away, so its upgrade can start while scanning
                // continues.
                if (!scannedDevices.contains(bleDevice)) {
                    if (!otaMacLog.toString().contains(bleDevice.getMac())) {
                        if ("K19".equals(bleDevice.getName())) {
                            scannedDevices.add(bleDevice);
                            pendingDevices.add(deviceInfo);
                            handler.sendEmptyMessage(MSG_OTA_NEXT);
                            DebugLog.log("onScannResult", "=onScannResult===" + deviceInfo.getName());
                        }
                    }

                }
            }

            @Override
            public void onScanResults(List<BleDevice> devices) {
                // Called when the scan ends. It stops the scan and restarts the queue if nothing
                // is upgrading.
                MainService.getInstance2().stopBleScan();
                if (devices != null) {
                    int size = devices.size();
                }
                if (!otaInProgress) {
                    if (pendingDevices.size() > 0) {
                        DebugLog.log("AutoOtaActivity", "===on mHandle.sendEmptyMessage(MSG_OTA_NEXT);");
                        handler.sendEmptyMessage(MSG_OTA_NEXT);
                    }
                }
                // An empty queue clears the flag, so the next tick may rescan.
                if (pendingDevices.size() <= 0) {
                    otaInProgress = false;
                }
            }

            @Override
            public void onDeviceListChanged(List<ManufacturerInfo> devices) {
            }

        });
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_OTA_NEXT:
                    setTitle("搜索到" + pendingDevices.size() + "个蓝牙，开始自动OTA");
                    // With a non-empty queue, the head is upgraded. With an empty queue, the
                    // handler rescans and restarts the 20 s tick.
                    if (pendingDevices.size() > 0) {
                        startOta("");
                    } else {
                        otaInProgress = false;
                        startScan();
                        handler.removeMessages(MSG_OTA);
                        handler.sendEmptyMessageDelayed(MSG_OTA, REFRESH_DEFAULT_TIME);
                    }
                    break;
                case MSG_OTA:
                    if (!otaInProgress) {
                        startScan();
                    }
                    // Removing before sending keeps one pending MSG_OTA, so the tick does not
                    // multiply when onCreate, MSG_OTA_NEXT and this case all schedule it.
                    handler.removeMessages(MSG_OTA);
                    handler.sendEmptyMessageDelayed(MSG_OTA, REFRESH_DEFAULT_TIME);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private static final int MSG_OTA = 10011;
    private static final int MSG_OTA_NEXT = 10012;
    /**
     * Rescan interval in milliseconds for the MSG_OTA tick.
     */
    public static final long REFRESH_DEFAULT_TIME = 20000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_test_auto_ota);
        initImmersionBar();
        setTitle("正在自动OTA:ota/ota_no_alipay.bin");
        acquireWakeLock();
        // 0 is PackageManager.PERMISSION_GRANTED. Both location permissions must be granted before
        // Bluetooth is enabled and scanning starts.
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0
                && context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0){
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter.enable()) {
                startScan();
                // Restores MACs upgraded in earlier runs, so those devices are filtered out.
                otaMacLog.append(DevicePrefs.readStringPreference(context, "test_auto_ota",""));
            } else {
                setTitle("请打开蓝牙和打开GPS!!!!");
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Toast.makeText(context, "请打开蓝牙和打开GPS!!!!", Toast.LENGTH_SHORT).show();
                setTitle("请打开蓝牙和打开GPS!!!!");
            }
        }

        // The tick starts even when the permission or Bluetooth checks fail, so scanning is
        // retried every 20 s.
        handler.removeMessages(MSG_OTA);
        handler.sendEmptyMessageDelayed(MSG_OTA, REFRESH_DEFAULT_TIME);
    }

    @Override
    protected void onDestroy() {
        wakeLock.release();
        // Clearing pending MSG_OTA and MSG_OTA_NEXT keeps the handler from scanning or upgrading
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Set to 0 after each successful upgrade.
     */
    int otaRetryCount = 3;


}
