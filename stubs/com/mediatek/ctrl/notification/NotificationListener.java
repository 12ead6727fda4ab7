/*
 * Stand-in for the MediaTek wearable SDK's notification listener (com.mediatek.ctrl.notification),
 * written for this project: the SDK is a device library that no registry serves. What the watch asks
 * of the phone's notification side; the app implements it and sets it through IL1Iii_2.L丨lLLL.
 */
package com.mediatek.ctrl.notification;

public interface NotificationListener {

    void dismissNotification(String id);

    void onBlockListChanged(String id);

    void updateNotification(String filePath, String fileVersion);

    void refreshNotifications();
}
