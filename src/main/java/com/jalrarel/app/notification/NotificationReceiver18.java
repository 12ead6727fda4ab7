package com.jalrarel.app.notification;

import android.content.Intent;
import android.util.Log;

/**
 * The notification listener that the manifest declares. Besides forwarding notifications it takes
 * start requests carrying "msgid": the band asked to dismiss the notification with that id.
 */
public class NotificationReceiver18 extends NotificationReceiver {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("msgid")) {
            String key = postedKeys.get(intent.getIntExtra("msgid", 0));
            Log.i("App/NotificationReceiver18", "dismiss msgid=" + intent.getIntExtra("msgid", 0) + " key=" + key);
            if (key != null) {
                try {
                    cancelNotification(key);
                } catch (SecurityException e) {
                    // the listener is not connected (no notification access)
                    e.printStackTrace();
                }
            }
        }
        return START_NOT_STICKY;
    }
}
