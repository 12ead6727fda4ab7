/*
 * A greenDAO entity for a single blood-pressure reading, with its key, a time string, the date and
 * time split into year, month, day, hour and minute, and the diastolic and systolic values. It
 * holds data only: the full constructor sets every field in declaration order, and the empty one
 * leaves id and time null and the ints 0.
 */
package com.mirodex.qdfitpro.bean.greendao;

/**
 * One blood-pressure reading.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class BloodPressBean {

    private Long id;
    /**
     * The time string and the split date fields are set independently, so a caller that changes
     * one must change the other or the two will disagree.
     */
    private String time;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Diastolic comes before systolic in both the fields and the constructor. Swapping these two
     * int arguments still compiles but stores the values reversed.
     */
    private int diastolic;
    private int systolic;

    public BloodPressBean(Long id, String time, int year, int month, int day, int hour, int minute, int diastolic, int systolic) {
        this.id = id;
        this.time = time;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.diastolic = diastolic;
        this.systolic = systolic;
    }

    public BloodPressBean() {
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

    public int getHour() {
        return this.hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getDiastolic() {
        return this.diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public int getSystolic() {
        return this.systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

}
