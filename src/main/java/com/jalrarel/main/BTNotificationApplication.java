/*
 * Sets up the process-wide state this Android app needs when its process starts, and then serves
 * as a singleton hub for that state. attachBaseContext and onCreate store the instance, and
 * onCreate runs initAppServices once before it turns on file logging. That setup inits the
 * wearable manager, starts MainService, re-toggles the notification listener component, inits UI,
 * BLE, OTA and the database, and, in the main process only, starts the HTTP client, the image
 * loader and the BlueToothService binding. Bluetooth data comes back through PhoneMessageHandler's
 * static listener registry, which observeBlueData wraps in an RxJava Observable. The connection
 * state is a plain int that this class reads and that callers set.
 */
package com.jalrarel.main;

import ota.OtaSdk;
import ota.SyncNotifier;

import app.cyvefen.DevicePrefs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.Toast;

import ble.link.BleLinker;

import com.clj.fastble.BleManager;

import callback.AppContextHolder;

import ce.com.cenewbluesdk.proxy.CEProxyManager;

import cn.ralravik.data.blue.blue_thread.BlueToothService;
import cn.ralravik.util.L;

import com.mediatek.wearable.WearableManager;
import com.jalrarel.app.notification.NotificationReceiver18;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xuexiang.xui.XUI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.mirodex.common.utils.OSUtils;
import com.mirodex.qdfitpro.R;

import app.dao.DatabaseManager;

import debug.DebugLog;

import app.device.DevConnState;
import app.device.ForegroundWatcher;
import app.device.PhoneMessageHandler;

import app.wearable.FeatureConfig;

import util.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import otalog.LogConfig;

import settings.SettingsManager;

import upgrade.OtaManager;

import util.HttpInterceptor;
import app.common.util.PreferenceStore;
import app.common.util.ProcessUtil;

public class BTNotificationApplication extends MultiDexApplication {

