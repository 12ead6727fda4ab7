/*
 * Stand-in for Google Maps' OnMapReadyCallback, written for this project (the Google Maps engine cannot run on this host; see mapstandin.PlainMap).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
