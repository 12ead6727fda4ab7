/*
 * Stand-in for the Realtek DFU SDK's OtaDeviceInfo (com.realsil.sdk.dfu), written for this project: the
 * SDK is a device library that no registry serves. What a connected device told of itself: IC type,
 * protocol type, spec version, whether it has two banks, and its earbud (RWS) role and mode. The DFU
 * stand-in fills it from nothing but its defaults (protocol 0), as it talks to no device; its MAC bytes stay unknown (null).
 */
package com.realsil.sdk.dfu.model;

public class OtaDeviceInfo {

    public int icType;
    public int protocolType;
    public int specVersion;
    public boolean bankEnabled;
    public boolean rwsEnabled;
    public int rwsMode;
    public int budRole;
    public int otaMode;
    public int channelType;
    public byte[] deviceMac;

    public OtaDeviceInfo() {
    }

    /** The info an OTA handler keeps for its work mode and link (BleOtaScanner: its mode, 2). */
    public OtaDeviceInfo(int otaMode, int channelType) {
        this.otaMode = otaMode;
        this.channelType = channelType;
    }

    public byte[] getDeviceMac() {
        return deviceMac;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public boolean isBankEnabled() {
        return bankEnabled;
    }

    public boolean isRwsEnabled() {
        return rwsEnabled;
    }

    public int getRwsMode() {
        return rwsMode;
    }

    public int getBudRole() {
        return budRole;
    }
}
