/*
 * Stand-in for Google Maps' LocationSource, written for this project (the Google Maps engine cannot run on this host; see mapstandin.PlainMap).
 * What feeds the map's own-location dot.
 */
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
