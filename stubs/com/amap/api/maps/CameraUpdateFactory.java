/*
 * Stand-in for AMap's CameraUpdateFactory, written for this project (the AMap 3D map engine cannot run on this host; see mapstandin.PlainMap).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((map, w, h) -> map.moveTo(target.latitude, target.longitude, zoom));
    }

    /** Shows the whole box, leaving the padding (pixels) free at each edge. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((map, w, h) -> map.fit(bounds.southwest.latitude, bounds.southwest.longitude,
                bounds.northeast.latitude, bounds.northeast.longitude, padding, w, h));
    }
}
