/*
 * Stand-in for Google Maps' Polyline, written for this project (the Google Maps engine cannot run on this host; see mapstandin.PlainMap).
 */
package com.google.android.gms.maps.model;

import mapstandin.PlainMap;

public final class Polyline {

    final PlainMap.Line line;

    public Polyline(PlainMap.Line line) {
        this.line = line;
    }
}
