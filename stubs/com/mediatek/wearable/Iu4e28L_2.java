/*
 * Stand-in for one obfuscated class of the MediaTek wearable SDK (com.mediatek.wearable), written for
 * this project: the SDK is a device library that no registry serves. The app reaches the link through
 * its static 丨lL() with the same members it calls on WearableManager (remote device, disconnect, link
 * state), so here 丨lL() is that one WearableManager and both names share one state.
 */
package com.mediatek.wearable;

public class Iu4e28L_2 {

    public static WearableManager 丨lL() {
        return WearableManager.getInstance();
    }
}
