/*
 * Runs as a bound, sticky Android service that owns the watch link. onCreate initialises the CE
 * proxy, plugs a ServiceMessageForwarder into its K6 proxy, registers the phone and screen/package
 * receivers, starts a reconnect and, with coarse-location permission, subscribes to network
 * location. Clients talk to it through the Messenger that onBind returns, which is backed by an
 * SdkCommandHandler. Messages going the other way pass through dispatchMessage to mainMessenger
 * when one is set. Weather is pushed from three paths (location changes, foreground entry and
 * message 6), and all three share one lazily made WeatherSender and the last location text.
 */
package cn.ralravik.data.blue.blue_thread;

import app.ble.command.BleDataSync;

import app.common.util.StringFormatter;

import app.util.AppPrefs;

import ble.bridge.SdkCommandHandler;

import ble.bridge.ServiceMessageForwarder;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import ce.com.cenewbluesdk.proxy.CEProxyManager;
import cn.ralravik.activity.device.notification.PhoneStatReceiver;
import cn.ralravik.activity.device.notification.music.YDActiveNotificationReceiver;
import cn.ralravik.util.L;

import weather.WeatherSender;

public class BlueToothService extends Service {
    /**
     * Wraps messageHandler; onBind hands its binder to every client, so initMessenger must run in
     * onCreate before any bind.
     */
    private Messenger messenger;
    private SdkCommandHandler messageHandler;
    /**
     * Target for dispatchMessage; it stays null until setMainMessenger receives one and is reset
     * to null on unbind, and while it is null messages are only logged.
     */
    private Messenger mainMessenger;
    private WeatherSender weatherSender;
    /**
     * Holds the last fix as "longitude,latitude" text, e.g. 113.9 and 22.5 give "113.9,22.5"; it
     * is null until the first fix.
     */
    private String serverIp;
     public PhoneStatReceiver phoneStatReceiver;
    private YDActiveNotificationReceiver activeNotificationReceiver;
    private ServiceMessageForwarder bleCallback;

    private void initMessenger() {
        messageHandler = new SdkCommandHandler(this);
        messenger = new Messenger(messageHandler);
    }

    @Override
    public IBinder onBind(Intent intent) {

        L.log("BlueToothService", "BlueToothService--onBind");


        return messenger.getBinder();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.log("BlueToothService", "BlueToothService--onConfigurationChanged " + newConfig);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.log("BlueToothService", "BlueToothService--onCreate");
        // The proxy must be initialised before getInstance is used below and before the handler is
        // installed.
        CEProxyManager.init(this);
        initMessenger();
         // Device events from the K6 proxy are handed to this forwarder, which is built with the
         // service itself.
         bleCallback = new ServiceMessageForwarder(this);
        CEProxyManager.getInstance().getK6Proxy()
            .setHandler(bleCallback);

        // Created here and kept public; onDestroy unregisters it with unregisterReceiver.
        phoneStatReceiver = new PhoneStatReceiver();
        phoneStatReceiver.register(this);

            activeNotificationReceiver = new YDActiveNotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(android.content.Intent.ACTION_PACKAGE_CHANGED);
        registerReceiver(activeNotificationReceiver, filter);
            // Runs after setHandler, so the proxy already has its handler when reconnection
            // starts.
            CEProxyManager.getInstance().getK6Proxy().reConnectWithNtf();
        // The weather's place: the listener asks the weather again after an hour.
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            ((LocationManager) getSystemService(LOCATION_SERVICE)).requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 60 * 60 * 1000, 0, locationListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(phoneStatReceiver);
        unregisterReceiver(activeNotificationReceiver);
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(locationListener);
        // Watch-face cleanup runs alike on destroy, on task removal and on unbind.
        BleDataSync.getInstance().deleteWatchface();
        L.log("BlueToothService", "BlueToothService--onDestroy");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        L.log("BlueToothService", "BlueToothService--onConfigurationChanged ");

    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);

