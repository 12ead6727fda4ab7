/*
 * Stand-in for Google Maps' Marker, written for this project (the Google Maps engine cannot run on this host; see mapstandin.PlainMap).
 */
package com.google.android.gms.maps.model;

import mapstandin.PlainMap;

public final class Marker {

    final PlainMap.Dot dot;

    public Marker(PlainMap.Dot dot) {
        this.dot = dot;
    }
}
