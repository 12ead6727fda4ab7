/*
 * Holds one day of blood-oxygen figures for display: the average, highest, lowest and latest
 * readings, the latest time, list rows and chart axis values. It does no computing; values go in
 * through setters and lists are kept by reference, so a caller that later changes a list changes
 * what the bean returns.
 */
package com.mirodex.qdfitpro.bean;

import java.util.List;

/**
 * Blood oxygen of a day as the home tab and the detail screen show it.
 */
public class SportOxygenBean {

    /**
     * Ints default to 0 when never set, so here a 0 cannot be told apart from a missing reading.
     */
    private int avgOxygen;
    private int hightOxygen;
    private int slowOxygen;
    private int lateOxygen;
    private String lateTime;
    private List<DetailsRvBean> rvList;
    private List<String> xAxisValues;
    private List<Integer> yAxisValues;

    public void setAvgOxygen(int avgOxygen) {
        this.avgOxygen = avgOxygen;
    }

    public int getHightOxygen() {
        return hightOxygen;
    }

    public void setHightOxygen(int hightOxygen) {
        this.hightOxygen = hightOxygen;
    }

    public int getSlowOxygen() {
        return slowOxygen;
    }

    public void setSlowOxygen(int slowOxygen) {
        this.slowOxygen = slowOxygen;
    }

    public int getLateOxygen() {
        return lateOxygen;
    }

    public void setLateOxygen(int lateOxygen) {
        this.lateOxygen = lateOxygen;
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
