/*
 * Stand-in for AMap's LocationSource, written for this project (the AMap 3D map engine cannot run on this host; see mapstandin.PlainMap).
 * What feeds the map's own-location dot.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
