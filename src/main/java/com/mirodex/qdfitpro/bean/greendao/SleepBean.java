/*
 * Holds one sleep summary as a mutable record: a key, a date kept as a string and as year, month
 * and day, and deep, light and total sleep, each kept as a string plus hour and minute ints. Every
 * field is set by the fourteen-argument constructor or its own setter, and no member computes one
 * field from another.
 */
package com.mirodex.qdfitpro.bean.greendao;

/**
 * One night's sleep summary from the text protocol.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class SleepBean {

    /**
     * Boxed key, null after the no-argument constructor; the ints start at 0 and the strings at
     * null.
     */
    private Long id;
    /**
     * No hour or minute field sits beside this date; year, month and day are separate ints that
     * nothing keeps in step with this string.
     */
    private String time;
    private int year;
    private int month;
    private int day;
    /**
     * Each sleep amount is kept three ways: the string, an hour int and a minute int. Changing one
     * leaves the other two as they were.
     */
    private String deepSleep;
    private int deepSleepHour;
    /**
     * Minutes are not carried into hours: setting 90 here stores 90, not 1 hour and 30 minutes.
     */
    private int deepSleepMinute;
    private String lightSleep;
    private int lightSleepHour;
    private int lightSleepMinute;
    /**
     * totalSleep is not summed from deep and light; for example, deep 2 h 10 min plus light 4 h 55
     * min needs the caller to set totalSleepHour 7 and totalSleepMinute 5.
     */
    private String totalSleep;
    private int totalSleepHour;
    private int totalSleepMinute;

    /**
     * Arguments follow field order; the three hour and minute pairs are all ints, so swapping the
     * deep and light values compiles without complaint.
     */
    public SleepBean(Long id, String time, int year, int month, int day, String deepSleep, int deepSleepHour, int deepSleepMinute, String lightSleep, int lightSleepHour, int lightSleepMinute, String totalSleep, int totalSleepHour, int totalSleepMinute) {
        this.id = id;
        this.time = time;
        this.year = year;
        this.month = month;
        this.day = day;
        this.deepSleep = deepSleep;
        this.deepSleepHour = deepSleepHour;
        this.deepSleepMinute = deepSleepMinute;
        this.lightSleep = lightSleep;
        this.lightSleepHour = lightSleepHour;
        this.lightSleepMinute = lightSleepMinute;
        this.totalSleep = totalSleep;
        this.totalSleepHour = totalSleepHour;
        this.totalSleepMinute = totalSleepMinute;
    }

    public SleepBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public String getDeepSleep() {
        return this.deepSleep;
    }

    public void setDeepSleep(String deepSleep) {
        this.deepSleep = deepSleep;
    }

    public int getDeepSleepHour() {
        return this.deepSleepHour;
    }

    public void setDeepSleepHour(int deepSleepHour) {
        this.deepSleepHour = deepSleepHour;
    }

    public int getDeepSleepMinute() {
        return this.deepSleepMinute;
    }

    public void setDeepSleepMinute(int deepSleepMinute) {
        this.deepSleepMinute = deepSleepMinute;
    }

    public String getLightSleep() {
        return this.lightSleep;
    }

    public void setLightSleep(String lightSleep) {
        this.lightSleep = lightSleep;
    }

    public int getLightSleepHour() {
        return this.lightSleepHour;
    }

    public void setLightSleepHour(int lightSleepHour) {
        this.lightSleepHour = lightSleepHour;
    }

    public int getLightSleepMinute() {
        return this.lightSleepMinute;
    }

    public void setLightSleepMinute(int lightSleepMinute) {
        this.lightSleepMinute = lightSleepMinute;
    }

    public String getTotalSleep() {
        return this.totalSleep;
    }

    public void setTotalSleep(String totalSleep) {
        this.totalSleep = totalSleep;
    }

    public int getTotalSleepHour() {
        return this.totalSleepHour;
    }

    public void setTotalSleepHour(int totalSleepHour) {
        this.totalSleepHour = totalSleepHour;
    }

    public int getTotalSleepMinute() {
        return this.totalSleepMinute;
    }

    public void setTotalSleepMinute(int totalSleepMinute) {
        this.totalSleepMinute = totalSleepMinute;
    }

}
