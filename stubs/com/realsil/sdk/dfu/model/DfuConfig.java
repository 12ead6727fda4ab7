/*
 * Stand-in for the Realtek DFU SDK's DfuConfig (com.realsil.sdk.dfu), written for this project: the SDK
 * is a device library that no registry serves. The settings of one update as the app sets them; the DFU
 * stand-in reads the file location and path, the address, the file indicator and the work mode, and
 * keeps the rest (the device-side options) without acting on them; OtaBaseHandler and BleOtaScanner read
 * the checks, the file suffix and the manufacturer id (which the app never sets).
 */
package com.realsil.sdk.dfu.model;

/**
 * Holds one update's settings as plain fields: each setter stores its argument unchecked and each
 * getter returns the stored value, with no validation or side effects. Fields with no setter here
 * (localName, manufacturerId, primaryIcType) keep the Java defaults, so their getters always
 * return null or 0.
 */
public class DfuConfig {
    private String localName;
    private int protocolType;
    private int channelType;
    private int fileLocation;
    private String filePath;
    private String address;
    private boolean breakpointResumeEnabled;
    private boolean automaticActiveEnabled;
    private boolean batteryCheckEnabled;
    private int lowBatteryThreshold;
    private int batteryLevelFormat;
    private boolean versionCheckEnabled;
    private boolean icCheckEnabled;
    private boolean sectionSizeCheckEnabled;
    private boolean throughputEnabled;
    private boolean mtuUpdateEnabled;
    private boolean waitActiveCmdAckEnabled;
    private String fileSuffix;
    private int logLevel;
    private int fileIndicator;
    private int otaWorkMode;
    private boolean speedControlEnabled;
    private int controlSpeed;
    private boolean conParamUpdateLatencyEnabled;
    private int latencyTimeout;
    private int manufacturerId;
    private int primaryIcType;

    /** The name the device advertises during the update; none is set here. */
    public String getLocalName() {
        return localName;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setFileLocation(int fileLocation) {
        this.fileLocation = fileLocation;
    }

    public int getFileLocation() {
        return fileLocation;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setBreakpointResumeEnabled(boolean breakpointResumeEnabled) {
        this.breakpointResumeEnabled = breakpointResumeEnabled;
    }

    public void setAutomaticActiveEnabled(boolean automaticActiveEnabled) {
        this.automaticActiveEnabled = automaticActiveEnabled;
    }

    public void setBatteryCheckEnabled(boolean batteryCheckEnabled) {
        this.batteryCheckEnabled = batteryCheckEnabled;
    }

    public void setLowBatteryThreshold(int lowBatteryThreshold) {
        this.lowBatteryThreshold = lowBatteryThreshold;
    }

    public void setBatteryLevelFormat(int batteryLevelFormat) {
        this.batteryLevelFormat = batteryLevelFormat;
    }

    public void setVersionCheckEnabled(boolean versionCheckEnabled) {
        this.versionCheckEnabled = versionCheckEnabled;
    }

    public void setIcCheckEnabled(boolean icCheckEnabled) {
        this.icCheckEnabled = icCheckEnabled;
    }

    public void setSectionSizeCheckEnabled(boolean sectionSizeCheckEnabled) {
        this.sectionSizeCheckEnabled = sectionSizeCheckEnabled;
    }

    public void setThroughputEnabled(boolean throughputEnabled) {
        this.throughputEnabled = throughputEnabled;
    }

    public void setMtuUpdateEnabled(boolean mtuUpdateEnabled) {
        this.mtuUpdateEnabled = mtuUpdateEnabled;
    }

    public void setWaitActiveCmdAckEnabled(boolean waitActiveCmdAckEnabled) {
        this.waitActiveCmdAckEnabled = waitActiveCmdAckEnabled;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setFileIndicator(int fileIndicator) {
        this.fileIndicator = fileIndicator;
    }

    public int getFileIndicator() {
        return fileIndicator;
    }

    public void setOtaWorkMode(int otaWorkMode) {
        this.otaWorkMode = otaWorkMode;
    }

    public int getOtaWorkMode() {
        return otaWorkMode;
    }

    public void setSpeedControlEnabled(boolean speedControlEnabled) {
        this.speedControlEnabled = speedControlEnabled;
    }

    public void setControlSpeed(int controlSpeed) {
        this.controlSpeed = controlSpeed;
    }

    public void setConParamUpdateLatencyEnabled(boolean conParamUpdateLatencyEnabled) {
        this.conParamUpdateLatencyEnabled = conParamUpdateLatencyEnabled;
    }

    public int getManufacturerId() {
        return manufacturerId;
    }

    public int getPrimaryIcType() {
        return primaryIcType;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public boolean isIcCheckEnabled() {
        return icCheckEnabled;
    }

    public boolean isSectionSizeCheckEnabled() {
        return sectionSizeCheckEnabled;
    }

    public boolean isVersionCheckEnabled() {
        return versionCheckEnabled;
    }

    public boolean isThroughputEnabled() {
        return throughputEnabled;
    }

    public void setLatencyTimeout(int latencyTimeout) {
        this.latencyTimeout = latencyTimeout;
    }
}
