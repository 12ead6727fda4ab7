/*
 * Stand-in for Google Maps' UiSettings, written for this project (the Google Maps engine cannot run on this host; see mapstandin.PlainMap).
 * The plain map draws no buttons or compass, so these only keep the choice.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    boolean myLocationButtonEnabled;
    boolean compassEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
