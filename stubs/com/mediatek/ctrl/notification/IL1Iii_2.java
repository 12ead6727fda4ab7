/*
 * Stand-in for the MediaTek wearable SDK's notification controller (com.mediatek.ctrl.notification,
 * obfuscated name kept as the app calls it), written for this project: the SDK is a device library that
 * no registry serves. It keeps the listener the app sets; the SDK's notification protocol is not here.
 */
package com.mediatek.ctrl.notification;

public class IL1Iii_2 {

    private static NotificationListener listener;

    /** Sets the listener (null removes it). */
    public static void L丨lLLL(NotificationListener notificationListener) {
        listener = notificationListener;
    }

    public static NotificationListener getListener() {
        return listener;
    }
}
