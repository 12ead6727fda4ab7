/*
 * Scans for nearby watches behind a radar animation, lists what it finds and connects to the
 * device the user picks. A delayed message starts a BLE scan through MainService and a wearable
 * scan through WearableManager together, and each new device is appended to two parallel lists
 * that the adapter and the click handler share by position. One Handler serializes the timers: a
 * 12 s scan timeout, a 12 s connect timeout, and a 1.5 s delay before the dialog is dismissed or
 * the screen is closed. Connection success can arrive from the wearable listener, an IndexedValue
 * bus event or a BleEvent, and all three lead to onConnectSuccess. When the application's
 * isInitialized flag is set, a scanned device whose MAC equals the stored languageTag is connected
 * automatically.
 */
package com.mirodex.qdfitpro.ui.device.scan;

import app.ble.command.ManufacturerInfo;

import app.adapter.DeviceScanAdapter;

import app.cyvefen.DevicePrefs;

import app.common.util.PreferenceStore;

import app.holder.IndexedValue;

import app.widget.ListDividerDecoration;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.view.RadarDiffuseView;

import com.clj.fastble.data.BleDevice;
import com.gyf.barlibrary.ImmersionBar;
import com.mediatek.wearable.WearableManager;
import com.jalrarel.main.BTNotificationApplication;
import com.jalrarel.main.MainService;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.event.BleEvent;
import com.mirodex.qdfitpro.utils.ble.BleConstants;
import com.mirodex.qdfitpro.widget.ZProgressDialog;

import org.greenrobot.eventbus.Subscribe;

import debug.DebugLog;

import com.clj.fastble.BleManager;

