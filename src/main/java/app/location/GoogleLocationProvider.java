/*
 * Supplies positions from the Google Play services fused location provider through the
 * LocationProvider interface. start only connects the GoogleApiClient; updates are requested in
 * onConnected at high accuracy every 5 s. Each result is tagged with the GPS satellite count and
 * passed to the listener. stop removes the callback and disconnects, and requestLocation sets
 * waitingForFix so the first non-null fix triggers stop. A suspended connection is reconnected.
 */
package app.location;

import debug.DebugLog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

public class GoogleLocationProvider
        extends LocationProvider.BaseLocationProvider
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GpsStatus
        .Listener
{

    private Context context;
    private LocationManager locationManager;
    private final GoogleApiClient apiClient;
    private LocationCallback locationCallback;
    /**
     * The interval and the fastest interval are both 5000 ms, so updates do not arrive faster than
     * the requested rate.
     */
    private final LocationRequest locationRequest = LocationRequest.create()
            .setInterval(5 * 1000/*5s*/)
            .setFastestInterval(5 * 1000)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    public GoogleLocationProvider(Context context, LocationProvider.OnLocationChangedListener listener) {
        super(listener);
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // This object serves as both the connection and the failure callback, so its onConnected
        // drives the update request.
        apiClient = new GoogleApiClient.Builder(context, this, this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Same computation as the AMap provider: a null start point yields 0; otherwise it returns the
     * straight-line distance between the two coordinates.
     */
    public static double calculateDistance(Location from, Location to) {
        if (from == null) {
            return 0;
        }
        return AMapUtils.calculateLineDistance(new LatLng(to.getLatitude(), to.getLongitude()), new LatLng
                (from.getLatitude(), from.getLongitude()));
    }

    @Override
    public double distance(Location from, Location to) {
        return calculateDistance(from, to);
    }

    @Override
    public void start() {
        apiClient.connect();
    }

    @Override
    public void stop() {
        // Updates are removed and the callback is cleared before disconnecting, so a later
        // onConnected starts with no callback.
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(locationCallback);
            locationCallback = null;
        }
        apiClient.disconnect();
    }


    @Override
    public void requestLocation() {
        waitingForFix = true;
        start();
    }

    @Override
    public void onConnected(Bundle bundle) {
        DebugLog.log();
        // Without fine or coarse location permission, no updates are requested and no fix arrives
        // on this connection.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest
                .permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Callbacks run on the looper of the thread that calls onConnected. Each onConnected
        // replaces any earlier callback with a new one.
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(locationCallback);
        }
        locationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult result) {
                        Location location = result.getLastLocation();
                        if (location == null) {
                            return;
                        }
                        // A one-shot request removes updates and disconnects before delivering, so
                        // this fix is the last one.
                        if (waitingForFix) {
                            waitingForFix = false;
                            stop();
                        }
                        int gpsNumber = GpsFixCounter.countFixedSatellites(locationManager);
                        notifyLocation(location, gpsNumber);
                    }

                    @Override
                    public void onLocationAvailability(LocationAvailability locationAvailability) {

                    }
                };
        LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates
                (locationRequest, locationCallback, Looper.myLooper());
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnecting leads to a new onConnected, which replaces the update callback.
        DebugLog.log();
        apiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        DebugLog.log();
    }

    /**
     * GpsStatus events are ignored here; the satellite count is read when each fix arrives.
     */
    @Override
    public void onGpsStatusChanged(int event) {
    }

}
