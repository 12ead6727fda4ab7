/*
 * Broadcast receiver with a public no-argument constructor, which the platform needs to create it,
 * and an onReceive that leaves the incoming intent unread.
 */
package cn.ralravik.activity.device.notification.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class YDActiveNotificationReceiver extends BroadcastReceiver {
    public YDActiveNotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