import com.mediatek.wearable.WearableListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class BleScanActivity extends BaseTitleBlueActivity {

    private static final String TAG = BleScanActivity.class.getSimpleName();
    @BindView(R.id.fl_ble_scan)
    FrameLayout fl_ble_scan;
    @BindView(R.id.rl_device_list)
    RelativeLayout rl_device_list;
    @BindView(R.id.tv_scan_tip)
    TextView tv_scan_tip;
    @BindView(R.id.rv_device_scan)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_device_research)
    Button btn_device_research;
    @BindView(R.id.radarView)
    RadarDiffuseView radarView;

    public DeviceScanAdapter adapter;
    /**
     * bleDevices and scanResults are filled together in onDeviceScanned, so index i in both refers
     * to the same scanned device. The adapter shows scanResults, while a click looks up bleDevices
     * by the same position.
     */
    private List<BleDevice> bleDevices = new ArrayList<>();
    private List<ManufacturerInfo> scanResults;
    private List<BluetoothDevice> bluetoothDevices;
    /**
     * Set when a connection is started from a click or from connectDevice. onConnectSuccess reads
     * it to store the protocol version, and it stays null if success arrives without either.
     */
    private ManufacturerInfo connectingDevice;
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCAN_TIME_OUT:
                    DebugLog.log("qslble", "==MSG_SCAN_TIME_OUT=");
                    // Outside initialized mode the scans are stopped. Otherwise they keep running
                    // so the automatic reconnect can still find the stored device.
                    if (!BTNotificationApplication.getInstance().isInitialized) {
                        releaseScan();
                    }
                    // The scan timeout fires only if the adapter's data-changed callback has not
                    // run since the timer was last armed. The screen then goes back to the radar
                    // view, shows the retry button and stops the animation.
                    fl_ble_scan.setVisibility(View.VISIBLE);
                    btn_device_research.setVisibility(View.VISIBLE);
                    rl_device_list.setVisibility(View.GONE);
                    radarView.stopAnimation();
                    break;
                case MSG_CONNECT_TIME_OUT:
                    onConnectTimeout();
                    break;
                case MSG_DISMISS_DIALOG:
                    if (progressDialog2 != null) {
                        progressDialog2.dismiss();
                    }
                    break;
                case MSG_FINISH:
                    finish();
                    break;

                case MSG_DELAY_START_SCAN:
                    startScan();
                    break;
                default:
                    break;
            }
        }
    };


    @SuppressLint("MissingPermission")
    BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                        break;
                    default:
                        break;
                }
            }
        }
    };

    //---------连接监听器----------------
    private WearableListener connectListener = new WearableListener() {
        @Override
        public void onDeviceChange(BluetoothDevice device) {
            DebugLog.log("qslble", "=onDeviceChange=" + device);
        }

        @Override
        public void onStatusUpdate(int newState) {
        }

        @Override
        public void onDeviceUpdated(BluetoothDevice device) {
        }


        @Override
        public void onConnectChange(int connecting, int newState) {
            DebugLog.log("qslble", "=onConnectChange=" + connecting + "=newState=" + newState);
            // Only state 3 is treated as success, the same value onServiceEventMainThread checks
            // against the application's connect state.
            if (newState == 3) {
                onConnectSuccess();
            }
        }
    };


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onBusEvent(IndexedValue event) {

        if (event != null) {
            int eventCode = event.getIndex();
            DebugLog.log("FastBle", "==ZMessageEvent=" + BTNotificationApplication.getInstance().getConnectState());
            switch (eventCode) {
                // device connected
                case 11001:
                    onConnectSuccess();
                    break;
            }
        }


        // Every event, including the one handled above, is still passed to the base class.
        super.onBusEvent(event);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById(R.id.root_view))
                .init();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_ble_scan);
        initImmersionBar();
        // Binding has to happen before initViews, because initViews dereferences the bound views
        // at once.
        unbinder = ButterKnife.bind(this);
        setTitle(getString(R.string.str_searching));
        initViews();
    }


    private void initViews() {
        // The dialog is created up front because the timeout and success paths use it directly,
        // without creating it.
        progressDialog2 = new ZProgressDialog(context, R.style.style_zdialog);
        fl_ble_scan.setVisibility(View.VISIBLE);
        rl_device_list.setVisibility(View.GONE);
        btn_device_research.setVisibility(View.GONE);
        radarView.show();
        bleDevices = new ArrayList<>();
        scanResults = new ArrayList<>();
        bluetoothDevices = new ArrayList<>();
        adapter = new DeviceScanAdapter(BleScanActivity.this,scanResults);
        adapter.setDataChangedListener(new DeviceScanAdapter.DataChangedListener() {
            @Override
            public void onDataChanged() {
                // The first data change stops the scan timeout and switches from the radar view to
                // the device list; the null checks cover callbacks that arrive after unbinding.
                cancelScanTimeout();
                if (fl_ble_scan!=null){
                    fl_ble_scan.setVisibility(View.GONE);
                }
                if (rl_device_list!=null){
                    rl_device_list.setVisibility(View.VISIBLE);
                }
                if (btn_device_research!=null){
                    btn_device_research.setVisibility(View.VISIBLE);
                }

            }
        });
        adapter.setItemClickListener(new DeviceScanAdapter.ScanItemClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onItemClick(View view, int position, ManufacturerInfo device) {
                DebugLog.log("qslble", "=getDeviceFlag=" + device.getDeviceFlag());
                if (progressDialog2 == null) {
                    progressDialog2 = new ZProgressDialog(context, R.style.style_zdialog);
                }
                startConnectTimeout();
                progressDialog2.show();
                progressDialog2.setIconState(1);
                progressDialog2.setMessage(context.getString(R.string.device_status_connecting));
                progressDialog2.startLoading();
                // The condition reduces to flag "02". For any other flag, a click only shows the
                // dialog and arms the connect timeout, which later reports a timeout.
                if (!"01".equals(device.getDeviceFlag()) && "02".equals(device.getDeviceFlag())) {
                    PreferenceStore.getInstance().setBindDeviceType(3);

                    DebugLog.log("FastBle", "BleData==connect bleDevice=getDeviceImageUrl=" + device.getImageUrl());
                    // The adapter position indexes straight into bleDevices, which depends on the
                    // parallel order kept by onDeviceScanned.
                    BleDevice bleDevice = bleDevices.get(position);

                    DebugLog.log("FastBle", "BleData==connect bleDevice=getMac=" + bleDevice.getMac());
                    DebugLog.log("FastBle", "BleData==connect bleDevice=getName=" + bleDevice.getName());
                    // The BLE scan is stopped before the connect request is sent to MainService.
                    MainService.getInstance2().stopBleScan();
                    MainService.getInstance2().connectDevice(bleDevice);
                    connectingDevice = device;
                }
                // In initialized mode the clicked MAC is stored in languageTag; connectDevice
                // compares each newly scanned device against it.
                if (BTNotificationApplication.getInstance().isInitialized){
                    BTNotificationApplication.getInstance().languageTag = device.getMac();
                }

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        ListDividerDecoration divider = new ListDividerDecoration(1);
        divider.setSize(1);
        divider.setColor(context.getResources().getColor(R.color.color_list_item_text));
        mRecyclerView.addItemDecoration(divider);
        IntentFilter bondFilter = new IntentFilter();
        bondFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Registered here and unregistered in onDestroy, where the call is wrapped in try/catch.
        registerReceiver(bondReceiver, bondFilter);

        //------------连接
        WearableManager.getInstance().registerWearableListener(connectListener);


        // The scan starts 1 s after the views are set up. onDestroy removes this pending message,
        // so no scan starts after the screen has closed.
        handler.sendEmptyMessageDelayed(MSG_DELAY_START_SCAN, 1000);

    }

    /**
     * 扫描超时
     */
    private static final int MSG_SCAN_TIME_OUT = 0;
    private static final int MSG_CONNECT_TIME_OUT = 1;
    private static final int MSG_DISMISS_DIALOG = 2;
    private static final int MSG_FINISH = 3;
    private static final int MSG_DELAY_START_SCAN = 4;
    private static final int TIME_SCAN_OUT = 12000;
    private static final int TIME_CONNECT_OUT = 12000;
    private static final int TIME_DIALOG_OUT = 1500;

    /**
     * Removing any pending timeout first means a repeated call restarts the window instead of
     * stacking timeouts. For example, calls at 0 s and 5 s give one timeout at 17 s.
     */
    private void startScanTimeout() {
        handler.removeMessages(MSG_SCAN_TIME_OUT);
        handler.sendEmptyMessageDelayed(MSG_SCAN_TIME_OUT, TIME_SCAN_OUT);
    }

    private void cancelScanTimeout() {
        handler.removeMessages(MSG_SCAN_TIME_OUT);
    }

    private void startConnectTimeout() {
        handler.removeMessages(MSG_CONNECT_TIME_OUT);
        handler.sendEmptyMessageDelayed(MSG_CONNECT_TIME_OUT, TIME_CONNECT_OUT);
    }

    private void cancelConnectTimeout() {
        handler.removeMessages(MSG_CONNECT_TIME_OUT);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceEventMainThread(BleEvent messageEvent) {
        // TextUtils.isEmpty also covers a null order, so such events are ignored.
        if (TextUtils.isEmpty(messageEvent.getOrder())) {
            return;
        }
        // connect status order, matched by its hash
        if (messageEvent.getOrder().hashCode() == 1088923053) {
            DebugLog.log("FastBle", "==ORDER_BLE_CONNECT_STATUS="+BTNotificationApplication.getInstance().getConnectState());
            // The state is read from the application, not from the event, and only state 3 leads
            // to success.
            int state = BTNotificationApplication.getInstance().getConnectState();
            switch (state){
                case 3:
                    onConnectSuccess();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * This is the automatic reconnect path, and it acts only for the scanned device whose MAC
     * equals languageTag. Flag "01" hands the classic BluetoothDevice to MainService with bind
     * type 2. Flag "02" stops the BLE scan and connects with bind type 3. Any other matching flag
     * only shows the dialog and arms the connect timeout.
     */
    private void connectDevice(BleDevice bleDevice, ManufacturerInfo deviceShowInfo) {

        if (deviceShowInfo.getMac().equals(BTNotificationApplication.getInstance().languageTag)){
            DebugLog.log("qslble", "=getDeviceFlag=" + deviceShowInfo.getDeviceFlag());
            if (progressDialog2 == null) {
                progressDialog2 = new ZProgressDialog(context, R.style.style_zdialog);
            }
            startConnectTimeout();
            progressDialog2.show();
            progressDialog2.setIconState(1);
            progressDialog2.setMessage(context.getString(R.string.device_status_connecting));
            progressDialog2.startLoading();
            if ("01".equals(deviceShowInfo.getDeviceFlag())) {
                try {
                    PreferenceStore.getInstance().setBindDeviceType(2);

                    BluetoothDevice bluetoothDevice = deviceShowInfo.getDevice();
                    DebugLog.log("qslble", "WearableManager=device=" + bluetoothDevice.getName() + "==" + bluetoothDevice.getAddress());
                    MainService.getInstance2().setBluetoothDevice(bluetoothDevice);
                    connectingDevice = deviceShowInfo;
                } catch (Exception e) {
                    Toast.makeText(context, R.string.connect_error, Toast.LENGTH_SHORT).show();
                }
            } else if ("02".equals(deviceShowInfo.getDeviceFlag())) {
                PreferenceStore.getInstance().setBindDeviceType(3);
                DebugLog.log("FastBle", "BleData==connect bleDevice=getDeviceImageUrl=" + deviceShowInfo.getImageUrl());
                DebugLog.log("FastBle", "BleData==connect bleDevice=getMac=" + bleDevice.getMac());
                DebugLog.log("FastBle", "BleData==connect bleDevice=getName=" + bleDevice.getName());
                MainService.getInstance2().stopBleScan();
                MainService.getInstance2().connectDevice(bleDevice);
                connectingDevice = deviceShowInfo;
            }
        }

    }

    /*** 停止扫描*/
    private void releaseScan() {
        // Stops the BLE scan, dismisses the dialog and stops the wearable scan.
        BleManager.getInstance().cancelScan();
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }
        WearableManager.getInstance().scanDevice(false);
    }

    private void startScan() {
        // Both lists are cleared together so their indices stay aligned for the new scan.
        bleDevices.clear();
        scanResults.clear();
       MainService.getInstance2().startScan(new MainService.DeviceListener() {
           @Override
           public void onDeviceScanned(BleDevice bleDevice, ManufacturerInfo deviceShowInfo) {
               // Duplicates are filtered with BleDevice.equals, so each device is listed at most
               // once per scan and triggers at most one automatic connect attempt.
               if (!bleDevices.contains(bleDevice)){
                   bleDevices.add(bleDevice);
                   scanResults.add(deviceShowInfo);
                   DebugLog.log("onScannResult", "=onScannResult===" + deviceShowInfo.getName());
                   adapter.refresh();
                   if (BTNotificationApplication.getInstance().isInitialized){
                       // Called for every new device in initialized mode, but connectDevice acts
                       // only when the MAC matches languageTag.
                       connectDevice(bleDevice,deviceShowInfo);
                   }
               }

           }

           @Override
           public void onScanResults(List<BleDevice> list) {

           }

           @Override
           public void onDeviceListChanged(List<ManufacturerInfo> devices) {

           }
       });

        // The wearable scan runs alongside the BLE scan, and releaseScan turns both off.
        WearableManager.getInstance().scanDevice(true);

        // The 12 s window is armed only after both scans have been started.
        startScanTimeout();
    }

    /**
     * Unlike startScan, this also resets the screen to the radar view and refreshes the adapter
     * with the emptied list before scanning again.
     */
    private void restartScan() {
        scanResults.clear();
        bleDevices.clear();
        adapter.refresh();
        fl_ble_scan.setVisibility(View.VISIBLE);
        rl_device_list.setVisibility(View.GONE);
        radarView.hideAfterRipple();
        btn_device_research.setVisibility(View.GONE);
        startScan();
    }


    @OnClick({R.id.btn_device_research})
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_device_research) {
            boolean isEnable = BluetoothAdapter.getDefaultAdapter().isEnabled();
            if (isEnable) {
                restartScan();
            } else {
                Toast.makeText(context, context.getString(R.string.CE_blue_prompt), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The scans and every pending handler message are stopped before the receiver and listener
        // are removed, so no callback or delayed message reaches a destroyed screen.
        releaseScan();
        cancelConnectTimeout();
        cancelScanTimeout();
        handler.removeMessages(MSG_DELAY_START_SCAN);
        if (bondReceiver!=null){
            try {
                unregisterReceiver(bondReceiver);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        WearableManager.getInstance().unregisterWearableListener(connectListener);
        super.onDestroy();

    }

    /**
     * A single dialog is shared by the click handler, connectDevice, the timeout and the success
     * path.
     */
    ZProgressDialog progressDialog2;

    /**
     * 连接超时
     */
    private void onConnectTimeout() {
        // Shows the timeout state (icon 2) and dismisses the dialog after TIME_DIALOG_OUT. In
        // initialized mode the scan restarts at once, which clears both lists and re-arms the scan
        // timeout, so the automatic reconnect is retried.
        progressDialog2.stopLoading();
        progressDialog2.setIconState(2);
        progressDialog2.setMessage(context.getString(R.string.device_status_connect_timeout));


        Toast.makeText(context, context.getString(R.string.str_device_scan_tip), Toast.LENGTH_SHORT).show();
        handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, TIME_DIALOG_OUT);

        if (BTNotificationApplication.getInstance().isInitialized){
            startScan();
        }
    }

    /***
     * 连接成功
     */
    private void onConnectSuccess() {
        // Can be reached from three sources; each call cancels the connect timeout and schedules
        // its own MSG_FINISH 1.5 s later.
        progressDialog2.stopLoading();
        progressDialog2.setIconState(3);
        progressDialog2.setMessage(context.getString(R.string.device_status_connect_success));
        cancelConnectTimeout();
        handler.sendEmptyMessageDelayed(MSG_FINISH, TIME_DIALOG_OUT);


        MainService.getInstance2().setState(BleConstants.STATE.CONNECTED);
        // Without a connection started from this screen, no protocol version is stored.
        if (connectingDevice != null) {
            DevicePrefs.setDeviceCustom(this,connectingDevice.getProtocolVersion());
        }
    }

}
