/*
 * Stand-in for Google Play services' FusedLocationProviderApi, written for this project: the
 * client-based location calls, handed on to Android's LocationManager (see FusedLocation). A
 * request made through a client ends when it disconnects.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    public Location getLastLocation(GoogleApiClient client) {
        return FusedLocation.last(client.getContext());
    }

    public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        FusedLocation.request(client.getContext(), request, listener, listener::onLocationChanged, Looper.myLooper());
        client.onDisconnect(() -> FusedLocation.remove(client.getContext(), listener));
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        FusedLocation.remove(client.getContext(), listener);
    }
}
