/*
 * Holds a raw sleep record from a device, keyed by a device id and a numeric timestamp kept as a
 * String. It also carries flags, stage counts, stage minutes, a score and a detail string. Its one
 * piece of logic, toRawData, converts the record into SleepRawData, parsing the timestamp and also
 * passing it as a formatted date-time string. Every other member is a plain getter or setter.
 */
package cn.ralravik.data.sql.entity;

import ce.com.cenewbluesdk.entity.k6.SleepRawData;

import app.common.util.StringFormatter;

public class SleepSourceData extends BaseData{

    /**
     * Must hold a decimal long such as "12345" before toRawData is called, because that method
     * parses it with Long.parseLong.
     */
    private String timestamp;
    private String deviceId;
    private int sleepType;
    private int startFlag;
    private int deepCount;
    private int lightCount;
    private int awakeCount;
    private int wakeCount;
    private int sleepStatus;
    private int endFlag;
    private int sleepScore;
    private String sleepDetail;
    private int sleepMinutes;
    private int deepMinutes;
    private int lightMinutes;
    private int awakeMinutes;

    /**
     * Parses the timestamp twice, once for the numeric argument and once for the formatted one, so
     * a null or non-numeric value such as "abc" throws NumberFormatException before any object is
     * built. Arguments are positional in SleepRawData's constructor order, not this class's field
     * order. awakeMinutes goes ninth, between lightCount and sleepStatus, so any reordering must
     * match that constructor. deepMinutes, lightMinutes and sleepDetail are not passed, so they
     * are not carried into the result.
     */
    public SleepRawData toRawData(){

        return new SleepRawData(getDeviceId(),Long.parseLong(getTimestamp()),
                StringFormatter.formatTimestamp(Long.parseLong(getTimestamp()),"yyyy-MM-dd HH:mm:ss"),
                getStartFlag(),getDeepCount(),getSleepScore(),getSleepType(),
                getLightCount(),getAwakeMinutes(),getSleepStatus(),getEndFlag(),
                getWakeCount(),getAwakeCount(),getSleepMinutes());

    }

    public void setSleepMinutes(int sleepMinutes) {
        this.sleepMinutes = sleepMinutes;
    }

    public void setAwakeCount(int awakeCount) {
        this.awakeCount = awakeCount;
    }

    public int getAwakeCount() {
        return awakeCount;
    }

    public int getDeepMinutes() {
        return deepMinutes;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSleepDetail() {
        return sleepDetail;
    }

    public int getSleepScore() {
        return sleepScore;
    }

    public int getSleepMinutes() {
        return sleepMinutes;
    }

    public int getAwakeMinutes() {
        return awakeMinutes;
    }

    public int getSleepType() {
        return sleepType;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public void setLightMinutes(int lightMinutes) {
        this.lightMinutes = lightMinutes;
    }

    public int getDeepCount() {
        return deepCount;
    }

    public int getWakeCount() {
        return wakeCount;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setStartFlag(int startFlag) {
        this.startFlag = startFlag;
    }

    public void setDeepMinutes(int deepMinutes) {
        this.deepMinutes = deepMinutes;
    }

    public void setSleepDetail(String sleepDetail) {
        this.sleepDetail = sleepDetail;
    }

    public int getLightCount() {
        return lightCount;
    }

    public void setSleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public int getLightMinutes() {
        return lightMinutes;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getSleepStatus() {
        return sleepStatus;
    }

    public void setEndFlag(int endFlag) {
        this.endFlag = endFlag;
    }

    public void setLightCount(int lightCount) {
        this.lightCount = lightCount;
    }

    public int getEndFlag() {
        return endFlag;
    }

    public int getStartFlag() {
        return startFlag;
    }

    public void setAwakeMinutes(int awakeMinutes) {
        this.awakeMinutes = awakeMinutes;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public void setWakeCount(int wakeCount) {
        this.wakeCount = wakeCount;
    }

    public void setDeepCount(int deepCount) {
        this.deepCount = deepCount;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
