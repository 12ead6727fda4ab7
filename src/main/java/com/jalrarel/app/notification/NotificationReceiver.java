package com.jalrarel.app.notification;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import app.ble.command.BleCommandManager;
import app.alarm.LauncherAppQuery;

import com.jalrarel.main.BTNotificationApplication;
import com.jalrarel.main.MainService;
import com.mediatek.ctrl.notification.NotificationData;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the phone's notifications (once the user grants notification access) and hands each one to
 * the band: package name, ticker and title/text lines. Ongoing notifications, this app's own and the
 * packages that the app-notification filter switched off or blocks are skipped, and nothing is sent
 * while no band is connected.
 */
public class NotificationReceiver extends NotificationListenerService {
    private static final String TAG = "App/NotificationReceiver";
    /** Posted notifications by id, so that the band can dismiss one by its id. */
    protected final Map<Integer, String> postedKeys = new HashMap<>();

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        MainService.setNotificationReceiver(this);
    }

    @Override
    public void onListenerDisconnected() {
        MainService.clearNotificationReceiver();
        super.onListenerDisconnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        Notification notification = sbn.getNotification();
        if (packageName.equals(getPackageName()) || (notification.flags & Notification.FLAG_ONGOING_EVENT) != 0) {
            return;
        }
        if (LauncherAppQuery.shouldIgnore(notification, packageName)) {
            return;
        }
        postedKeys.put(sbn.getId(), sbn.getKey());
        Bundle extras = notification.extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            return;
        }
        if (!BTNotificationApplication.getInstance().isConnected()) {
            Log.i(TAG, "onNotificationPosted(), no band connected: " + packageName);
            return;
        }
        String ticker = notification.tickerText == null ? "" : notification.tickerText.toString();
        NotificationData data = new NotificationData(packageName, ticker,
                new String[]{title == null ? "" : title.toString(), text == null ? "" : text.toString()},
                sbn.getPostTime());
        BleCommandManager.getInstance().getCommandProxy().sendNotification(data);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        postedKeys.remove(sbn.getId());
    }
}
