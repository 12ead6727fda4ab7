/*
 * Stand-in for AMap's Marker, written for this project (the AMap 3D map engine cannot run on this host; see mapstandin.PlainMap).
 */
package com.amap.api.maps.model;

import mapstandin.PlainMap;

public final class Marker {

    final PlainMap.Dot dot;

    public Marker(PlainMap.Dot dot) {
        this.dot = dot;
    }
}
