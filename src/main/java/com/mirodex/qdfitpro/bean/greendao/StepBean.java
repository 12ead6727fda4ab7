/*
 * Holds one step record as a mutable bean: a key, a time string, the same moment as five ints, and
 * day totals of steps, distance and calories. Values come in through the all-fields constructor or
 * one setter each, with no checks.
 */
package com.mirodex.qdfitpro.bean.greendao;

/**
 * A step record from the band: the day's running totals at one moment.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class StepBean {

    private Long id;
    /**
     * Nothing keeps this string in step with the year to minute ints; each is set independently.
     */
    private String time;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * dayStep is an int, while dayDistance and dayCalories are floats; none is derived from
     * another, so steps can change without distance or calories changing.
     */
    private int dayStep;
    /**
     * A float holds a fraction such as 3.25 exactly but a value such as 0.1 only approximately.
     */
    private float dayDistance;
    private float dayCalories;

    /**
     * Ten arguments in field order; the six ints between time and the two floats can be swapped
     * without a compile error.
     */
    public StepBean(Long id, String time, int year, int month, int day, int hour, int minute, int dayStep, float dayDistance, float dayCalories) {
        this.id = id;
        this.time = time;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.dayStep = dayStep;
        this.dayDistance = dayDistance;
        this.dayCalories = dayCalories;
    }

    public StepBean() {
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

    public int getDayStep() {
        return this.dayStep;
    }

    public void setDayStep(int dayStep) {
        this.dayStep = dayStep;
    }

    public float getDayDistance() {
        return this.dayDistance;
    }

    public void setDayDistance(float dayDistance) {
        this.dayDistance = dayDistance;
    }

    public float getDayCalories() {
        return this.dayCalories;
    }

    public void setDayCalories(float dayCalories) {
        this.dayCalories = dayCalories;
    }

}
