/*
 * Stand-in for Google Maps' CameraUpdate, written for this project (the Google Maps engine cannot run on this host; see mapstandin.PlainMap).
 * A camera move, applied to the map for the size of its view.
 */
package com.google.android.gms.maps;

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
