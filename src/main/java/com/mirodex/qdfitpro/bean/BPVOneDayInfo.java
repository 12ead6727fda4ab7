package com.mirodex.qdfitpro.bean;

/**
 * One blood-pressure point of the day chart: minute of the day, systolic (H) and diastolic (L).
 */
public class BPVOneDayInfo {

    private int BPV_time;
    private int BPV_H;
    private int BPV_L;

    public BPVOneDayInfo(int BPV_time, int BPV_H, int BPV_L) {
        this.BPV_time = BPV_time;
        this.BPV_H = BPV_H;
        this.BPV_L = BPV_L;
    }

    public int getBPV_time() {
        return BPV_time;
    }

    public int getBPV_H() {
        return BPV_H;
    }

    public int getBPV_L() {
        return BPV_L;
    }
}