        L.log("BlueToothService", "BlueToothService--onRebind");

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        BleDataSync.getInstance().deleteWatchface();
        L.log("BlueToothService", "BlueToothService--onTaskRemoved");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        L.log("BlueToothService", "BlueToothService--onTrimMemory ");
    }

    @Override
    public boolean onUnbind(Intent intent) {

        L.log("BlueToothService", "BlueToothService--onUnbind");
        BleDataSync.getInstance().deleteWatchface();
        // With the target cleared, later device messages in dispatchMessage are logged and dropped
        // instead of sent to a client that has gone.
        setMainMessenger(null);
        return super.onUnbind(intent);
    }

    public void setMainMessenger(Messenger mainMsnger) {
        this.mainMessenger = mainMsnger;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.log("BlueToothService", "BlueToothService--onStartCommand " + flags + " startId " + startId);

        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not read here.
        return START_STICKY;
    }

    /**
     * Registered in onCreate with a one-hour minimum interval and zero minimum distance; only
     * onLocationChanged does any work.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            Log.e("BlueToothService", "onLocationChanged lat: " + location.getLatitude() + " lon: " + location.getLongitude());
            serverIp = location.getLongitude() + "," + location.getLatitude();
            //判断是否大于1小时 上次更新时间
            long weatherTime = StringFormatter.nowMillis() - AppPrefs.getInstance(BlueToothService.this).getWeatherUpdateTime();
            // Weather is sent only when at least 3,600,000 ms have passed since the saved update
            // time; e.g. a fix 59 minutes after the last update only refreshes serverIp.
            if (weatherTime >= 60 * 60 * 1000) {
                // Created on first use and then reused by all three weather paths.
                if (weatherSender == null) {
                    weatherSender = new WeatherSender();
                }
                weatherSender.sendWeather(serverIp);
            }

        }
    };

    /**
     * Unlike the location path, this ignores the saved update time and always sends; with no fix
     * yet it sends "auto_ip" instead of coordinates.
     */
    public void sendWeatherOnForeground() {
        Log.e("BlueToothService", "appEnterForegroundSendWeather");
        if (weatherSender == null) {
            weatherSender = new WeatherSender();
        }
        if (serverIp != null && serverIp.length() > 0) {
            weatherSender.sendWeather(serverIp);
        } else {
            weatherSender.sendWeather("auto_ip");
        }
    }

    /**
     * Handles one device-side message. Message 6 with arg1 1 may first push weather; then every
     * message, whatever its what, is forwarded to mainMessenger.
     */
    public void dispatchMessage(Message msg) {
        if (msg.what == 6) {
            if (msg.arg1 == 1) {
                Log.e("BlueToothService", "BlueToothService sendMsgToMain " + msg.arg1);
                //比较上次更新时间是否超过500秒
                long dataTime = StringFormatter.nowMillis() - AppPrefs.getInstance(this).getWeatherUpdateTime();
                // e.g. a gap of 600000 since the stored time sends weather, while a gap of 400000
                // only logs.
                if (dataTime > 500000L) {
                    Log.e("BlueToothService", "少于10分钟，蓝牙连接上不同步数据");
                    if (weatherSender == null) {
                        weatherSender = new WeatherSender();
                    }
                    if (serverIp != null && serverIp.length() > 0) {
                        weatherSender.sendWeather(serverIp);
                    } else {
                        weatherSender.sendWeather("auto_ip");
                    }

                } else {
                    Log.e("BlueToothService", "少于10分钟，蓝牙连接上不同步数据");
                }
            }
        }
        if (mainMessenger != null) {
            L.log("zwk_ble", "  mainMessenger != null ");
            try {
                // A RemoteException from a dead client is caught and printed, so the message is
                // lost but the service keeps running.
                mainMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            L.log("zwk_ble", "  mainMessenger == null ");
        }
    }

}
