/*
 * Stand-in for AMap's UiSettings, written for this project (the AMap 3D map engine cannot run on this host; see mapstandin.PlainMap).
 * The plain map draws no buttons or compass, so these only keep the choice.
 */
package com.amap.api.maps;

public final class UiSettings {

    boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
