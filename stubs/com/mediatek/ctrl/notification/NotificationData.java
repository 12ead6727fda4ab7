/*
 * Stand-in for the MediaTek wearable SDK's NotificationData (com.mediatek.ctrl.notification), written
 * for this project: the SDK is a device library that no registry serves. One phone notification as the
 * app hands it to the band: package name, ticker text, text lines (title first) and time. The getters
 * keep the SDK's obfuscated names, as the app calls them.
 */
package com.mediatek.ctrl.notification;

import java.util.Arrays;

public class NotificationData {

    private final String packageName;
    private final String tickerText;
    private final String[] textList;
    private final long when;

    public NotificationData(String packageName, String tickerText, String[] textList, long when) {
        this.packageName = packageName;
        this.tickerText = tickerText;
        this.textList = textList;
        this.when = when;
    }

    /** The package name. */
    public String Ilil() {
        return packageName;
    }

    /** The ticker text. */
    public String L丨1丨1丨I() {
        return tickerText;
    }

    /** The text lines, title first. */
    public String[] I丨iL() {
        return textList;
    }

    /** The time, in ms since the epoch. */
    public long 丨il() {
        return when;
    }

    @Override
    public String toString() {
        return "NotificationData{" + packageName + ", " + tickerText + ", " + Arrays.toString(textList) + ", " + when + "}";
    }
}
