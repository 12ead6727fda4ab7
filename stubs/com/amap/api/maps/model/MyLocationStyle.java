/*
 * Stand-in for AMap's MyLocationStyle, written for this project (the AMap 3D map engine cannot run on this host; see mapstandin.PlainMap).
 * Keeps the own-location settings; the plain map draws the own location as a blue dot.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {

    private long interval = 1000;
    private int myLocationType;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }
}
