/*
 * Scans for nearby Bluetooth devices whose advertised name matches the device type from the
 * launching intent, lists them with a distance label, and connects to the one the user taps. Scan
 * callbacks and the adapter-state receiver post messages to messageHandler, so list and view
 * updates run on that handler's thread. restartSearch clears the lists, restarts the scanner and
 * arms a 12-second end-of-search task; a tap stops scanning and arms a 10-second timeout dialog
 * instead. On the connection-success message the address is stored in preferences and in
 * BtConnectionManager, boundAddress is set, and the activity finishes; while boundAddress is
 * empty, leaving the screen resets the connection manager.
 */
package cn.ralravik.activity.k6_search;

import scan.BluetoothScanner;
import scan.BluetoothScannerImpl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.util.AppLanguage;
import app.common.util.PreferenceStore;
import app.dialog.CustomDialog;

import ce.com.cenewbluesdk.entity.k6.K6_SendAlarmInfoStruct;
import ce.com.cenewbluesdk.entity.k6.K6_SendDevSettingStruct;

import cn.ralravik.baseActivity.BaseBlueActivity;
import cn.ralravik.util.L;
import cn.dradanor.view.fragment.V2ConnectBtFragment;

import com.mirodex.qdfitpro.R;

import java.util.ArrayList;
import java.util.Locale;

import bluetooth.BtConnectionManager;

/**
 * 设备连接界面
 */
