/*
 * Listens for Wi-Fi and connectivity broadcasts, logs the Wi-Fi signal, connection, on/off and
 * overall network state, and after every broadcast asks the K6 proxy to reconnect.
 * isNetworkConnected combines the Wi-Fi and mobile network state for the connectivity log entry.
 */
package cn.ralravik.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import ce.com.cenewbluesdk.proxy.CEProxyManager;

import cn.ralravik.util.L;

import com.jalrarel.main.BTNotificationApplication;

/**
 * 广播接收器
 * 监听wifi的打开与关闭，wifi的连接与断开
 */

public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        // RSSI changes are matched but do nothing here; they still reach the reconnect call at the
        // end.
        if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {

        } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            System.out.println("网络状态改变");
            // 获取联网状态的NetWorkInfo对象
            NetworkInfo networkInfo = (NetworkInfo) intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

            // Only DISCONNECTED and CONNECTED are logged; intermediate states fall through.
            if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                L.logErrorWithTag("rd95", "wifi网络连接断开");
            }
            else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                L.logErrorWithTag("rd95", "wifi网络连接上");
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();

                System.out.println("连接到网络 " + connectionInfo.getSSID());
            }
        } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            //这个监听wifi的打开与关闭，与wifi的连接无关
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
            // States other than disabled and enabled, such as enabling or disabling, are ignored.
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    System.out.println("系统关闭wifi");
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    System.out.println("系统开启wifi");
                    break;
                default:
                    break;
            }
        }else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            L.logErrorWithTag("rd95", "onReceive: ConnectivityManager.CONNECTIVITY_ACTION changed" +isNetworkConnected());
        }

        // Runs for every received intent, whatever its action.
        CEProxyManager.getInstance().getK6Proxy().reConnectWithNtf();
    }


    /**
     * Uses the application context, not the receiver's context, to get the ConnectivityManager.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) BTNotificationApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // wifi
        NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        L.logErrorWithTag("rd95", "getNetWorkState: is wifi connected="+wifiNetworkInfo.isConnected());
        // 数据流量
        NetworkInfo mobileNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // getNetworkInfo returns null for a network type the device does not support, so the
        // mobile result is null-checked before it is used.
        boolean mobileConnected = mobileNetworkInfo != null && mobileNetworkInfo.isConnected();
        L.logErrorWithTag("rd95", "getNetWorkState: is net connected="+mobileConnected);
        // True when either Wi-Fi or mobile data is connected.
        return wifiNetworkInfo.isConnected() || mobileConnected;
    }
}
