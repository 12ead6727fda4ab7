/*
 * A greenDAO entity that holds one device-info reply: protocol version, a function mask, two alarm
 * limits, a notify-close flag, the device type, model and version, and two further strings. It
 * does no parsing. Whatever fills it either passes all eleven values to the full constructor in
 * declaration order or sets them one by one, and the empty constructor leaves strings null, ints 0
 * and the flag false.
 */
package com.mirodex.qdfitpro.bean.greendao;

/**
 * The device-info reply of the text protocol.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class DeviceInfoBean {

    private Long id;
    private String protocolVersion;
    /**
     * The mask is kept as a string, not a number; nothing here splits or tests its bits, so any
     * reader must parse it.
     */
    private String funcMask;
    /**
     * Both limits are stored as given with no bounds check, and a 0 here looks the same as a reply
     * that never set them.
     */
    private int maxAlarm;
    private int maxWaterAlarm;
    private boolean supportCloseNotify;
    /**
     * deviceType is a String here, while GpsRunDetail keeps a deviceType as an int, so the two
     * cannot be compared without a conversion.
     */
    private String deviceType;
    private String fotaSupplier;
    private String mid;
    private String deviceModel;
    private String deviceVersion;

    /**
     * The arguments follow field order. The compiler accepts the string arguments in any order, so
     * a swapped pair among them goes unnoticed.
     */
    public DeviceInfoBean(Long id, String protocolVersion, String funcMask, int maxAlarm, int maxWaterAlarm, boolean supportCloseNotify, String deviceType, String fotaSupplier, String mid, String deviceModel, String deviceVersion) {
        this.id = id;
        this.protocolVersion = protocolVersion;
        this.funcMask = funcMask;
        this.maxAlarm = maxAlarm;
        this.maxWaterAlarm = maxWaterAlarm;
        this.supportCloseNotify = supportCloseNotify;
        this.deviceType = deviceType;
        this.fotaSupplier = fotaSupplier;
        this.mid = mid;
        this.deviceModel = deviceModel;
        this.deviceVersion = deviceVersion;
    }

    public DeviceInfoBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProtocolVersion() {
        return this.protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getFuncMask() {
        return this.funcMask;
    }

    public void setFuncMask(String funcMask) {
        this.funcMask = funcMask;
    }

    public int getMaxAlarm() {
        return this.maxAlarm;
    }

    public void setMaxAlarm(int maxAlarm) {
        this.maxAlarm = maxAlarm;
    }

    public int getMaxWaterAlarm() {
        return this.maxWaterAlarm;
    }

    public void setMaxWaterAlarm(int maxWaterAlarm) {
        this.maxWaterAlarm = maxWaterAlarm;
    }

    public boolean getSupportCloseNotify() {
        return this.supportCloseNotify;
    }

    public void setSupportCloseNotify(boolean supportCloseNotify) {
        this.supportCloseNotify = supportCloseNotify;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getFotaSupplier() {
        return this.fotaSupplier;
    }

    public void setFotaSupplier(String fotaSupplier) {
        this.fotaSupplier = fotaSupplier;
    }

    public String getMid() {
        return this.mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceVersion() {
        return this.deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

}
