/*
 * Mutable latitude/longitude pair that MapLocator fills from a device fix before the region check.
 */
package app.location.region;

public class GeoPoint {
    public double latitude;
    public double longitude;

    GeoPoint() {
    }

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
