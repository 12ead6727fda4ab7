/*
 * Holds one day of body-temperature figures for display: the average, highest, lowest and latest
 * readings with the latest time, list rows and chart axes. The readings use boxed Double and
 * Float, so unlike the int fields of the other day beans they start as null rather than 0.
 */
package com.mirodex.qdfitpro.bean;

import java.util.List;

/**
 * Body temperature of a day as the home tab and the detail screen show it.
 */
public class SportTemperatureBean {

    /**
     * Reading any of these boxed fields into a primitive double or float while it is still null
     * throws a NullPointerException, so callers must check for null first.
     */
    private Double avgTemperature;
    private Double highestTemperature;
    private Double lowTemperature;
    /**
     * The latest reading is a Float, while the average, highest and lowest readings are Double.
     */
    private Float lateTemperature;
    private String lateTime;
    private List<DetailsRvBean> rvList;
    private List<String> xAxisValues;
    private List<Integer> yAxisValues;

    public void setAvgTemperature(Double avgTemperature) {
        this.avgTemperature = avgTemperature;
    }

    public Double getHighestTemperature() {
        return highestTemperature;
    }

    public void setHighestTemperature(Double highestTemperature) {
        this.highestTemperature = highestTemperature;
    }

    public Double getLowTemperature() {
        return lowTemperature;
    }

    public void setLowTemperature(Double lowTemperature) {
        this.lowTemperature = lowTemperature;
    }

    public Float getLateTemperature() {
        return lateTemperature;
    }

    public void setLateTemperature(Float lateTemperature) {
        this.lateTemperature = lateTemperature;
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
