/*
 * Stand-in for AMap's AMapLocationClient, written for this project: it hands on to Android's
 * LocationManager (GPS, and the network provider too unless the mode is Device_Sensors), at the
 * option's interval, on the main thread. Each fix goes to the listeners as an AMapLocation, with
 * city and country from Android's Geocoder when an address is asked for; a once-only option stops
 * after the first fix. Without location permission nothing is delivered.
 */
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One system listener serves every start, so startLocation first removes earlier updates; the
 * started flag drops fixes that arrive after stopLocation, and a once-only option stops updates
 * before the listeners run.
 */
public class AMapLocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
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

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        stopLocation();
        started = true;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (LocationManager.NETWORK_PROVIDER.equals(provider)
                        && option.locationMode == AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                    continue;
                }
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, option.interval, 0, systemListener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException noPermission) {
            // This stub only ends the request when permission is missing and delivers nothing,
            // whereas AMap's client reports the failure as an AMapLocation carrying an error code.
            stopLocation();
        }
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(systemListener);
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        if (option.onceLocation) {
            stopLocation();
        }
        AMapLocation result = new AMapLocation(location);
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    result.setCity(addresses.get(0).getLocality());
                    result.setCountry(addresses.get(0).getCountryName());
                }
            } catch (IOException | IllegalArgumentException e) {
                // no address: city and country stay null
            }
        }
        for (AMapLocationListener listener : listeners) {
            listener.onLocationChanged(result);
        }
    }
}
