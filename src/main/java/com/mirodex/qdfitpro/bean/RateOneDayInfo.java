package com.mirodex.qdfitpro.bean;

/**
 * One heart-rate point of the day chart: minute of the day and rate.
 */
public class RateOneDayInfo {

    private int time;
    private int rate;

    public int getTime() {
        return time;
    }

    public int getRate() {
        return rate;
    }
}
