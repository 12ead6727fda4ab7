/*
 * Stand-in for Google Maps' BitmapDescriptorFactory, written for this project (the Google Maps engine cannot run on this host; see mapstandin.PlainMap).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
