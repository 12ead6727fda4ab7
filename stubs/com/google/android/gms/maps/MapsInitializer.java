/*
 * Stand-in for Google Maps' MapsInitializer, written for this project (the Google Maps engine cannot run on this host; see mapstandin.PlainMap).
 * There is nothing to load: it always succeeds (0).
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return 0;
    }
}
