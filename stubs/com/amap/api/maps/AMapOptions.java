/*
 * Stand-in for AMap's AMapOptions, written for this project (the AMap 3D map engine cannot run on this host; see mapstandin.PlainMap).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class AMapOptions {

    CameraPosition camera;

    public AMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }

    public AMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }
}
