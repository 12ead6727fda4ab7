/*
 * Holds one day of blood-pressure data ready for display: the latest diastolic and systolic values
 * with their time, the day's per-reading entries, list rows, and chart axis values. It has no
 * logic of its own; callers fill it through setters and screens read it through getters, and any
 * field left unset stays null or 0.
 */
package com.mirodex.qdfitpro.bean;

import java.util.List;

/**
 * Blood pressure of a day as the home tab and the detail screen show it.
 */
public class SportBloodPressBean {

    /**
     * Lists are stored by reference as passed in, and the getter hands back the same list, so
     * edits made by either side show through to the other.
     */
    private List<BPVOneDayInfo> dayInfosList;
    private int latestDiastolic;
    private int latestSystolic;
    private String lateTime;
    private List<DetailsRvBean> rvList;
    /**
     * The x and y axis lists are separate fields; nothing here ties their lengths together.
     */
    private List<String> xAxisValues;
    private List<Integer> yAxisValues;

    public List<BPVOneDayInfo> getDayInfosList() {
        return dayInfosList;
    }

    public void setDayInfosList(List<BPVOneDayInfo> dayInfosList) {
        this.dayInfosList = dayInfosList;
    }

    public int getLatestDiastolic() {
        return latestDiastolic;
    }

    public void setLatestDiastolic(int latestDiastolic) {
        this.latestDiastolic = latestDiastolic;
    }

    public int getLatestSystolic() {
        return latestSystolic;
    }

    public void setLatestSystolic(int latestSystolic) {
        this.latestSystolic = latestSystolic;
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

    public List<Integer> getyAxisValues() {
        return yAxisValues;
    }
}
