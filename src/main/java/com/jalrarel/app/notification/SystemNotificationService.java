package com.jalrarel.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

import app.ble.command.BleCommandManager;

import com.jalrarel.main.BTNotificationApplication;
import com.mediatek.ctrl.notification.NotificationData;
import com.mirodex.qdfitpro.R;

/**
 * The phone's own system notices for the band: MainService registers it for battery low, power
 * connected and battery changed. It keeps the last battery level and tells a connected band when the
 * phone's battery runs low or the charger is plugged in.
 */
public class SystemNotificationService extends BroadcastReceiver {
    private int batteryLevel = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) batteryLevel = level * 100 / scale;
            return;
        }
        String title;
        if (Intent.ACTION_BATTERY_LOW.equals(action)) {
            title = context.getString(R.string.phone_battery_low);
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            title = context.getString(R.string.phone_power_connected);
        } else {
            return;
        }
        Log.i("App/SystemNotification", action + " level=" + batteryLevel);
        if (!BTNotificationApplication.getInstance().isConnected()) {
            return;
        }
        String text = batteryLevel < 0 ? "" : batteryLevel + "%";
        NotificationData data = new NotificationData(context.getPackageName(), "", new String[]{title, text},
                System.currentTimeMillis());
        BleCommandManager.getInstance().getCommandProxy().sendNotification(data);
    }
}
