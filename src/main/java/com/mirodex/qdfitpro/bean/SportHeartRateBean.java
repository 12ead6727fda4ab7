/*
 * Holds one day of heart-rate figures for display: the average, highest, lowest and latest values,
 * the latest time, list rows, and the two chart axis lists. It is a plain holder with no checks;
 * unset int fields read as 0 and unset lists or strings as null.
 */
package com.mirodex.qdfitpro.bean;

import java.util.List;

/**
 * Heart rate of a day as the home tab and the detail screen show it.
 */
public class SportHeartRateBean {

    /**
     * The four int rates are stored as given, with no check that the average lies between the
     * lowest and the highest.
     */
    private int avgHeartRate;
    private int hightHeartRate;
    private int slowHeartRate;
    private int lateHeartRate;
    private String lateTime;
    private List<DetailsRvBean> rvList;
    private List<String> xAxisValues;
    private List<Integer> yAxisValues;

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public int getHightHeartRate() {
        return hightHeartRate;
    }

    public void setHightHeartRate(int hightHeartRate) {
        this.hightHeartRate = hightHeartRate;
    }

    public int getSlowHeartRate() {
        return slowHeartRate;
    }

    public void setSlowHeartRate(int slowHeartRate) {
        this.slowHeartRate = slowHeartRate;
    }

    public int getLateHeartRate() {
        return lateHeartRate;
    }

    public void setLateHeartRate(int lateHeartRate) {
        this.lateHeartRate = lateHeartRate;
    }

    public String getLateTime() {
        return lateTime;
    }

    public List<DetailsRvBean> getRvList() {
        return rvList;
    }

    public void setRvList(List<DetailsRvBean> rvList) {
        this.rvList = rvList;
    }

    public List<String> getxAxisValues() {
        return xAxisValues;
    }

    /**
     * Keeps the caller's list itself, not a copy. The x and y lists are set separately, so nothing
     * here keeps their lengths equal.
     */
    public void setxAxisValues(List<String> xAxisValues) {
        this.xAxisValues = xAxisValues;
    }

    public List<Integer> getyAxisValues() {
        return yAxisValues;
    }

    public void setyAxisValues(List<Integer> yAxisValues) {
        this.yAxisValues = yAxisValues;
    }
}
