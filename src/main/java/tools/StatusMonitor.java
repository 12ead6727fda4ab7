package tools;

import android.content.Context;
import android.location.LocationManager;

/**
 * Tells whether the GPS provider is switched on, for the workout's auto pause.
 */
public class StatusMonitor {
    private LocationManager locationManager;

    public StatusMonitor(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isGpsEnabled() {
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void close() {
        locationManager = null;
    }
}
