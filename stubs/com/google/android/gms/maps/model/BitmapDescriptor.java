/*
 * Stand-in for Google Maps' BitmapDescriptor, written for this project (the Google Maps engine cannot run on this host; see mapstandin.PlainMap).
 * A marker icon, by drawable resource.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
