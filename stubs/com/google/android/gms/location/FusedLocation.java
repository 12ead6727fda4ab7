/*
 * Part of the Google Play services location stand-in, written for this project: there is no
 * fused provider on this host, so requests hand on to Android's LocationManager (GPS for high
 * accuracy, else the network provider) at the request's interval, on the given looper. Without
 * location permission nothing is delivered.
 */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

final class FusedLocation {

    /** What each caller's listener or callback was registered as with the LocationManager. */
    private static final Map<Object, android.location.LocationListener> REGISTERED =
            Collections.synchronizedMap(new IdentityHashMap<>());

    private FusedLocation() {
    }

    interface Sink {
        void onLocation(Location location);
    }

    @SuppressLint("MissingPermission")
    static void request(Context context, LocationRequest request, Object key, final Sink sink, Looper looper) {
        remove(context, key);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        android.location.LocationListener listener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                sink.onLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            manager.requestLocationUpdates(provider, request.interval, 0, listener,
                    looper != null ? looper : Looper.getMainLooper());
            REGISTERED.put(key, listener);
        } catch (SecurityException | IllegalArgumentException notAllowed) {
            // no permission or no such provider: nothing is delivered
        }
    }

    static void remove(Context context, Object key) {
        android.location.LocationListener listener = REGISTERED.remove(key);
        if (listener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
        }
    }

    @SuppressLint("MissingPermission")
    static Location last(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException notAllowed) {
            return null;
        }
    }
}
