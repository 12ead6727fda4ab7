/*
 * Stand-in for AMap's CameraUpdate, written for this project (the AMap 3D map engine cannot run on this host; see mapstandin.PlainMap).
 * A camera move, applied to the map for the size of its view.
 */
package com.amap.api.maps;

import mapstandin.PlainMap;

public final class CameraUpdate {

    interface Move {
        void apply(PlainMap map, int width, int height);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
