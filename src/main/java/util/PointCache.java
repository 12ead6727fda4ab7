package util;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import app.location.GeoBounds;

/**
 * The points of the running GPS track, and the conversions the map code needs. A point is a
 * GeoBounds laid out as GpsTracker builds it: latitude, longitude, accuracy, speed, segment 0,
 * epoch seconds, altitude.
 */
public class PointCache {

    /** The most points a polyline is drawn with. */
    public static final int MAX_POINTS = 10000;

    private static List<GeoBounds> points = new ArrayList<>();

    public static void setPoints(List<GeoBounds> list) {
        points = list;
    }

    public static GeoBounds fromLocation(Location location) {
        return new GeoBounds(location.getLatitude(), location.getLongitude(), location.getAccuracy(),
                location.getSpeed(), 0, (int) (location.getTime() / 1000), location.getAltitude());
    }

    /** Thins the list in place to at most MAX_POINTS, keeping every n-th point and the last. */
    public static void trim(List<GeoBounds> list) {
        int size = list.size();
        if (size <= MAX_POINTS) {
            return;
        }
        int every = (size + MAX_POINTS - 2) / (MAX_POINTS - 1);
        List<GeoBounds> kept = new ArrayList<>();
        for (int i = 0; i < size - 1; i += every) {
            kept.add(list.get(i));
        }
        kept.add(list.get(size - 1));
        list.clear();
        list.addAll(kept);
    }
}
