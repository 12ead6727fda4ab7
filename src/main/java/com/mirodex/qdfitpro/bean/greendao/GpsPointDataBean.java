/*
 * A greenDAO entity for one GPS track point: its key, user and device ids, the time in seconds,
 * latitude, longitude, speed, heart rate and an upload time. Besides plain getters and setters it
 * offers getGpsPoint, which builds a GeoBounds from the stored position, speed and time for the
 * track code.
 */
package com.mirodex.qdfitpro.bean.greendao;

import app.location.GeoBounds;

/**
 * One track point of a GPS workout; curTime is in seconds.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class GpsPointDataBean {

    private Long id;
    private String userId;
    /**
     * Held as a long, but getGpsPoint narrows it to int.
     */
    private long curTime;
    private double latitude;
    private double longitude;
    private double speed;
    private int heart;
    /**
     * A separate long from curTime; nothing here relates the two values.
     */
    private long uploadTime;
    private String devId;

    public GpsPointDataBean(Long id, String userId, long curTime, double latitude, double longitude, double speed, int heart, long uploadTime, String devId) {
        this.id = id;
        this.userId = userId;
        this.curTime = curTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.heart = heart;
        this.uploadTime = uploadTime;
        this.devId = devId;
    }

    public GpsPointDataBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCurTime() {
        return this.curTime;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getSpeed() {
        return this.speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getHeart() {
        return this.heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public long getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getDevId() {
        return this.devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * The point in the form the track code uses: latitude, longitude, speed and the time in
     * seconds as the end index (see GpsTracker.saveGpsPoints).
     */
    public GeoBounds getGpsPoint() {
        // Builds a new GeoBounds on every call, so changes to the result do not reach this bean.
        // The (int) cast keeps only the low 32 bits of curTime, so a value above 2147483647 wraps
        // to a negative number: for example, 2147483648 becomes -2147483648. The two 0 arguments
        // are fixed and do not come from any field.
        return new GeoBounds(latitude, longitude, 0, speed, 0, (int) curTime);
    }

}
