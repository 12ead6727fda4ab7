/*
 * Holds one temperature reading as a mutable bean: a key, a time string, that time split into five
 * ints, and a float value, each set by the all-fields constructor or its own setter.
 */
package com.mirodex.qdfitpro.bean.greendao;

/**
 * One body-temperature reading.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class TemperatureBean {

    /**
     * Boxed key, null after the no-argument constructor; the other primitives start at 0.
     */
    private Long id;
    /**
     * time and the year to minute ints are each set on their own, so they can name different
     * moments.
     */
    private String time;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * A float, so a reading such as 36.5 is kept exactly, while one such as 36.6 is held only
     * approximately.
     */
    private float temperature;

    public TemperatureBean(Long id, String time, int year, int month, int day, int hour, int minute, float temperature) {
        this.id = id;
        this.time = time;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.temperature = temperature;
    }

    public TemperatureBean() {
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

    public float getTemperature() {
        return this.temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

}