    /**
     * Set in attachBaseContext and again in onCreate, so getInstance returns null only before
     * attachBaseContext has run.
     */
    private static BTNotificationApplication instance;
    private static SettingsObserver settingsObserver;
    /**
     * Guard flag for initAppServices; it is set before any work starts, so a second call returns
     * at once even if the first call threw partway.
     */
    private boolean appServicesStarted;
    private final List<Activity> activities = new LinkedList<>();
    public boolean isInitialized = false;
    public String languageTag = "";
    private Messenger serviceMessenger;
    /**
     * Created only by initBleManager, which runs in the main process, so getBleManager returns
     * null in other processes.
     */
    private PhoneMessageHandler bleReceiver;
    @SuppressLint("MissingPermission")
    private BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Acts only when WearableManager.getInstance().丨l丨() returns 0 and a proxy was
            // delivered; otherwise the callback does nothing.
            if ((proxy != null) && (WearableManager.getInstance().丨l丨() == 0)) {
                List devices = proxy.getConnectedDevices();
                if ((devices != null) && (devices.size() > 0)) {
                    // Only the first connected device is handed on; any further connected devices
                    // are ignored.
                    BluetoothDevice connectedDevice = (BluetoothDevice) devices.get(0);
                    WearableManager.getInstance().丨丨LLlI1(connectedDevice);
                    Log.d("App/Application", "[wearable][onCreate], BTNoticationApplication WearableManager connect!");
                    if ((connectedDevice != null) && (connectedDevice.getAddress() != null)) {
                        WearableManager.getInstance().lI丨lii();
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
        }
    };


    private DevConnState listenerManager = new DevConnState();
    /**
     * The no-arg Handler binds to the looper of the thread that builds the Application, which is
     * the main thread; handleMessage only defers to the base class, so posted Runnables run but
     * plain messages are dropped.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Starts at 1 and is overwritten with 1 or 5 by initBleState; isConnected counts only the
     * value 3, which must arrive through setConnectState.
     */
    private int connectState = 1;


    /**
     * The SyncNotifier logger is fully configured before OtaSdk.init receives it, and OtaManager
     * is initialised after the SDK.
     */
    private void initOtaSdk() {
        SyncNotifier logPrinter = new SyncNotifier();
        logPrinter.setLogEnabled(true);
        logPrinter.setSaveLog(true);
        logPrinter.setTag("OTA");
        logPrinter.setLogLevel(6);
        LogConfig.logWithCaller = 6;
        LogConfig.debugEnabled = true;
        OtaSdk.init(this, logPrinter);
        OtaManager.init(this, true);
    }

    /**
     * Runs only in the main process, through initAppComponents, so ImageLoader stays uninitialised
     * in other processes.
     */
    private void initImageLoader() {
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(config);
    }

    /**
     * With notifyForDescendants set to true, a change to any URI under Settings.System fires
     * onChange, and the Handler created here delivers it on the calling thread's looper.
     */
    private void registerSettingsObserver() {
        settingsObserver = new SettingsObserver(this, new Handler());
        getApplicationContext()
                .getContentResolver()
                .registerContentObserver(
                        Settings.System.CONTENT_URI, true, settingsObserver);
    }

    private void connectWearable() {
        if (WearableManager.getInstance().丨l丨() == 0) {
            WearableManager.getInstance().丨丨();
        }
    }

    /**
     * DebugLog is switched off here, so DebugLog calls made earlier in initAppServices and
     * attachBaseContext still take effect.
     */
    private void initBleState() {
        DebugLog.setEnabled(false);
        CEProxyManager.init(this.getApplicationContext());
        // no saved device address -> 1, otherwise 5
        connectState = PreferenceStore.getInstance()
                .getBlueAddress()
                .equals("") ? 1 : 5;
        Logger.log("devble", "=devConnState==" + connectState + "==" + PreferenceStore.getInstance().getBlueAddress().equals(""));
    }

    /**
     * Only the database manager is initialised here; the Bluetooth service itself is started by
     * initBleManager.
     */
    private void initBleService() {
        DatabaseManager.getInstance().init(this);
    }

    /**
     * Each subscription gets its own listener that forwards every message to its emitter;
     * setCancellable removes that same listener when the subscriber disposes, so no listener
     * outlives its subscription.
     */
    private void bindEmitter(ObservableEmitter<Message> emitter) {
        PhoneMessageHandler.MessageListener blueData = message -> emitMessage(emitter, message);
        addBlueListener(blueData);
        emitter.setCancellable(() -> dispatchBlueData(blueData));
    }

    /**
     * getInstance() is already set by this point; the first and third UUID strings passed to
     * BleLinker are identical.
     */
    private void initBleCharacteristics() {
        BleManager.getInstance().init(BTNotificationApplication.getInstance());
        BleLinker.setUuids("72360001-B5A3-F3C9-60A9-345E2E4DA212",
                "72360003-B5A3-F3C9-60A9-345E2E4DA212",
                "72360001-B5A3-F3C9-60A9-345E2E4DA212",
                "72360002-B5A3-F3C9-60A9-345E2E4DA212");
    }

    /**
     * Disabling and then re-enabling the component makes the system treat the listener as newly
     * enabled, and DONT_KILL_APP keeps this process alive during the switch; this always runs, so
     * a listener found in the enabled list gets toggled twice.
     */
    private void resetNotificationReceiver() {
        ComponentName componentName = new ComponentName(this, NotificationReceiver18.class);
        PackageManager packageManager = getPackageManager();
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Connection and read each time out after 8000 ms, and every OkHttpUtils request goes through
     * HttpInterceptor.
     */
    private void initHttpClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(8000, TimeUnit.MILLISECONDS)
                .readTimeout(8000, TimeUnit.MILLISECONDS)
                .addInterceptor(new HttpInterceptor())
                .build();
        OkHttpUtils.initClient(client);
    }


    /**
     * initBleManager runs first, so the Bluetooth service binding begins before the HTTP and image
     * setup.
     */
    public void initAppComponents() {
        L.logError("------ 手机系统当前语言: ------>" + getSystemLanguage());
        initBleManager();
        initHttpClient();
        initImageLoader();
    }


    public void initAppServices() {
        // onCreate and V2MainActivity both call this; the services are set up once per application.
        if (appServicesStarted) {
            return;
        }
        appServicesStarted = true;
        //initial wearable
        AppContextHolder.getInstance().init(this);
        // The same wearable_config resource is loaded again later by FeatureConfig; the wearable
        // connect is only tried when init reports success.
        boolean initResult = WearableManager.getInstance()
                .init(true, getApplicationContext(), null, R.xml.wearable_config);
        Log.d("App/Application", "WearableManager init " + initResult);
        if (initResult) {
            connectWearable();
        }

        //判断服务是否运行，如果没有运行，则启动服务
        if (!MainService.isRunning()) {
            Log.i("App/Application", "start MainService!");

            OSUtils.startServiceCompat(
                    getApplicationContext(), new Intent(getApplicationContext(), MainService.class));
        }

        //调用关闭、打开监听以接收通知的接口
        String strListener =
                Settings.Secure.getString(
                        getContentResolver(), "enabled_notification_listeners");
        Log.i("App/Application", "strListener = " + strListener);
        // The setting holds a list of enabled listener components and is null when none are set;
        // the toggle happens only when this app's listener appears in it.
        if ((strListener != null)
                && (strListener.contains("com.mirodex.qdfitpro/com.jalrarel.app.notification.NotificationReceiver18"))) {
            ComponentName componentName =
                    new ComponentName(this, NotificationReceiver18.class);
            PackageManager pm = getPackageManager();
            pm.setComponentEnabledSetting(
                    componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Log.i("App/Application", "setComponentEnabledSetting");
        }

        // init feature configuration
        FeatureConfig.loadConfig(instance, R.xml.wearable_config);
        Log.d("abc", "new Branch");

        //XUI初始化
        XUI.init(BTNotificationApplication.this);
        XUI.debug(true);

        //Activity生命周期监听
        registerActivityLifecycleCallbacks(new ForegroundWatcher());

        DebugLog.log("initActivity: " + ProcessUtil.getProcessName(BTNotificationApplication.this));
        // Everything above and the calls after this if/else run in every process that creates the
        // Application; only initAppComponents is restricted to the process whose name equals the
        // package name.
        if (!getPackageName().equals(ProcessUtil.getProcessName(BTNotificationApplication.this))) {
            L.logError("不是主进程, 不需要初始化");
            if ((getPackageName() + ":talsaro").equals(ProcessUtil.getProcessName(BTNotificationApplication.this))) {
            }
        } else {
            initAppComponents();
        }

        // These steps run in this order in every process; initBleCharacteristics depends on
        // getInstance(), which attachBaseContext has already set.
        initBleState();
        initBleService();
        onBluetoothReady();
        initOtaSdk();
        initBleCharacteristics();
        registerSettingsObserver();
        resetNotificationReceiver();
    }

    /**
     * The platform calls this before onCreate, so storing the instance here makes getInstance
     * usable during the earliest callbacks.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = BTNotificationApplication.this;
        DebugLog.log("app attachBaseContext: " + android.os.Process.myPid() + "this: " + instance);
    }

    /**
     * The service is both started and bound, so it keeps running after the anonymous connection is
     * gone; the bind result is only logged.
     */
    public void startBlueService() {
        startService(new Intent(this, BlueToothService.class));
        boolean b = bindService(new Intent(this, BlueToothService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                L.logErrorWithTag("dev_ble", "-- BlueToothService 连接成功 --");
                serviceMessenger = new Messenger(service);
                Message msg = new Message();
                // replyTo wraps bleReceiver, giving the service a Messenger that leads back to
                // this process's PhoneMessageHandler.
                msg.what = -10000;
                msg.replyTo = new Messenger(bleReceiver);
                try {
                    serviceMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    L.logErrorWithTag("dev_ble", "APP主进程向 BlueToothService 发送消息失败:");
                    L.logErrorWithTag("dev_ble", "异常信息: " + e.toString());
                }

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                L.logErrorWithTag("dev_ble", "-- BlueToothService 服务断开连接 --");
            }
        }, Service.BIND_AUTO_CREATE);
        L.logErrorWithTag("dev_ble", "b= " + b);
    }

    /**
     * bleReceiver must exist before the binding connects, because onServiceConnected wraps it in
     * the reply Messenger.
     */
    public void initBleManager() {
        bleReceiver = new PhoneMessageHandler();
        startBlueService();
    }

    /**
     * The log file settings are applied only after initAppServices, so Logger calls made during
     * setup, such as in initBleState, happen before the file configuration exists.
     */
    @Override
    public void onCreate() {
        Log.d("App/Application", "onCreate(), BTNoticationApplication create!");
        Log.d("App/Application", "onCreate(), SDK level = " + Build.VERSION.SDK_INT);
        Log.d(
                "App/Application",
                "onCreate(), LE support = "
                        + getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE));
        super.onCreate();
        instance = this;

        DevicePrefs.isFirstEnter(this);

        initAppServices();

        final long currentTimeMillis = System.currentTimeMillis();
        // The file name comes from the day the process starts, in yyyy-MM-dd form plus ".log", so
        // a process that runs past midnight keeps writing to the earlier day's file.
        final String format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(currentTimeMillis));
        Log.d("App/Application", "mobile ======= " + android.os.Build.BRAND);
        String file = getExternalFilesDir(null).getAbsolutePath();
        Logger
                .config()
                .setLogDir(file)
                .setFileName(format + ".log")
                .setWriteFile(true)
                .setPrintConsole(true)
                .apply();
    }

    /**
     * Returns the language code of the locale in the current resources configuration, and needs
     * instance to be set.
     */
    public static String getSystemLanguage() {
        return getInstance().getResources().getConfiguration().locale.getLanguage();
    }

    public static BTNotificationApplication getInstance() {
        return instance;
    }

    public static boolean isDebugBuild() {
        return false;
    }

    /**
     * Used as the emitter's cancel action; it only removes the listener from PhoneMessageHandler.
     */
    private void dispatchBlueData(PhoneMessageHandler.MessageListener blueData) {
        removeBlueListener(blueData);
    }

    private static void emitMessage(ObservableEmitter<Message> emitter, Message message) {
        emitter.onNext(message);
    }

    private void onBluetoothReady() {

    }

    /********************************数据回调******************************************/

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void removeBlueListener(PhoneMessageHandler.MessageListener receiveBlueDataListen) {
        L.logErrorWithTag("DEV_AddBlueListen","removeReceiveBlueDataListen");
        PhoneMessageHandler.removeListener(receiveBlueDataListen);
    }

    public PhoneMessageHandler getBleManager() {
        return bleReceiver;
    }

    public int getConnectState() {
        return connectState;
    }

    public void addBlueListener(PhoneMessageHandler.MessageListener addBlueListener) {
        L.logErrorWithTag("DEV_AddBlueListen","addBlueListen");
        PhoneMessageHandler.addListener(addBlueListener);
    }

    public DevConnState getListenerManager() {
        return listenerManager;
    }

    /**
     * Only state 3 counts as connected; the 1 and 5 set by initBleState both read as not
     * connected.
     */
    public boolean isConnected() {
        return connectState == 3;
    }

    public Messenger getServiceMessenger() {
        return serviceMessenger;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    /**
     * Each subscriber adds its own listener when it subscribes, so messages that arrive before
     * subscribing are not replayed, and they are emitted on whichever thread PhoneMessageHandler
     * calls its listeners.
     */
    public Observable<Message> observeBlueData() {
        return Observable.create(emitter -> bindEmitter(emitter));
    }


    /**
     * Any system setting change reloads the whole settings object; selfChange and the changed URI
     * are not examined.
     */
    public class SettingsObserver extends ContentObserver {
        Context context;

        public SettingsObserver(Context c, Handler handler) {
            super(handler);
            context = c;
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            SettingsManager.getInstance().getSettings().reload();
        }

    }

    /**
     * Compares running process names with processName on each start command and shows toasts when
     * the start matches and when the task is removed from recents.
     */
    public class CheckExitService extends Service {
        private String processName;

        @Override
        public void onCreate() {
            super.onCreate();
            Toast.makeText(this, "App检测服务开启了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            ActivityManager manager = (ActivityManager) getSystemService(
                    Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
            for (int i = 0; i < processInfos.size(); i++) {
                if (processName.equals(processInfos.get(i).processName)) {
                    // 说明应用的进程已经在运行
                    Toast.makeText(this, "app还在运行中", Toast.LENGTH_LONG).show();
                }
            }
            // START_NOT_STICKY means the system does not recreate this service after killing it
            // unless a new start intent arrives.
            return Service.START_NOT_STICKY;
        }

        @Override
        public void onTaskRemoved(Intent rootIntent) {
            super.onTaskRemoved(rootIntent);
            Log.e("this", "App要退出了");
            Toast.makeText(this, "App要退出了", Toast.LENGTH_SHORT).show();
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            // Returning null means clients cannot bind; the service can only be started.
            return null;
        }
    }
}
