/*
 * Mutable holder of getters and setters only: nothing here computes, checks or relates its values,
 * so the code that fills it decides whether the parts add up to the totals and whether the chart
 * arrays line up. Minute fields start at 0 and every list, array and time string at null, so
 * readers must handle null.
 */
package com.mirodex.qdfitpro.bean;

import java.util.List;

/**
 * Sleep of a day, week or month as the home tab and the sleep screens show it.
 */
public class RTKSportSleepBean {

    /**
     * Each entry is a Long array; its element layout is fixed by the code that builds the list,
     * not here.
     */
    private List<Long[]> dataLists;
    /**
     * The day fields and the total fields below are stored apart; neither set is derived from the
     * other.
     */
    private int dayDeepSleepMinute;
    private int dayLightSleepMinute;
    private int daySleepMinute;
    private int dayWakeSleepMinute;
    /**
     * Clock times are kept as ready strings, so they are shown as given and cannot be compared or
     * sorted here.
     */
    private String earlyAwakeTime;
    private String earlySleepTime;
    private String latestAwakeTime;
    private String latestSleepTime;
    /**
     * Rows for the details list, each a DetailsRvBean from this package.
     */
    private List<DetailsRvBean> rvList;
    private int totalDeepSleepMinute;
    private int totalLightSleepMinute;
    private int totalSleepMinute;
    private int totalWakeSleepMinute;
    /**
     * Axis labels, label strings and plotted values are separate fields, so nothing ties their
     * lengths together.
     */
    private String[] xValue;
    private String[] yStringValue;
    private List<Float> yValue;

    /**
     * Getters return the stored list or array itself and setters keep the caller's reference, so
     * changes on either side show in this bean.
     */
    public List<Long[]> getDataLists() {
        return dataLists;
    }

    public void setDataLists(List<Long[]> dataLists) {
        this.dataLists = dataLists;
    }

    public int getDayDeepSleepMinute() {
        return dayDeepSleepMinute;
    }

    public void setDayDeepSleepMinute(int dayDeepSleepMinute) {
        this.dayDeepSleepMinute = dayDeepSleepMinute;
    }

    public int getDayLightSleepMinute() {
        return dayLightSleepMinute;
    }

    public void setDayLightSleepMinute(int dayLightSleepMinute) {
        this.dayLightSleepMinute = dayLightSleepMinute;
    }

    public int getDaySleepMinute() {
        return daySleepMinute;
    }

    public void setDaySleepMinute(int daySleepMinute) {
        this.daySleepMinute = daySleepMinute;
    }

    public int getDayWakeSleepMinute() {
        return dayWakeSleepMinute;
    }

    public void setDayWakeSleepMinute(int dayWakeSleepMinute) {
        this.dayWakeSleepMinute = dayWakeSleepMinute;
    }

    public String getEarlyAwakeTime() {
        return earlyAwakeTime;
    }

    public void setEarlyAwakeTime(String earlyAwakeTime) {
        this.earlyAwakeTime = earlyAwakeTime;
    }

    public String getEarlySleepTime() {
        return earlySleepTime;
    }

    public void setEarlySleepTime(String earlySleepTime) {
        this.earlySleepTime = earlySleepTime;
    }

    public String getLatestAwakeTime() {
        return latestAwakeTime;
    }

    public void setLatestAwakeTime(String latestAwakeTime) {
        this.latestAwakeTime = latestAwakeTime;
    }

    public String getLatestSleepTime() {
        return latestSleepTime;
    }

    public void setLatestSleepTime(String latestSleepTime) {
        this.latestSleepTime = latestSleepTime;
    }

    public List<DetailsRvBean> getRvList() {
        return rvList;
    }

    public void setRvList(List<DetailsRvBean> rvList) {
        this.rvList = rvList;
    }

    public int getTotalDeepSleepMinute() {
        return totalDeepSleepMinute;
    }

    public void setTotalDeepSleepMinute(int totalDeepSleepMinute) {
        this.totalDeepSleepMinute = totalDeepSleepMinute;
    }

    public int getTotalLightSleepMinute() {
        return totalLightSleepMinute;
    }

    public void setTotalLightSleepMinute(int totalLightSleepMinute) {
        this.totalLightSleepMinute = totalLightSleepMinute;
    }

    public int getTotalSleepMinute() {
        return totalSleepMinute;
    }

    public void setTotalSleepMinute(int totalSleepMinute) {
        this.totalSleepMinute = totalSleepMinute;
    }

    public int getTotalWakeSleepMinute() {
        return totalWakeSleepMinute;
    }

    public void setTotalWakeSleepMinute(int totalWakeSleepMinute) {
        this.totalWakeSleepMinute = totalWakeSleepMinute;
    }

    public String[] getxValue() {
        return xValue;
    }

    public void setxValue(String[] xValue) {
        this.xValue = xValue;
    }

    public String[] getyStringValue() {
        return yStringValue;
    }

    public void setyStringValue(String[] yStringValue) {
        this.yStringValue = yStringValue;
    }

    public List<Float> getyValue() {
        return yValue;
    }

    public void setyValue(List<Float> yValue) {
        this.yValue = yValue;
    }
}
