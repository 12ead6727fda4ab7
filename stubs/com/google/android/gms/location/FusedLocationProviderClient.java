/*
 * Stand-in for Google Play services' FusedLocationProviderClient, written for this project:
 * location updates handed on to Android's LocationManager (see FusedLocation), each fix passed
 * to the callback as a one-fix LocationResult.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.os.Looper;

import java.util.Collections;

public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        FusedLocation.request(context, request, callback,
                location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location))), looper);
    }

    public void removeLocationUpdates(LocationCallback callback) {
        FusedLocation.remove(context, callback);
    }
}
