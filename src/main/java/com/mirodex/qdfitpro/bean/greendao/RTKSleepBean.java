/*
 * Keeps one sleep-state record as a mutable bean: a key, a millisecond time, the same moment split
 * into date and clock ints, and three int values named mode, softly and strong.
 */
package com.mirodex.qdfitpro.bean.greendao;

/**
 * One sleep-state record: the state (mode) that starts at utcTime, in milliseconds.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class RTKSleepBean {

    private Long id;
    /**
     * A long because millisecond times overflow an int: Integer.MAX_VALUE, 2,147,483,647 ms, is
     * less than 25 days.
     */
    private long utcTime;
    /**
     * Nothing derives these from utcTime or the reverse, so after setUtcTime alone they may name a
     * different moment.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * mode, softly and strong are plain ints taken as given; the class checks none of them.
     */
    private int mode;
    private int softly;
    private int strong;

    /**
     * Arguments follow field order; utcTime is the only long, but the eight ints after it can be
     * swapped without a compile error.
     */
    public RTKSleepBean(Long id, long utcTime, int year, int month, int day, int hour, int minute, int mode, int softly, int strong) {
        this.id = id;
        this.utcTime = utcTime;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.mode = mode;
        this.softly = softly;
        this.strong = strong;
    }

    public RTKSleepBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUtcTime() {
        return this.utcTime;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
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

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSoftly() {
        return this.softly;
    }

    public void setSoftly(int softly) {
        this.softly = softly;
    }

    public int getStrong() {
        return this.strong;
    }

    public void setStrong(int strong) {
        this.strong = strong;
    }

}
