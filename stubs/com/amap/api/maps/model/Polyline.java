/*
 * Stand-in for AMap's Polyline, written for this project (the AMap 3D map engine cannot run on this host; see mapstandin.PlainMap).
 */
package com.amap.api.maps.model;

import mapstandin.PlainMap;

public final class Polyline {

    final PlainMap.Line line;

    public Polyline(PlainMap.Line line) {
        this.line = line;
    }
}
