/*
 * Stand-in for AMap's BitmapDescriptorFactory, written for this project (the AMap 3D map engine cannot run on this host; see mapstandin.PlainMap).
 */
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
