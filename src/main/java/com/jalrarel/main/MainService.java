/*
 * Keeps a Bluetooth LE link to a saved wearable from a long-running Android service. It scans with
 * FastBle, connects, tunes the link and publishes state through EventBus, the application
 * singleton and a foreground notification. onCreate seeds notification settings, registers
 * broadcast receivers and calls initBluetooth. onStartCommand then refreshes the notification and
 * calls autoConnectDevice. A ReConnectThread polls the shared connection state and posts a
 * BleEvent, which onBleEvent turns into disconnect-and-rescan. Disconnect and failure paths post
 * event 11003, which re-enters autoConnectDevice. Integer EventBus events also drive find-phone
 * ringing, remote camera and media keys.
 */
package com.jalrarel.main;

import app.notification.NotificationActionHandler;
import notification.CallStateListener;
import notification.NotificationSettings;

import app.cyvefen.PrefsHelper;
import app.cyvefen.BitUtil;
import cyvefen.NotificationHelper;

import app.ble.command.BleController;
import app.ble.command.BleCommandManager;
import app.ble.command.BleDataSync;
import ble.link.TransferQueue;
import app.ble.command.ManufacturerInfo;
import app.ble.command.ProtocolCodes;

import app.callback2.StateListener;
import app.holder.IndexedValue;
import app.common.util.PreferenceStore;
import app.widget.FloatViewManager;
import ble.link.BleLinker;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import util.log.Logger;
import ble.link.HexUtils;
import app.ble.scan.ScanRecord;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.scan.BleScanRuleConfig;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Telephony;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.mediatek.ctrl.notification.IL1Iii_2;
import com.mediatek.wearable.Iu4e28L_2;
import com.jalrarel.app.notification.NotificationReceiver;
import com.jalrarel.app.notification.SmsService;
import com.jalrarel.app.notification.SystemNotificationService;
import com.mirodex.common.utils.CommonUtils;
import com.mirodex.common.utils.OSUtils;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.V2MainActivity;
import com.mirodex.qdfitpro.bean.event.BleEvent;
import com.mirodex.qdfitpro.ui.device.RingService;
import com.mirodex.qdfitpro.ui.home.weather.WeatherLocationServices;
import com.mirodex.qdfitpro.utils.ble.BleConstants;
import com.mirodex.qdfitpro.utils.ble.BlueToothStateReceiver;
import com.mirodex.qdfitpro.utils.remotecamera.CameraState;
import com.mirodex.qdfitpro.utils.remotecamera.RemoteCamera;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Other code reaches the running service through the static instance rather than through binding,
 * since onBind returns null.
 */
public final class MainService extends Service {
	
	private static final String TAG = "App/MainService devble";
	
	
    /**
     * Resolved once at class load, so the application singleton must already exist before anything
     * touches this class.
     */
    private static final Context appContext = BTNotificationApplication.getInstance().getApplicationContext();
	/**
	 * Set in onCreate and returned by getInstance2; the GATT callbacks also go through it to reach
	 * setState.
	 */
	private static MainService instance;
 
	/**
	 * True from onCreate until onDestroy; startSmsService2 and startCallService2 use it to decide
	 * whether to start the service first.
	 */
	private static boolean running = false;
	public static boolean connectionEnabled;
	private static NotificationReceiver notificationReceiver = null;
	private NotificationActionHandler notificationListener;
	private boolean smsActive = false;
	private boolean callServiceActive = false;
	private boolean notificationShown;
	private SmsService smsService = null;
	private SystemNotificationService systemNotificationService = null;
	private CallStateListener phoneStateListener = null;
	/**
	 * A value of -1 means no battery reading yet; updateNotification2 then shows the plain
	 * connected icon and the generic ticker text.
	 */
	private int batteryLevel = -1;
	Handler mainHandler = new Handler(Looper.getMainLooper());


	/**
	 * Fed by event 11090 in onServiceEventMainThread, which always passes true for the second
	 * argument.
	 */
	private StateListener batteryListener = new StateListener() {
		
		@Override
		public void onStateChanged(int value, boolean isTimerEvent) {
			Log.d(TAG, "onBatteryValueChanged() value = " + value);
			batteryLevel = value;
			// Only timer-driven updates rebuild the notification; other callers just store the
			// level for the next rebuild.
			if(isTimerEvent){
				updateNotification2();
			}
		}
	};
	/**
	 * Used by updateConnectionNotification for both notify and startForeground, so each state
	 * change replaces the one foreground notification instead of adding another.
	 */
	private static int notificationId = 123321;
	private NotificationHelper notificationHelper;

	/**
	 * One receiver serves both filters set up in registerReceivers. The sync query, handshake
	 * failure, ACK timeout and parser error actions are handled first, whatever else holds. Every
	 * other action depends on the gate further down.
	 */
	private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
            Log.d(TAG, "MainService onReceive action = " + action);
			if ("com.jalrarel.ACTOIN_QUERY_SMARTWATCH_SYNC_DATA".equals(action)) {
				return;
			}
			// Each of these early branches only shows a toast and returns, so none of them is
			// affected by the connection gate below.
			if ("com.jalrarel.shake_hand_fail".equals(action)) {
				Toast.makeText(appContext,
						R.string.shake_hand_fail, Toast.LENGTH_SHORT).show();
				return;
			}

			// The call with an empty string runs before the toast.
			if ("Wearable.SPP_ACK.TIMEOUT".equals(action)) {
				Iu4e28L_2.丨lL().ll丨L1ii("");
				Toast.makeText(appContext, 
						R.string.spp_ack_timeout, Toast.LENGTH_LONG).show();
				return ;
			}
			
			if ("Wearable.ReadDataParser.Error".equals(action)) {
				String log = intent.getStringExtra("ErrorLog");
				Toast.makeText(appContext, 
						log, Toast.LENGTH_LONG).show();
				return ;
			}
			
