/*
 * Stand-in for AMap's BitmapDescriptor, written for this project (the AMap 3D map engine cannot run on this host; see mapstandin.PlainMap).
 * A marker icon, by drawable resource.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