public class ActivityConnectBT extends BaseBlueActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ListView deviceListView;                //蓝牙设备列表
    /**
     * Parallel to rssiList: index i of rssiList holds the signal value for device i, because both
     * are appended together in messageHandler and cleared together in restartSearch.
     */
    private ArrayList<BluetoothDevice> deviceList;  //蓝牙设备列表数据
    private ArrayList<String> rssiList;             //蓝牙信号列表数据
    private DeviceListAdapter deviceAdapter;        //设备列表适配器
    /**
     * Set only when a list row is tapped and read when the success message arrives.
     */
    private BluetoothDevice selectedDevice;              //当前选择device
    private TextView progressText;                  //显示进度条文字
    private ProgressBar progressBar;                //显示进度条
    private LinearLayout listLayout;                //列表Layout
    private LinearLayout progressLayout;
    private SwipeRefreshLayout refreshLayout;       //下拉刷新控件
    private BluetoothScanner scanner;
    /**
     * Stays empty until a connection succeeds; onBackPressed and onDestroy reset
     * BtConnectionManager only while it is still empty.
     */
    private String boundAddress = ""; //初始不连接任何设备
    private int retryCount = 0;
    private RelativeLayout searchLayout; // 搜索布局
    private RelativeLayout searchAgainLayout; // 再次搜索布局
    /**
     * Cleared by restartSearch, set by the first listed device, and read by SearchEndTask to
     * choose between the search-again layout and the search-end text.
     */
    private boolean hasFoundDevice = false; //是否发现设备
    private TextView connectStateInfo; //显示连接状态信息

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the activity. what
     * 1000 carries a found device (obj) and its RSSI (arg1); what 1001 means the adapter has just
     * turned on.
     */
    private final Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000: //发现设备
                    BluetoothDevice device = (BluetoothDevice) msg.obj;
                    int rssi = msg.arg1;
                    // Duplicates are not checked here; onDeviceFound only sends addresses not
                    // already in deviceList.
                    deviceList.add(device);
                    rssiList.add(String.valueOf(rssi));
                    //通知适配器进行更新
                    deviceAdapter.updateData(deviceList, rssiList);
                    listLayout.setVisibility(View.VISIBLE);
                    hasFoundDevice = true;

                    break;
                case 1001:
                    progressText.setText(getResources().getString(R.string.CE_start_search));  //蓝牙重新打开，开始查找设备
                    restartSearch();
                    break;
            }
        }
    };

    /**
     * Reads devices and rssiValues at the same position, so both lists must stay the same length.
     */
    class DeviceListAdapter extends BaseAdapter  //设备列表适配器
    {
        public ArrayList<BluetoothDevice> devices;
        public ArrayList<String> rssiValues;

        public DeviceListAdapter(ArrayList<BluetoothDevice> devices, ArrayList<String> rssiValues) {
            super();
            this.devices = devices;
            this.rssiValues = rssiValues;
        }

        public void updateData(ArrayList<BluetoothDevice> devices, ArrayList<String> rssiValues) {
            this.devices = devices;
            this.rssiValues = rssiValues;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call and ignores the recycled view passed in.
            view = LayoutInflater.from(ActivityConnectBT.this).inflate(R.layout.item_bluetooth_address, viewGroup, false);

            final BluetoothDevice device = devices.get(position);
            TextView textView = (TextView) view.findViewById(R.id.name);
            TextView distance = (TextView) view.findViewById(R.id.distance);

            // Not null for listed devices, because onDeviceFound forwards only devices with a
            // non-null name.
            final String deviceName = device.getName();
            final String rssi = rssiValues.get(position);

            textView.setText(deviceName);

            String range;
            // RSSI is stored as a string and parsed back here for the distance buckets.
            int deviceRssi = Integer.parseInt(rssi);

            // Strict greater-than bounds: -55 is very near, -72 is near, -90 is distant, and
            // exactly -100 falls through to far away.
            if (deviceRssi > -60) {
                range = getResources().getString(R.string.CE_VeryNear);          //非常近
            } else if (deviceRssi > -80) {
                range = getResources().getString(R.string.CE_Near);       //比较近
            } else if (deviceRssi > -100) {
                range = getResources().getString(R.string.CE_Distant);        //较远
            } else {
                range = getResources().getString(R.string.CE_FarAway);          //远
            }

            String range_text = range;
            distance.setText(device.getAddress() + "  " + range_text);
            return view;
        }
    }

    /**
     * Shared by both timed tasks; each schedule method removes its task before posting, so at most
     * one copy of each is pending.
     */
    private Handler handler = new Handler();
    private TimeoutTask timeoutTask = new TimeoutTask();
    private SearchEndTask searchEndTask = new SearchEndTask();

    /**
     * Restarts the 10-second connection timer from zero on every call.
     */
    private void scheduleTimeout() {
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 10 * 1000);
    }

    /**
     * Restarts the 12-second timer that ends a search pass.
     */
    private void scheduleSearchEnd() {
        handler.removeCallbacks(searchEndTask);
        handler.postDelayed(searchEndTask, 12 * 1000);
    }

    private void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    private void cancelSearchEnd() {
        handler.removeCallbacks(searchEndTask);
    }

    /**
     * Fires when no success message has cancelled the timer within 10 seconds of a tap or a dialog
     * confirmation.
     */
    class TimeoutTask implements Runnable {
        @Override
        public void run() {
            showTimeoutDialog();
        }
    }

    /**
     * Runs 12 seconds after restartSearch unless a row tap cancels it first.
     */
    class SearchEndTask implements Runnable {
        @Override
        public void run() {

            if (!hasFoundDevice) {
                searchAgainLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                connectStateInfo.setText(R.string.connect_info_2);
            } else {
                progressBar.setVisibility(View.GONE);
                progressText.setText(getResources().getString(R.string.CE_search_end));
            }
        }
    }

    private void showTimeoutDialog() {
        CustomDialog mDialog = new CustomDialog(this);
        mDialog.setTexts(getResources().getString(R.string.CE_TimeOut)
                , getResources().getString(R.string.CE_TimeOutInfo), "", getResources().getString(R.string.CE_Reaffirm));
        // Only the right button is shown, so the left listener is never reached from the UI.
        mDialog.hideLeftButton();
        mDialog.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }

        });
        mDialog.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops the current attempt and re-arms the timer, so the dialog appears again 10
                // seconds later unless a success message cancels it.
                BtConnectionManager.stopConnect();
                scheduleTimeout();   //再次进行下次连接设备计时
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }


    /**
     * Delegates entirely to V2ConnectBtFragment's companion start rather than starting this
     * activity.
     */
    public static void launch(Context context, int ydDeviceType) {
        V2ConnectBtFragment.Companion.start(context, ydDeviceType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conn_bluetooth);
        setTitle(getResources().getString(R.string.CE_DeviceConnectTitle));
        //设置Navbar标题颜色
        setTitleTextColor(getResources().getColor(R.color.black_text));
        hideNavbarLine();

        // Clears any stored binding before scanning, so boundAddress and the stored address both
        // start empty.
        PreferenceStore.getInstance().setBlueAddress("");
        BtConnectionManager.setDeviceAddress("");
        BtConnectionManager.reset();

        AppLanguage.setLanguage("0");
        // Defaults to 1 when the extra is missing; the value is persisted as the bind type and
        // copied into the static protocolVersion.
        int deviceType = getIntent().getIntExtra("ydDeviceType", 1);
        PreferenceStore.getInstance().setBindDeviceType(deviceType);
        K6_SendAlarmInfoStruct.protocolVersion = deviceType;

        // The scanner is created here but not started; scanning begins in restartSearch, after the
        // lists below exist.
        scanner = new BluetoothScannerImpl(this, new BluetoothScanner.ScanListener() {
            @Override
            public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
                String address = device.getAddress();
                String name = device.getName();
                boolean isExist = false;
                // Linear check by address against devices already listed, so each address is
                // forwarded at most once per search pass.
                for (BluetoothDevice device1 : deviceList) {
                    if (device1.getAddress().equals(address)) {
                        isExist = true;
                        break;
                    }
                }
                // The four branches differ only in the required name substring: type 1 needs
                // YD618, 2 YD818, 3 YD118, 4 YD518. Any other type forwards nothing, and unnamed
                // devices are always skipped.
                if (deviceType == 1) {
                    if (!isExist && (name != null && name.contains("YD618"))) {
                        Log.i("discovered bluetooth", address);
                        {
                            // Hands the device to messageHandler instead of touching the list from
                            // the scanner callback.
                            Message msg = Message.obtain();
                            msg.what = 1000;
                            msg.obj = device;
                            msg.arg1 = rssi;
                            messageHandler.sendMessage(msg);
                        }
                    }
                } else if (deviceType == 2) {
                    if (!isExist && (name != null && name.contains("YD818"))) {
                        Log.i("discovered bluetooth", address);
                        {
                            Message msg = Message.obtain();
                            msg.what = 1000;
                            msg.obj = device;
                            msg.arg1 = rssi;
                            messageHandler.sendMessage(msg);
                        }
                    }
                } else if (deviceType == 3) {
                    if (!isExist && (name != null && name.contains("YD118"))) {
                        Log.i("discovered bluetooth", address);
                        {
                            Message msg = Message.obtain();
                            msg.what = 1000;
                            msg.obj = device;
                            msg.arg1 = rssi;
                            messageHandler.sendMessage(msg);
                        }
                    }
                } else if (deviceType == 4) {
                    if (!isExist && (name != null && name.contains("YD518"))) {
                        Log.i("discovered bluetooth", address);
                        {
                            Message msg = Message.obtain();
                            msg.what = 1000;
                            msg.obj = device;
                            msg.arg1 = rssi;
                            messageHandler.sendMessage(msg);
                        }
                    }
                }
            }
        });

        initViews();
        /**
         * 初始化列表
         */
        deviceList = new ArrayList<BluetoothDevice>(10);
        rssiList = new ArrayList<String>(10);
        deviceAdapter = new DeviceListAdapter(deviceList, rssiList);
        deviceListView.setAdapter(deviceAdapter);


        // Ends the search and switches the screen to a connecting state before starting the
        // connection.
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                scanner.stopScan();
                listLayout.setVisibility(View.GONE);
                progressText.setText(getResources().getString(R.string.CE_Connecting) + "...");
                progressBar.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                // Cancelled so SearchEndTask cannot overwrite the connecting text or hide the
                // spinner mid-connection.
                cancelSearchEnd();
                scheduleTimeout();
                selectedDevice = deviceList.get(position);
                BtConnectionManager.connect(selectedDevice.getAddress());
            }
        });
        //注册蓝牙开关状态监听
        registerReceiver(stateReceiver, createStateFilter());
        // With the adapter off, only the opening text is shown; scanning waits for the STATE_ON
        // broadcast.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            //如果手机当前关闭了蓝牙
            showOpeningState();

        } else {
            //蓝牙已经开启, 直接开始搜索设备
            restartSearch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending tasks so they do not touch views or show a dialog after destruction.
        cancelSearchEnd();
        cancelTimeout();
        if (scanner != null) {
            scanner.stopScan();
        }
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(stateReceiver);
        L.logDebugWithTag("YAN..", "BT界面onDestroy");
        // No device was bound, so any partial connection state is discarded.
        if (boundAddress.equals("")) {
            L.logDebugWithTag("YAN..", "BT界面断连onBackPressed");
            BtConnectionManager.reset();
        }
    }

    @Override
    public void onBackPressed() {
        if (boundAddress.equals("")) {
            L.logDebugWithTag("YAN..", "BT界面断连onBackPressed");
            BtConnectionManager.reset();
        }
        super.onBackPressed();
        L.logDebugWithTag("YAN..", "BT界面onBackPressed");
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            // The case the code treats as a successful connection; it depends on selectedDevice
            // having been set by a row tap.
            case -2051982863: { //设备连接成功
                saveDeviceSetting(this);
                progressLayout.setVisibility(View.GONE);
                Log.e("qob", "####### ActivityConnectBT OnDataReceived #######");
                // Stops the timeout dialog from appearing after success.
                cancelTimeout();
                PreferenceStore.getInstance().setBlueAddress(selectedDevice.getAddress());
                BtConnectionManager.setDeviceAddress(selectedDevice.getAddress());
                // Non-empty from here on, so onDestroy after finish does not reset the connection
                // manager.
                boundAddress = selectedDevice.getAddress();
                PreferenceStore.getInstance().setDeviceName(selectedDevice.getName());
                Toast.makeText(this, R.string.binding_success, Toast.LENGTH_SHORT).show();
                // Only bind type 1 opens the guide screen before this activity closes.
                if (PreferenceStore.getInstance().getBindDeviceType() == 1) {
                    Intent intent = new Intent(ActivityConnectBT.this, YDDeviceGuideActivity.class);
                    startActivity(intent);
                }
                finish();
            }
            break;
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            // The search-again button shown by SearchEndTask when nothing was found.
            case R.id.search_again_tv:
                restartSearch();
                break;
        }
    }

    /**
     * 蓝牙监听广播
     */
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:  //蓝牙状态发生了改变
                    // A missing extra reads as 0, which matches none of the cases below.
                    int currentState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (currentState) {
                        case BluetoothAdapter.STATE_ON:
                            Log.i("YAN_AXXXXX", "蓝牙已开启，开始连接");
                            // Handled by messageHandler case 1001, which sets the start-search
                            // text and calls restartSearch.
                            Message msg = Message.obtain();
                            msg.what = 1001;
                            messageHandler.sendMessage(msg);
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.i("YAN_AXXXXX", "蓝牙正在关闭");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Log.i("YAN_AXXXXX", "蓝牙已关闭");
                            // Only changes the progress text; scanning and pending timers are left
                            // as they are.
                            showOpeningState();  //蓝牙刚关闭时触发
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.i("YAN_AXXXXX", "蓝牙正在开启");
                            break;
                    }
                    break;

            }
        }

    };


    /**
     * Stops, clears, then starts again, so results from the previous pass never mix with the new
     * one; hasFoundDevice is reset so SearchEndTask judges only this pass.
     */
    private void restartSearch() {
        searchAgainLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        connectStateInfo.setText(R.string.connect_info_1);
        hasFoundDevice = false;
        scanner.stopScan();
        deviceList.clear();
        rssiList.clear();
        scanner.startScan();
        // Refreshes the list view to show the now-empty lists.
        deviceAdapter.updateData(deviceList, rssiList);
        // Pushes the search-end deadline to 12 seconds after this restart.
        scheduleSearchEnd();
    }

    //初始化ui
    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_brl);
        deviceListView = (ListView) findViewById(R.id.list_view);
        refreshLayout.setOnRefreshListener(this);
        // The activity handles this click; onSingleClick routes it to restartSearch.
        findViewById(R.id.search_again_tv).setOnClickListener(this);
        //获得ui控件
        listLayout = (LinearLayout) findViewById(R.id.ll_list);   //列表
        progressLayout = (LinearLayout) findViewById(R.id.ll_progressbar);  //进度条
        progressText = (TextView) findViewById(R.id.tv_progress);   //显示进度字符串
        progressBar = (ProgressBar) findViewById(R.id.progress_bar); //进度条
        searchLayout = (RelativeLayout) findViewById(R.id.search_rl);
        searchAgainLayout = (RelativeLayout) findViewById(R.id.search_again_rl);
        connectStateInfo = (TextView) findViewById(R.id.show_connect_state_info_tv);
    }


    /* 蓝牙未开启时触发 */
    private void showOpeningState() {
        progressText.setText(getResources().getString(R.string.CE_opening));
    }

    /**
     * 重写 『下拉刷新控件』的下拉刷新回调方法
     */
    @Override
    public void onRefresh() {
        //重新扫苗设备
        restartSearch();
        // Set after restartSearch so the searching text and visible spinner replace whatever the
        // previous state showed.
        progressText.setText(getResources().getString(R.string.CE_Searching));  //开始查找设备
        progressBar.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);

        // Hides the swipe indicator at once; the progress layout shows the search instead.
        refreshLayout.setRefreshing(false);
    }

    public IntentFilter createStateFilter() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    /**
     * Loads the stored device-setting object, sets its language code and saves it back. Example: a
     * default locale language of "zh" gives code 1, while "en" gives 0.
     */
    public static void saveDeviceSetting(Context context) {
        String language = Locale.getDefault().getLanguage(); //Get the system language
        K6_SendDevSettingStruct cmd = (K6_SendDevSettingStruct) PreferenceStore.loadObject(context, "DEV_SETTING");
        int language01 = 0;
        if (language.contains("zh")) {
            language01 = 1;
        } else {
            language01 = 0;
        }
        // Nothing stored yet, so a new object is built carrying only the language code.
        if (cmd == null) {
            cmd = K6_SendDevSettingStruct.ofLanguage(language01);
        } else {
            cmd.setLanguage(language01);
        }
        PreferenceStore.saveObject(context, "DEV_SETTING", cmd);
    }
}