			// When Iu4e28L_2.丨lL().L丨lLLL() returns false, every action reaching this point gets
			// the ...FALSE reply broadcast, whichever action it was. The same call also decides in
			// updateNotification2 whether the status notification is shown.
			if (Iu4e28L_2.丨lL()
					.L丨lLLL()) {
				// Answers the connection query with the ...TRUE broadcast and stops there.
				if ("com.jalrarel.QUERY_MTK_BLUETOOTH_CONNECTION".equals(action)) {
					Intent broadcastIntent = new Intent();
					broadcastIntent.setAction("com.jalrarel.QUERY_BLUETOOTH_CONNECTION_TRUE");
					appContext.sendBroadcast(broadcastIntent);
					return ;
				}
				if ("com.jalrarel.ACTION_BLUETOOTH_SEND_EXCD_CMD".equals(action)) {
					String excd = new String();
					String excdData = new String();
					try {
						byte[] data = intent
								.getByteArrayExtra("EXTRA_DATA");
						// A missing EXTRA_DATA makes data null; the resulting NullPointerException
						// is caught by the catch below, so the receiver does not crash.
						String strData = new String(data);
						Log
								.i(TAG,
										"GET EXCD CMD FROM THRIDPARTY:"
												+ Arrays.toString(data));
						// everything after the fifth space belongs to the command data
						int space = 0;
						// Characters up to and including the fifth space go to excd, the rest to
						// excdData. For example, "a b c d e xyz" gives excd "a b c d e " and
						// excdData "xyz". With fewer than five spaces, the whole string lands in
						// excd and excdData stays empty.
						for (int i = 0; i < strData.length(); ++i) {
							char tmp = strData.charAt(i);
							if (space == 5) {
								excdData = excdData + tmp;
								continue;
							}
							excd = excd + tmp;
							if (tmp == 0x20) {
								++space;
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("com.jalrarel.ACTION_BLUETOOTH_SEND_EXCD_DATA"
						.equals(action)) {
					Log.i(TAG,
							"GET EXCD DATA FROM THRIDPARTY: RETURN");
				} else if ("com.jalrarel.ACTION_BLUETOOTH_SEND_MREE_CMD".equals(action)) {
					try {
						byte[] data = intent
								.getByteArrayExtra("EXTRA_DATA");
						Log
								.i(TAG,
										"GET MREE CMD FROM THRIDPARTY:"
												+ Arrays.toString(data));
						// Both scratch arrays are sized to the input because neither part can be
						// longer than the whole. The two counters then size the exact copies made
						// below.
						byte[] tempModid = new byte[data.length];
						byte[] tempMreeData = new byte[data.length];
						int space = 0;
						int mreeIndex = 0;
						int indexModid = 0;
						for (int i = 0; i < data.length; ++i) {
							if (space == 5) {
								tempMreeData[mreeIndex] = data[i];
								++mreeIndex;
								continue;
							}
							tempModid[indexModid] = data[i];
							++indexModid;
							// The same fifth-space split as the EXCD branch, on raw bytes. For "m
							// 1 2 3 4 XY", modid gets the first 10 bytes and mreedata gets "XY".
							if (data[i] == 0x20) {
								++space;
							}
						}
						byte[] modid = new byte[indexModid];
						byte[] mreedata = new byte[mreeIndex];
						System.arraycopy(tempModid, 0, modid, 0, indexModid);
						System.arraycopy(tempMreeData, 0, mreedata, 0, mreeIndex);
						new String(modid);

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("com.jalrarel.ACTION_BLUETOOTH_SEND_MREE_DATA"
						.equals(action)) {
					Log.i(TAG,
							"GET MREE DATA FROM THRIDPARTY: TETURN");
				}
				return;
			} else {
				// Only the local parameter is replaced; the received intent itself is untouched.
				intent = new Intent();
				intent.setAction("com.jalrarel.QUERY_BLUETOOTH_CONNECTION_FALSE");
				appContext.sendBroadcast(intent);
			}
		}
	};

	/**
	 * Starts at -1 so the first updateConnectionNotification call always posts, as long as the
	 * application state differs from -1.
	 */
	private int lastConnectionState = -1;

	/**
	 * Created lazily by autoConnectDevice or onBluetoothOn, and stopped and nulled on Bluetooth
	 * off and in onDestroy. At most one is live at a time.
	 */
	private ReConnectThread reConnectThread;
	private Vibrator vibrator;
	RingService ringService ;
	private int bluetoothState = BluetoothAdapter.STATE_OFF;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter = null;
    private BluetoothDevice bluetoothDevice;
	/**
	 * autoConnectDevice compares this field with 2 and 3 to skip a new attempt; setState writes
	 * the application singleton's state instead.
	 */
	public int connectState = 1;
	/**
	 * Event 11121 opens the remote camera only when this is true; otherwise it posts a permission
	 * request BleEvent.
	 */
	public boolean cameraPermitted = false;
	private BlueToothStateReceiver bluetoothStateReceiver;
	
	@SuppressLint("MissingPermission")
	private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi,
				byte[] scanRecord) {
			String address  = PreferenceStore.getInstance().getBlueAddress();
			String deviceAddress = device.getAddress();
			if ( BTNotificationApplication.getInstance().getConnectState() == 3){
				bluetoothAdapter.stopLeScan(leScanCallback);
			}
			if (deviceAddress.equals(address)){
				PreferenceStore.getInstance().getBindDeviceType();
			}
		}
	};
	/**
	 * A value of 0 makes ReConnectThread skip its attempts; a successful connection sets it back
	 * to 1.
	 */
	private int reConnectStatus = 1;
	/**
	 * Vibrator pattern in milliseconds: no delay, 500 on, 1000 off, 500 on. showFindPhoneDialog
	 * repeats it from index 0 until stopRing cancels it.
	 */
	private long vibratePattern[] = {0, 500, 1000, 500};
	private BleDevice connectedDevice;
	/**
	 * Set from onScanStarted and cleared by stopBleScan; startScan uses it to cancel a scan still
	 * in progress before starting a new one.
	 */
	private boolean bleScanning = false; 
	/**
	 * Receives startScan results. onDeviceScanned fires for each newly accepted device,
	 * onDeviceListChanged passes the whole accepted list, and onScanResults fires when the scan
	 * ends.
	 */
	public interface DeviceListener {
		void onDeviceScanned(BleDevice bleDevice,ManufacturerInfo device);
		void onScanResults(List<BleDevice> scanResultList);
		void onDeviceListChanged(List<ManufacturerInfo> deviceList);
	}
	/**
	 * Accepted advertisers of the current scan, cleared at the start of each startScan; also used
	 * to drop repeat sightings of the same BluetoothDevice.
	 */
	List<ManufacturerInfo> scannedDevices = new ArrayList<>();
	private List<BleDevice> bleDevices = new ArrayList<>();
	public MainService() {
		Log.i(TAG, "MainService(), " +
				"MainService in construction!");
	}
	
	/**
	 * Undoes initBluetooth's receiver and EventBus registrations and drops foreground status.
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
	 * this must only follow initBluetooth.
	 */
	private void releaseBluetooth(){
		unregisterReceiver(bluetoothStateReceiver);
		EventBus.getDefault().unregister(this);
		stopForeground(true);
	}
	
	/**
	 * Passes a fresh handler to IL1Iii_2.L丨lLLL; stopNotificationService2 passes null to the same
	 * call.
	 */
	private void startNotificationService2() {
		Log.i(TAG, "startNotificationService()");
		notificationListener = new NotificationActionHandler();
		IL1Iii_2.L丨lLLL(notificationListener);
	}
	
	private void stopNotificationService2() {
		Log.i(TAG, "stopNotificationService()");
		IL1Iii_2.L丨lLLL(null);
		notificationListener = null;
	}

	/**
	 * Only installs the FastBle scan rule; the scan itself starts in startScan. The name match is
	 * fuzzy (first argument true), the MAC filter is the saved address, and the scan times out
	 * after 12 s.
	 */
	private void startScanForDevice(String macAddress,String macName) {
		BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
				.setServiceUuids(null)
				.setDeviceName(true,macName)
				.setDeviceMac(macAddress)
				.setAutoConnect(false)
				.setScanTimeOut(12000L)
				.build();
		BleManager.getInstance().initScanRule(scanRuleConfig);
	}
	/**
	 * Reverses showFindPhoneDialog: it cancels the looping vibration, stops the ringtone, fetching
	 * the RingService instance if the field is still null, and removes the floating view.
	 */
	@SuppressLint("MissingPermission")
	private void stopRing() {
		if (vibrator != null) {
			vibrator.cancel();
		}
		if (ringService != null) {
			ringService.stopRingtone();
		} else {
			ringService = RingService.getInstance();
			if (ringService != null) {
				ringService.stopRingtone();
			}
		}
		
		if(FloatViewManager.getInstance(this).isShowing()){
			FloatViewManager.getInstance(appContext).removeFloatView();
		}
	}
	/**
	 * The first filter is registered with no export flag. The second, for in-app actions, uses
	 * RECEIVER_NOT_EXPORTED on API 33 and later. Both registrations share actionReceiver, and the
	 * single unregisterReceiver in onDestroy removes both.
	 */
	private void registerReceivers() {
		Log.i(TAG, "registerService()");
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalrarel.QUERY_MTK_BLUETOOTH_CONNECTION");
		filter.addAction("com.jalrarel.ACTOIN_QUERY_SMARTWATCH_SYNC_DATA");
		filter.addAction("com.jalrarel.ACTION_BLUETOOTH_SEND_EXCD_CMD");
		filter.addAction("com.jalrarel.ACTION_BLUETOOTH_SEND_EXCD_DATA");
		filter.addAction("com.jalrarel.ACTION_BLUETOOTH_SEND_MREE_CMD");
		filter.addAction("com.jalrarel.ACTION_BLUETOOTH_SEND_MREE_DATA");
		registerReceiver(actionReceiver, filter); 
		IntentFilter appFilter = new IntentFilter();
		appFilter.addAction("com.jalrarel.shake_hand_fail");
		appFilter.addAction("Wearable.ReadDataParser.Error");
		appFilter.addAction("Wearable.SPP_ACK.TIMEOUT");
		if (Build.VERSION.SDK_INT >= 33) {
			// 4 == Context.RECEIVER_NOT_EXPORTED
			registerReceiver(actionReceiver, appFilter, 4);
		} else {
			registerReceiver(actionReceiver, appFilter);
		}
		// Adds BleController as a BleLinker listener before any connection is made.
		BleLinker.getInstance().addListener(BleController.getInstance());
		registerBatteryReceivers();
		startNotificationService2();
	}
	
	/**
	 * One SystemNotificationService is registered three times with single-action filters; the one
	 * unregisterReceiver in onDestroy removes every one of those filters.
	 */
	private void registerBatteryReceivers(){
		systemNotificationService = new SystemNotificationService();

		IntentFilter batteryLow = new IntentFilter(Intent.ACTION_BATTERY_LOW);
		registerReceiver(systemNotificationService, batteryLow);
	
		IntentFilter powerConnect = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
		registerReceiver(systemNotificationService, powerConnect);
		
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// state as soon as it is registered.
		IntentFilter powerChange = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(systemNotificationService, powerChange);
	}
	
	/**
	 * startService only queues the start; onCreate runs later on the main thread, so instance is
	 * not set when this returns.
	 */
	private static void startMainService2() {
		Log.i(TAG, "startMainService()");
		appContext.startService(new Intent(appContext, MainService.class));
	}
	
    /**
     * Shows or cancels the battery-status notification, based on the same gate call that
     * actionReceiver uses. The app_name string resource id doubles as the notification id. Any
     * exception is printed and swallowed, so a failed update leaves the previous notification in
     * place.
     */
    private void updateNotification2() {
        try{
        	
        boolean showNotification = Iu4e28L_2.丨lL().L丨lLLL();
        Log.i(TAG, "updateNotification(), showNotification=" + showNotification);
        NotificationManager notManager = (NotificationManager) appContext.getSystemService(NOTIFICATION_SERVICE);
        
        if (showNotification) {
            final int iconID;
            // Icon bands: below 0 gives the connected icon, 0 to 32 the 0 icon, 33 to 65 the 33
            // icon, 66 to 99 the 66 icon, and 100 or more the 100 icon. For example, 45 picks
            // ic_battery_status_33.
            if (batteryLevel < 0) {
                iconID = R.drawable.ic_connected_status;
            } else if (batteryLevel < 33) {
                iconID = R.drawable.ic_battery_status_0;
            } else if (batteryLevel < 66) {
                iconID = R.drawable.ic_battery_status_33;
            } else if (batteryLevel < 100) {
                iconID = R.drawable.ic_battery_status_66;
            } else {
                iconID = R.drawable.ic_battery_status_100;
            }
            appContext.getText(R.string.notification_content);
            // The level is rounded to the nearest ten with integer division. For 45 this is
            // (45+5)/10*10 = 50; for 44 it is 49/10*10 = 40.
            CharSequence tickerText = batteryLevel < 0 ? appContext.getText(R.string.notification_ticker_text) : appContext.getString(R.string.notification_ticker_battery, Integer.valueOf(((batteryLevel + 5) / 10) * 10));
            Intent notificationIntent = new Intent(appContext, V2MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent;
            // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used
            // there; older versions replace any earlier intent with FLAG_CANCEL_CURRENT.
            if (Build.VERSION.SDK_INT >= 31) {
                contentIntent = PendingIntent.getActivity(appContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(appContext, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            }
            Notification notification;
            // On API 26 and later, notificationHelper builds the notification and the ticker and
            // ongoing flag are then set by hand. Older versions use Notification.Builder directly.
            if (Build.VERSION.SDK_INT >= 26) {
                notification = notificationHelper.buildNotification(appContext.getText(R.string.notification_title).toString(), tickerText.toString(), iconID, contentIntent);
                notification.tickerText = tickerText;
                notification.flags |= Notification.FLAG_ONGOING_EVENT;
            } else {
            notification = new Notification.Builder(this)
            		.setContentTitle(appContext.getText(R.string.notification_title)) //前两行合起来显示的标题，字体稍微大一些
                    .setContentText(tickerText) //通知内容
                    .setSmallIcon(iconID)  //状态栏小图标
                    .setTicker(tickerText) //通知栏上的滚动文字
                    .setOngoing(true)//不可滑动清除
                    .setContentIntent(contentIntent) //意图
                    .build();
            }
            // Cancels an already-shown notification before posting the new one under the same id.
            if (notificationShown) {
            	notManager.cancel(com.whieenz.R.string.app_name);
            }
            Log.i(TAG, "updateConnectionStatus(), show notification=" + notification);
            notManager.notify(com.whieenz.R.string.app_name, notification);
            notificationShown = true;
        } else if (notificationShown) {
        	notManager.cancel(com.whieenz.R.string.app_name);
            notificationShown = false;
            Log.i(TAG, "updateConnectionStatus(),  cancel notification id=" + com.whieenz.R.string.app_name);
        }
        }catch(Exception e){
        	e.printStackTrace();
        }
    }
    

	 /**
	  * Rings, vibrates in a loop and shows a floating view. The overlay-permission result is only
	  * logged, so createFloatView is called whether or not overlay permission is granted.
	  */
	 @SuppressLint({"NewApi", "MissingPermission"})
	private void showFindPhoneDialog() {
		 
		 Logger.i("dev","=showFindPhoneDialog=BleData=checkOverlayPermission="+CommonUtils.checkOverlayPermission(this));
		 CommonUtils.checkOverlayPermission(this);
		 
		if(ringService != null) {
			ringService.startRingtone();
		}else{
			ringService = RingService.getInstance();
			if (ringService!=null) {
				ringService.startRingtone();
			}
		}
		// The vibrator is fetched once and kept, so stopRing can cancel the same instance.
		if(vibrator == null)vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(vibratePattern, 0);
		FloatViewManager.getInstance(this).createFloatView(this);
	 }

    
	/**
	 * Rebuilds the foreground notification only when the application's connect state has changed
	 * since the last call. State 3 shows the connected text, 2 the connecting text, and any other
	 * value the disconnected text.
	 */
	private void updateConnectionNotification() {
        // This early return keeps repeated EventBus posts for the same state from rebuilding and
        // re-posting the notification.
        if (lastConnectionState == BTNotificationApplication.getInstance().getConnectState()) return;
        int currentState = BTNotificationApplication.getInstance().getConnectState();
        lastConnectionState = currentState;
        String contentText;
        if(currentState == 3){
        	contentText = getString(R.string.str_device_status_connected);
		}else if(currentState == 2){
			contentText = getString(R.string.str_device_status_connecting);
		}else{
			contentText = getString(R.string.str_device_status_disconnected);
		}
		Log.d("devnotification", "===contentText=="+contentText+"=currentState="+currentState);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setComponent(new ComponentName("com.mirodex.qdfitpro", "com.mirodex.qdfitpro.V2MainActivity"));

		PendingIntent pendingIntent;
		// Same PendingIntent mutability rule as in updateNotification2.
		if (Build.VERSION.SDK_INT >= 31) {
			pendingIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		} else {
			pendingIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		}
        Notification notification = notificationHelper.buildNotification(getString(com.whieenz.R.string.app_name), contentText, R.drawable.ic_vector_app_icon_about,pendingIntent); //创建自定义Notification
		NotificationHelper.getNotificationManager(this).notify(notificationId, notification); //创建通知
		// Calling startForeground with the same id on each state change keeps the service in the
		// foreground and updates the shown text.
		startForeground(notificationId, notification);
    }

	/**
	 * When the service is not yet created, this starts it and still returns null on this call.
	 * Callers outside the service must handle a null result.
	 */
	public static MainService getInstance2() {
		if (instance == null) {
			Log.i(TAG, "getInstance(), "
					+ "Main service is null.");
			startMainService2();
		}

		return instance;
	}

	/**
	 * Does not connect by itself; it only starts or resumes ReConnectThread, which later triggers
	 * the scan-and-connect path. synchronized keeps two callers from both creating a thread while
	 * reConnectThread is null.
	 */
	@SuppressLint("MissingPermission")
	private synchronized void autoConnectDevice() {
		Logger.i(TAG, "[autoConnectDevice] start");
		String address = PreferenceStore.getInstance().getBlueAddress();
		// Each guard only logs and returns, so a missing or malformed saved address never starts a
		// reconnect loop.
		if (TextUtils.isEmpty(address)) {
			Logger.i(TAG, "[autoConnectDevice] address is null");
		} else if (!BluetoothAdapter.checkBluetoothAddress(address)) {
			Logger.i(TAG, "[autoConnectDevice] invalid BT address");
		} else if (connectState == 2) {
			//正在连接，无须执行连接动作
			Logger.e(TAG, "[autoConnectDevice] ble is connecting");
		} else if (connectState == 3) {
			Logger.i(TAG, "[autoConnectDevice] ble is connected");
		} else {
			// bluetoothAdapter is assigned in initBluetooth, so this relies on onCreate having run
			// before any event or start command reaches here.
			boolean isBTOn = bluetoothAdapter.isEnabled();
			Logger.i(TAG, "[autoConnectDevice] ble is isBTOn="+isBTOn);
			if (!isBTOn){
				Logger.i(TAG, "[autoConnectDevice] BT is off");
			} else {
				try {
					// The first call creates and starts the thread; later calls only set its
					// running flag again.
					if (reConnectThread == null) {
						reConnectThread = new ReConnectThread();
						reConnectThread.start();
						Logger.i(TAG, "[autoConnectDevice] autoConnectThread=start");
					}else {
						reConnectThread.startReconnect();
						Logger.i(TAG, "[autoConnectDevice] autoConnectThread=update");
					}
				} catch (Exception e) {
					Logger.e(TAG, "==重连异常=");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Must run before the first onStartCommand, because it creates notificationHelper, which the
	 * notification methods use, and the adapter, which autoConnectDevice uses.
	 */
	@SuppressLint("MissingPermission")
	private void initBluetooth() {
		// From here on, the @Subscribe methods onBleEvent and onServiceEventMainThread receive
		// posts.
		EventBus.getDefault().register(this);
		notificationHelper = new NotificationHelper(this, getString(com.whieenz.R.string.app_name));
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        bluetoothStateReceiver = new BlueToothStateReceiver();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothStateReceiver, filter);
        // Takes the current adapter state once; later changes arrive through the listener below.
        bluetoothState = bluetoothAdapter.getState();
        bluetoothStateReceiver.setListener(new BlueToothStateReceiver.BluetoothStateListener() {
			@Override
			public void onBluetoothOn() {
				bluetoothState = BluetoothAdapter.STATE_ON;
				try {
					if (reConnectThread == null) {
						reConnectThread = new ReConnectThread();
						reConnectThread.start();
					}else {
						reConnectThread.startReconnect();
					}
				} catch (Exception e) {
					Log.e(TAG, "==重连异常=");
					e.printStackTrace();
				}
			}

			@Override
			public void onBluetoothOff() {
				onBleDisconnected();
				bluetoothState = BluetoothAdapter.STATE_OFF;
				if (reConnectThread != null) {
					reConnectThread.stopReconnect();
					reConnectThread = null;
				}
			}

			@Override
			public void onTurningOn() {
			}
			@Override
			public void onTurningOff() {
			}
		});
	}

	/**
	 * LISTEN_NONE unregisters the listener from TelephonyManager before the listener's own stop
	 * and release.
	 */
	public void stopCallService2() {
		Log.i(TAG, "stopCallService()");
		if (phoneStateListener != null){
			final TelephonyManager phoneManager = (TelephonyManager) appContext.getSystemService(TELEPHONY_SERVICE);
			// The listener is unregistered first so that no call-state callback arrives after
			// stop.
			phoneManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			phoneStateListener.stop();
			phoneStateListener = null;
		}
		
		callServiceActive = false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void setReConnectStatus(int status) {
		reConnectStatus  = status;
	}

	/**
	 * Scans for advertisers whose company field equals BitUtil.toHex("ZX"), using the saved MAC
	 * and name from the "USER" preferences as the scan rule. With a listener, results go to the
	 * caller. With null, as from onBleEvent, a device whose MAC and name both equal the saved
	 * values is connected at once.
	 */
	public void startScan(DeviceListener deviceListener) {
		scannedDevices.clear();
		bleDevices.clear();
		String macAddress =  PrefsHelper.getString(appContext,
				"USER", "MAC");
		String macName =  PrefsHelper.getString(appContext,
				"USER", "MACNAME");
		// The rule must be installed before scan, because BleManager applies the current rule when
		// a scan starts.
		startScanForDevice(macAddress,macName);
		// If a scan is still running, it is cancelled, and this thread sleeps 600 ms so the stack
		// settles before a new scan starts. This blocks the calling thread.
		if (bleScanning){
			stopBleScan();
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
                e.printStackTrace();
            }
		}
		// Results arrive in FastBle's scan callbacks; the method itself returns right after
		// starting the scan.
		BleManager.getInstance().scan(new BleScanCallback() {
			@SuppressLint("MissingPermission")
			@Override
			public void onScanning(BleDevice bleDevice) {
				// Nameless advertisers are dropped before parsing, so they never enter either
				// list.
				if (TextUtils.isEmpty(bleDevice.getName())) return;
				byte[] scanRecord = bleDevice.getScanRecord();
				BluetoothDevice device = bleDevice.getDevice();
				Logger.i("devbledata", "==scanRecord=="+ HexUtils.toHexString(scanRecord));
				ScanRecord data = ScanRecord.parse(scanRecord);
				if (data != null) {
					Logger.i("devbledata", device.getName()+"=data="+data.toString());
					// Builds a ManufacturerInfo from the advertised service UUIDs and manufacturer
					// data, then attaches the device, name, MAC and custom field.
					ManufacturerInfo info = ManufacturerInfo.parseManufacturerData(data.getServiceUuids(),data.manufacturerData);
					info.setDevice(device);
					info.setName(device.getName());
					info.setMac(device.getAddress());
					bleDevice.custom = info.getCustom();
					String deviceName = ProtocolCodes.codeMap.get(info.getDeviceFlag());
					String separator = File.separator;
					info.getCustom();
					info.getName();
					// skip devices that are already in the list
					for (int i = 0; i <scannedDevices.size() ; i++) {
						ManufacturerInfo deviceInfo = scannedDevices.get(i);
						if (device.equals(deviceInfo.getDevice())){
							return;
						}
					}
					
					Logger.i("devbledata","===" + info.getMac() +"=VENDOR_UUID_COMPANY="+ BitUtil.toHex("ZX").equals(info.getCompany()));
					// Only this company match puts a device in scannedDevices; other advertisers
					// are logged and ignored.
					if(BitUtil.toHex("ZX").equals(info.getCompany())){
						Logger.i("devbledata","=manufacturerInfo=="+info);
						scannedDevices.add(info);

						// With a listener, connecting is left to the caller. Without one,
						// connectDevice cancels the scan, so at most one auto-connect happens per
						// scan.
						if (deviceListener != null) {
							deviceListener.onDeviceScanned(bleDevice, info);
						} else {
							// Both saved values must be present and both must match exactly; an
							// empty saved name never matches a named device.
							if (macAddress != null && macName != null &&
									macAddress.equals(device.getAddress()) && macName.equals(device.getName())) {
								connectDevice(bleDevice);
							}
						}
						// bleDevices keeps one entry per BleDevice, as decided by its equals
						// method.
						if (!bleDevices.contains(bleDevice)) {
							bleDevices.add(bleDevice);
						}
						if (deviceListener != null){
							deviceListener.onDeviceListChanged(scannedDevices);
						}
					}
				}
			}
			// A failed start still calls stopBleScan, and bleScanning then stays false, so the
			// next startScan skips the wait.
			@Override
			public void onScanStarted(boolean success) {
				if (!success) {
					stopBleScan();
				}
				bleScanning = success ;
			}

			@Override
			public void onScanFinished(List<BleDevice> scanResultList) {
				if (deviceListener != null){
					deviceListener.onScanResults(scanResultList);
				}
			}

			@Override
			public void onLeScan(BleDevice bleDevice) {
				super.onLeScan(bleDevice);
			}
		});
	}
	
	
	/**
	 * Writes the state code to the application singleton and sets the BleLinker mode. CONNECTED
	 * gives mode 2, CONNECTING gives 1, and the lost, unbind, disconnecting and failed states give
	 * 0. Any other state leaves the mode unchanged.
	 */
	public void setState(BleConstants.STATE state) {
		Logger.i("devtest", "=setState=state.hashCode()="+state.getCode());
		 // A code of 0 is not stored, so the application keeps its previous state for such a
		 // value.
		 if (state.getCode() != 0) {
			 BTNotificationApplication.getInstance().setConnectState(state.getCode());
		 }
        if (state == BleConstants.STATE.CONNECTED) {
            BleLinker.getInstance().setMode(2);
        } else if (state == BleConstants.STATE.CONNECT_LOST) {
            BleLinker.getInstance().setMode(0);
        } else if (state == BleConstants.STATE.CONNECTING) {
            BleLinker.getInstance().setMode(1);
        }else if (state == BleConstants.STATE.UNBIND) {
			BleLinker.getInstance().setMode(0);
		}else if (state == BleConstants.STATE.DISCONNECTING) {//正在断开连接
			BleLinker.getInstance().setMode(0);
		}else if (state == BleConstants.STATE.CONNECT_FAIL) {//连接失败
			BleLinker.getInstance().setMode(0);
		}
	}

	/**
	 * Stopping before starting makes the weather service go through a fresh start instead of only
	 * receiving another start command.
	 */
	public void restartWeatherService() {
		Intent weatherIntent = new Intent(appContext, WeatherLocationServices.class);
		appContext.stopService(weatherIntent);
		appContext.startService(weatherIntent);
	}

	/**
	 * Protocol mode 2 tears down through Iu4e28L_2.丨lL(); every other mode disconnects all FastBle
	 * devices.
	 */
	public void toggleConnection() {
		if (BleCommandManager.getInstance().getProtocolMode() == 2) {
			Iu4e28L_2.丨lL().丨丨LLlI1(null);
			Iu4e28L_2.丨lL().iIlLiL();
		} else {
			BleManager.getInstance().disconnectAllDevice();
		}
	}

	/**
	 * Links BleLinker to this connection, then starts the FastBle GATT connect. Read, write and
	 * notify failures route to onBleDisconnected. The outcome callbacks update both preference
	 * stores, BleLinker, the application state, EventBus and the foreground notification.
	 */
	public void connectDevice(BleDevice bleDevice) {
		Logger.i("dev", "=BleData=connect=start=");
		// Clears the transfer queue's released flag before a new link so queued transfers can go
		// out again.
		TransferQueue.getInstance().released = false;
		BleManager.getInstance().cancelScan();
		// Replaces any earlier error listener, so only the latest connection's failures are
		// handled.
		BleLinker.getInstance().setErrorListener(new BleLinker.ErrorListener() {
			@Override
			public void onNotifyFailure(String s) {
				onBleDisconnected();
			}

			@Override
			public void onWriteFailure(String s) {
				onBleDisconnected();
			}

			@Override
			public void onReadFailure(String s) {
				onBleDisconnected();
			}
		});
		// The command proxy is told one second after BleLinker reports connected, not in
		// onConnectSuccess.
		BleLinker.getInstance().setStateListener(new BleLinker.StateListener() {
			@Override
			public void onStateChanged(boolean connected) {
				if (connected) {
					Logger.i("BleData", "FastBle==BleData==setBleAvailableLister=");
					//连接上蓝牙后1秒再初始化
					mainHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							BleCommandManager.getInstance().getCommandProxy().onDeviceConnected(getApplicationContext());
						}
					},1000);
				}
			}
		});
		// FastBle calls onStartConnect first, then exactly one of onConnectSuccess or
		// onConnectFail, and later onDisConnected if an established link drops.
		BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
			@Override
			public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Logger.i("FastBle","=BleData=onConnectSuccess=");
                // A success re-enables ReConnectThread attempts in case they had been paused with
                // 0.
                setReConnectStatus(1);
                if(!TextUtils.isEmpty(bleDevice.getMac())){
                    PreferenceStore.getInstance().setBlueAddress(bleDevice.getMac());
                    PrefsHelper.putString(appContext, "USER", "MAC", bleDevice.getMac());
                }
                if(!TextUtils.isEmpty(bleDevice.getName())){
                    PrefsHelper.putString(appContext, "USER", "MACNAME", bleDevice.getName());
                    PreferenceStore.getInstance().setDeviceName(bleDevice.getName());
                }
                connectedDevice = bleDevice;
                // Priority 1 is BluetoothGatt.CONNECTION_PRIORITY_HIGH, which asks for a shorter
                // connection interval.
                BleManager.getInstance().requestConnectionPriority(connectedDevice,1);
                // Asks for a 512-byte MTU; requestMtu applies whatever size the peripheral agrees
                // to.
                requestMtu(bleDevice,512);
                getInstance2().setState(BleConstants.STATE.CONNECTED);
                // Posts 11001 on success. Disconnect posts 11004 and 11003, and failure posts
                // 11002 and 11003; 11003 is what onServiceEventMainThread turns into
                // autoConnectDevice.
                EventBus.getDefault().post(new IndexedValue<>(11001));
                BleLinker.getInstance().setDevice(connectedDevice);
                EventBus.getDefault().post(new BleEvent<>("ble连接状态"));

                // Notifications are enabled only when the device exposes the 72360001 service with
                // its 72360003 characteristic; any other device connects without them.
                List<BluetoothGattService> gattServices = gatt.getServices();
                 for (BluetoothGattService service: gattServices) {
                    String uuid = service.getUuid().toString();
                    Logger.i("FastBle","=BleData=onConnectSuccess=uuid="+uuid);
                    if (uuid.equalsIgnoreCase("72360001-B5A3-F3C9-60A9-345E2E4DA212")) {
                        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()){
                            String uuid22 = characteristic.getUuid().toString();
                            Logger.i("FastBle","=BleData=onConnectSuccess=uuid=22=="+uuid22);
                            if (uuid22.equalsIgnoreCase("72360003-B5A3-F3C9-60A9-345E2E4DA212")){
                                // The 200 ms delay puts enableNotify after the MTU and priority
                                // requests issued above.
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        BleLinker.getInstance().enableNotify(bleDevice);
                                    }
                                },200);
                            }
                        }
                    }
                }

                updateConnectionNotification();
            }


            @Override
				public void onStartConnect() {
					Logger.i("FastBle","=BleData=onStartConnect=");
					getInstance2().setState(BleConstants.STATE.CONNECTING);
					EventBus.getDefault().post(new IndexedValue<>(11004));
					EventBus.getDefault().post(new BleEvent<>("ble连接状态"));

					updateConnectionNotification();
				}

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Logger.i("FastBle","==onDisConnected=");
                connectedDevice = null;
                Logger.i("FastBle","==onDisConnected="+isActiveDisConnected);
                BleLinker.getInstance().connect(bleDevice);
                BleLinker.getInstance().setConnected(false);
                getInstance2().setState(BleConstants.STATE.CONNECT_LOST);
                EventBus.getDefault().post(new IndexedValue<>(11004));
                EventBus.getDefault().post(new IndexedValue<>(11003));
                BleLinker.getInstance().setDevice(connectedDevice);
                EventBus.getDefault().post(new BleEvent<>("ble连接状态"));
                updateConnectionNotification();

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Logger.i("FastBle","=BleData=onConnectFail=");
                connectedDevice = null;
                BleLinker.getInstance().setConnected(false);
                getInstance2().setState(BleConstants.STATE.CONNECT_FAIL);
                EventBus.getDefault().post(new IndexedValue<>(11002));
                EventBus.getDefault().post(new IndexedValue<>(11003));
                BleLinker.getInstance().setDevice(connectedDevice);
                EventBus.getDefault().post(new BleEvent<>("ble连接状态"));
                updateConnectionNotification();
            }
        });
	}

    /**
     * Clears the flag at once, without waiting for a scan-finished callback.
     */
    public void stopBleScan() {
        BleManager.getInstance().cancelScan();
        bleScanning = false;
    }

	/**
	 * Registers SmsService for the app's own SMS action and for the system SMS_RECEIVED action. If
	 * the service is not running, it is started first; the receiver is still registered on this
	 * instance.
	 */
	public void startSmsService2() {
		Log.i(TAG, "startSmsService()");
		if(!running){
			startMainService2();
		}
		
		if (smsService == null) {
			smsService = new SmsService();
		}
	
		// One filter carries both actions, so a single unregisterReceiver in stopSmsService2
		// removes both.
		final IntentFilter intentFilter = new IntentFilter("com.jalrarel.btnotification.SMS_RECEIVED");
		intentFilter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		registerReceiver(smsService, intentFilter);
		smsActive = true;
	}

	public boolean isCallServiceActive() {
		return callServiceActive;
	}

	public boolean isSmsServiceActive() {
		return smsActive;
	}

	/**
	 * Unregisters only when a receiver exists, so calling this twice does not throw.
	 */
	public void stopSmsService2() {
		Log.i(TAG, "stopSmsService()");
		if (smsService != null) {
			unregisterReceiver(smsService);
			smsService = null;
		}

		smsActive = false;
	}
    /**
     * Returns true when checkSelfPermission gives 0, which is PackageManager.PERMISSION_GRANTED.
     */
    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(getApplicationContext(), permission) == 0;
    }

	/**
	 * Runs on the main thread because of ThreadMode.MAIN. A null order is logged and ignored, and
	 * any order other than the one below falls through without effect.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBleEvent(BleEvent bleEvent){
		String order = bleEvent.getOrder();
		if (order == null){
			Logger.e(TAG,"===BleData===Error bleEvent");
			return;
		}
		switch (order) {
			// Posted by ReConnectThread. It drops every link, then scans with no listener, so
			// startScan connects to the saved device as soon as it is seen.
			case "BleDevice连接":
            	BleManager.getInstance().disconnectAllDevice();
                startScan(null);
				break;
		}
	}

	/**
	 * The order matters: instance and running are set first, then the settings are seeded, then
	 * receivers are registered, and initBluetooth runs last so notificationHelper exists before
	 * onStartCommand.
	 */
	@Override
	public void onCreate() {
		Log.i(TAG, "onCreate()");
		super.onCreate();
        // Set before anything else so that callbacks calling getInstance2 during setup find this
        // object.
        instance = this;
		running = true;
		// The settings map mixes a "MaxApp" counter key with Integer slot keys that point to app
		// entries; nothing is seeded when loadMap returns null.
		Map<Object, Object> map = NotificationSettings.getInstance().loadMap();
		if (map != null) {
			if (map.size()== 0 ){
				map.put("MaxApp", 3);
				map.put(3,NotificationSettings.DEFAULT_APP_1);
				map.put(3,NotificationSettings.DEFAULT_APP_2);
				NotificationSettings.getInstance().saveMap(map);
			}
			CharSequence DEFAULT_APP ;
			// Adds each missing default app under the next slot. For example, with MaxApp 3 and
			// DEFAULT_APP_1 absent, MaxApp becomes 4, key 4 gets DEFAULT_APP_1, and the map is
			// saved.
			if(!map.containsValue(NotificationSettings.DEFAULT_APP_1)){
				DEFAULT_APP = NotificationSettings.DEFAULT_APP_1;
				// Assumes "MaxApp" is present; a map with entries but no "MaxApp" throws
				// NullPointerException here.
				int count = Integer.parseInt(map.get("MaxApp").toString());
				map.remove("MaxApp");
				count++;
				map.put("MaxApp", count);
				map.put(count, DEFAULT_APP);
				NotificationSettings.getInstance().saveMap(map);
			}

			if(!map.containsValue(NotificationSettings.DEFAULT_APP_2)){
				DEFAULT_APP = NotificationSettings.DEFAULT_APP_2;
				int count = Integer.parseInt(map.get("MaxApp").toString());
				map.remove("MaxApp");
				count++;
				map.put("MaxApp", count);
				map.put(count, DEFAULT_APP);
				NotificationSettings.getInstance().saveMap(map);
			}
		}
		// Receivers come before initBluetooth, so the action receiver is live before the Bluetooth
		// receiver and EventBus registration.
		registerReceivers();
		initBluetooth();
	}

	/**
	 * Tears down everything onCreate and the start methods set up. Each unregisterReceiver here
	 * needs its matching registration, which onCreate always made.
	 */
	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy()");
		// One call removes both filter registrations made for actionReceiver in registerReceivers.
		unregisterReceiver(actionReceiver);
		running = false;
		unregisterReceiver(systemNotificationService);
		systemNotificationService = null;
		stopNotificationService2();
		stopSmsService2();
		stopCallService2();
		if (reConnectThread != null) {
			reConnectThread.stopReconnect();
			reConnectThread = null;
		}
		// releaseBluetooth comes last: it ends the EventBus subscription and drops foreground
		// status after the thread has been told to stop.
		releaseBluetooth();
		
	}

	/**
	 * Dispatches integer events by id. Ids 11100, 11003, 11090, 11060, 11061 and 11062 return
	 * right away; the camera and media ids form one else-if chain. Ids not listed are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onServiceEventMainThread(final IndexedValue event) {
		int eventId = event.getIndex();
		Logger.i(TAG, "=BleData=="+"onServiceEventMainThread="+eventId);
		if (eventId == 11100) {
			updateConnectionNotification();
			return ;
		}
		if (eventId == 11003) {
			autoConnectDevice();
			return ;
		}
		// The event value must be an Integer here, or the cast throws ClassCastException.
		if (eventId == 11090) {
			// Passing true makes batteryListener rebuild the battery notification at once.
			batteryListener.onStateChanged((Integer) event.getValue(), true);
			return ;
		}
		// The running check goes by class name through OSUtils, so the dialog and ringtone start
		// only once while RingService is up.
		if (eventId == 11060) {
			// start ringing only if the ring service is not running yet
			boolean serviceRunning = OSUtils.isServiceRunning(appContext,
					"com.mirodex.qdfitpro.ui.device.RingService");
			if (!serviceRunning) {
				appContext.startService(new Intent(appContext,
				        RingService.class));
				showFindPhoneDialog();
			}
			return ;
		}
		// Stops the ringing and vibration before stopping RingService, so stopRing can still reach
		// its instance.
		if (eventId == 11061) {
			stopRing();
			appContext.stopService(new Intent(appContext, RingService.class));
			return ;
		}
        // Same as 11061, but first turns off notify on the command proxy.
        if (eventId == 11062) {
        	BleCommandManager.getInstance().getCommandProxy().setNotifyEnabled(false);        
        	stopRing();
        	appContext.stopService(new Intent(appContext, RingService.class));

        	return ;
        }
		// CameraState.canResume is set before the camera activity starts; FLAG_ACTIVITY_NEW_TASK
		// is needed to start an activity from a service context.
		if (event.getIndex() == 11121) {
			if(cameraPermitted){
            	try{
            		Logger.i(TAG, "=BleData==EMSG_UPDATE_CAMERA_STRT=");
            		CameraState.canResume = true;
            		Intent c_intent = new Intent();
            		c_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            		c_intent.setClass(appContext, RemoteCamera.class);
            		appContext.startActivity(c_intent);

            	}catch(Exception e){
            		Logger.i(TAG, "=BleData==EMSG_UPDATE_CAMERA_STRT=Exception"+e.getMessage());
            		e.printStackTrace();
            	}
            }else{

            	// Without camera permission, this asks other subscribers to request it through a
            	// BleEvent instead of opening the camera.
            	EventBus.getDefault().post(new BleEvent<String>("permission_camera"));
            }
		}else if (event.getIndex() == 11122) {
        	Logger.i(TAG, "=BleData==onExitCamera=");
        	CameraState.getInstance().onExitRequested(true);
        }else if (event.getIndex() == 11124) {
        	Logger.i(TAG, "=BleData==onTakePicture=");
        	CameraState.getInstance().takePicture();
	    }else if (event.getIndex() == 11132) {
        	Logger.i(TAG, "=BleData==toggleMusicPlay=");
        	// A full media-key press needs a DOWN and an UP event; the same pair pattern is used
        	// for next and previous track.
        	KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
			KeyEvent keyEvent2 = new KeyEvent(KeyEvent.ACTION_UP,  KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
			AudioManager audioManager= (AudioManager) appContext.getSystemService(AUDIO_SERVICE);  
			audioManager.dispatchMediaKeyEvent(keyEvent);
			audioManager.dispatchMediaKeyEvent(keyEvent2);
	    }else if (event.getIndex() == 11133) {
        	Logger.i(TAG, "=BleData==playNextMusic=");
        	KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
			KeyEvent keyEvent2 = new KeyEvent(KeyEvent.ACTION_UP,  KeyEvent.KEYCODE_MEDIA_NEXT);
			AudioManager audioManager= (AudioManager) appContext.getSystemService(AUDIO_SERVICE);  
			audioManager.dispatchMediaKeyEvent(keyEvent);
			audioManager.dispatchMediaKeyEvent(keyEvent2);
	    }else if (event.getIndex() == 11134) {
        	Logger.i(TAG, "=BleData==playPrevMusic=");
        	KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
			KeyEvent keyEvent2 = new KeyEvent(KeyEvent.ACTION_UP,  KeyEvent.KEYCODE_MEDIA_PREVIOUS);
			AudioManager audioManager= (AudioManager) appContext.getSystemService(AUDIO_SERVICE);  
			audioManager.dispatchMediaKeyEvent(keyEvent);
			audioManager.dispatchMediaKeyEvent(keyEvent2);
	    }else if (event.getIndex() == 11135) {
        	Logger.i(TAG, "=BleData==adjustStreamVolume=up");
        	// Flags 0 change the music volume by one step without showing the system volume UI.
        	AudioManager mAudioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0); 
	    }else if (event.getIndex() == 11136) {
        	Logger.i(TAG, "=BleData==adjustStreamVolume=down");
        	AudioManager mAudioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0); 
	    }
	}
	/**
	 * Each start refreshes the foreground notification and then tries auto-connect. Repeated
	 * starts are harmless, because both calls return early when nothing has changed.
	 */
	@SuppressLint("WrongConstant")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		updateConnectionNotification();
		autoConnectDevice();
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	/**
	 * Drops every FastBle link, then destroys the BleManager state.
	 */
	public void disconnectBle(){
		BleLinker.getInstance().setConnected(false);
		BleManager.getInstance().disconnectAllDevice();
		// destroy runs after the disconnect so no link is left open while the manager is torn
		// down.
		BleManager.getInstance().destroy();
		
	}
	/**
	 * Tears down the link and publishes the loss. It is called by the BleLinker error listener and
	 * by Bluetooth-off. Besides the same posts as onDisConnected, it disconnects connectedDevice
	 * itself first.
	 */
	public void onBleDisconnected() {
		Logger.i("FastBle","==onDisConnected=");
		// The device is disconnected directly before disconnectAllDevice in case the manager no
		// longer lists it.
		if(connectedDevice != null) BleManager.getInstance().disconnect(connectedDevice);
		BleManager.getInstance().disconnectAllDevice();
		connectedDevice = null;
		BleLinker.getInstance().setConnected(false);
		getInstance2().setState(BleConstants.STATE.CONNECT_LOST);
		EventBus.getDefault().post(new IndexedValue<>(11004));
		// Event 11003 makes onServiceEventMainThread call autoConnectDevice, so every loss
		// schedules a reconnect when Bluetooth is on.
		EventBus.getDefault().post(new IndexedValue<>(11003));
		BleLinker.getInstance().setDevice(connectedDevice);
		EventBus.getDefault().post(new BleEvent<>("ble连接状态"));
		updateConnectionNotification();
	}
	/**
	 * Registers the call-state listener, creating it once; if the service is not running, it is
	 * started first, as in startSmsService2.
	 */
	public void startCallService2() {
		Log.i(TAG, "startCallService()");
		if(!running){
			startMainService2();
		}
		
		if (phoneStateListener == null) {
			phoneStateListener = new CallStateListener(appContext);
		}
	
		final TelephonyManager phoneManager = (TelephonyManager) appContext.getSystemService(TELEPHONY_SERVICE);  
		// LISTEN_CALL_STATE limits callbacks to call-state changes; stopCallService2 reverses this
		// with LISTEN_NONE.
		phoneManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);  
		callServiceActive = true;
	}
	/**
	 * Polls the application's connect state in the background and asks the main thread, through
	 * EventBus, to rescan. A full pass sleeps 10 s, checks, then sleeps 10 s again; skipped passes
	 * only take the first 10 s.
	 */
	private class ReConnectThread extends Thread {
		/**
		 * This field shadows the outer static running; inside the thread it is only this loop's
		 * flag.
		 */
		private boolean running = true;

		public ReConnectThread() {
			super();
		}

		@Override
		@SuppressLint("MissingPermission")
		public void run() {
			// Stopping takes effect only when the loop comes back to this check, so a stopped
			// thread can still run for up to about 20 s.
			while (running) {
				try {
					// An interrupt is printed and ignored, so interrupting the thread does not end
					// the loop.
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				int currentState = BTNotificationApplication.getInstance().getConnectState();
				Logger.i(TAG,"=ReConnectThread="+"devConnState=="+currentState+"=reConnectStatus="+reConnectStatus);
				// Connected (3) or paused (reConnectStatus 0) skips the second sleep, so these
				// checks repeat every 10 s.
				if (currentState == 3){
					continue;
				}
				if(reConnectStatus == 0){
					continue;
				}
				// Only states 4 and 5 trigger a request, and only when a saved address exists;
				// every other state just waits.
				if (currentState == 5 ||
						currentState == 4){
					String address = PreferenceStore.getInstance().getBlueAddress();
					if (!TextUtils.isEmpty(address)) {
						// From API 31 scanning needs BLUETOOTH_SCAN, so without it the loop posts
						// the nearby-permission order instead of the scan order.
						if(Build.VERSION.SDK_INT >= 31){
							if (hasPermission("android.permission.BLUETOOTH_SCAN")) {
								EventBus.getDefault().post(new BleEvent<>("BleDevice连接"));
							} else {
								EventBus.getDefault().post(new BleEvent<>("获取nearby"));
							}
						} else {
							EventBus.getDefault().post(new BleEvent<>("BleDevice连接"));
						}
					}
				}

				// This second sleep spaces requests so each rescan, with its 12 s timeout, can
				// finish before the next check.
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			super.run();
		}
		
		/**
		 * Only clears the flag; callers also null their reference so the next start creates a new
		 * thread.
		 */
		public void stopReconnect() {
			running = false;
		}
		public void startReconnect() {
			running = true;
		}
	}

	public void setBluetoothDevice(BluetoothDevice connectedDevice) {
		this.bluetoothDevice = connectedDevice;
	}
	public static boolean isRunning() {
		return running;
	}

	public static void setNotificationReceiver(NotificationReceiver notificationReceiver1) {
		notificationReceiver = notificationReceiver1;
	}
	public static void clearNotificationReceiver() {
		notificationReceiver = null;
	}


	/**
	 * On success, the negotiated size is passed to BleManager through applyMtu; a failure is only
	 * logged.
	 */
	private void requestMtu(BleDevice bleDevice, int mtu) {
		BleManager.getInstance().setMtu(bleDevice, mtu, new BleMtuChangedCallback() {
			@Override
			public void onMtuChanged(int newMtu) {
				Log.i("FastBle", "onMtuChanged: " + newMtu);
				// Applies the size the peripheral returned, which can be smaller than the 512
				// requested.
				BleManager.getInstance().applyMtu(newMtu);
			}

			@Override
			public void onSetMTUFailure(BleException exception) {
				Log.i("FastBle", "onsetMTUFailure" + exception.toString());
			}
		});
	}
}
