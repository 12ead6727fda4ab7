package util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps.model.LatLng;
import com.jalrarel.main.BTNotificationApplication;

/** The phone's last known position, for maps that open before a new fix arrives. */
public class LocationCache {

    /** The newest last-known fix of any enabled provider, or null (none yet, or no permission). */
    public static LatLng getLastLatLng() {
        LocationManager manager = (LocationManager) BTNotificationApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest == null ? null : new LatLng(newest.getLatitude(), newest.getLongitude());
    }
}
