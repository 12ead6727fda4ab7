/*
 * Keeps a workout's values as plain fields. They can be filled in one call through the full
 * constructor, or field by field through the no-argument constructor and the setters. Getters and
 * setters read and write the fields directly with no checks, so any value, including null strings
 * or negative numbers, is kept as given.
 */
package com.mirodex.qdfitpro.bean.greendao;

/**
 * One workout record from the band.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class WorkoutDataBean {

    /**
     * Null until set when the no-argument constructor is used, and no setter rejects null.
     */
    private String userId;
    private int sportType;
    /**
     * Year, month and day are kept apart from startTime, and nothing here derives one from the
     * other, so callers must keep them consistent.
     */
    private int year;
    private int month;
    private int day;
    /**
     * startTime and endTime are set independently, and totalTime is its own field, not computed
     * here from their difference.
     */
    private long startTime;
    private String devId;
    private long endTime;
    private int totalTime;
    private int calorie;
    private int count;
    private int distance;
    /**
     * speed and maxSpeed are floats while distance is an int, so only they can carry fractions.
     */
    private float speed;
    private int avgHeart;
    private int maxHeart;
    private float maxSpeed;
    private long uploadTime;

    /**
     * Arguments follow the field declaration order, with devId between startTime and endTime, so
     * positional callers must match it. Swapping two int arguments such as calorie and count would
     * still compile.
     */
    public WorkoutDataBean(String userId, int sportType, int year, int month, int day, long startTime, String devId, long endTime, int totalTime, int calorie, int count, int distance, float speed, int avgHeart, int maxHeart, float maxSpeed, long uploadTime) {
        this.userId = userId;
        this.sportType = sportType;
        this.year = year;
        this.month = month;
        this.day = day;
        this.startTime = startTime;
        this.devId = devId;
        this.endTime = endTime;
        this.totalTime = totalTime;
        this.calorie = calorie;
        this.count = count;
        this.distance = distance;
        this.speed = speed;
        this.avgHeart = avgHeart;
        this.maxHeart = maxHeart;
        this.maxSpeed = maxSpeed;
        this.uploadTime = uploadTime;
    }

    /**
     * Leaves every int, long and float at zero and both strings null until the setters run.
     */
    public WorkoutDataBean() {
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSportType() {
        return this.sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getYear() {
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getDevId() {
        return this.devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getCalorie() {
        return this.calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getAvgHeart() {
        return this.avgHeart;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public int getMaxHeart() {
        return this.maxHeart;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public float getMaxSpeed() {
        return this.maxSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public long getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

}
