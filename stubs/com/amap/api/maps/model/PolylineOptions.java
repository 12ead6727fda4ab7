/*
 * Stand-in for AMap's PolylineOptions, written for this project (the AMap 3D map engine cannot run on this host; see mapstandin.PlainMap).
 */
package com.amap.api.maps.model;

import mapstandin.PlainMap;

public final class PolylineOptions {

    /** The polyline as the stand-in map keeps it. */
    public final PlainMap.Line line = new PlainMap.Line();

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            line.points.add(new double[]{point.latitude, point.longitude});
        }
        return this;
    }

    public PolylineOptions color(int color) {
        line.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        line.width = width;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        line.zIndex = zIndex;
        return this;
    }

    public PolylineOptions clickable(boolean clickable) {
        return this;
    }
}
