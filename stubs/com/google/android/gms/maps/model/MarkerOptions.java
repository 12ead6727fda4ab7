/*
 * Stand-in for Google Maps' MarkerOptions, written for this project (the Google Maps engine cannot run on this host; see mapstandin.PlainMap).
 */
package com.google.android.gms.maps.model;

import mapstandin.PlainMap;

public final class MarkerOptions {

    /** The marker as the stand-in map keeps it. */
    public final PlainMap.Dot dot = new PlainMap.Dot();

    public MarkerOptions position(LatLng position) {
        dot.latitude = position.latitude;
        dot.longitude = position.longitude;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        dot.iconResource = icon == null ? 0 : icon.resourceId;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        dot.anchorU = u;
        dot.anchorV = v;
        return this;
    }
}
