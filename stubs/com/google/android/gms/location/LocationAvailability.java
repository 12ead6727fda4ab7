/*
 * Stand-in for Google Play services' LocationAvailability, written for this project.
 */
package com.google.android.gms.location;

public final class LocationAvailability {

    private final boolean available;

    public LocationAvailability(boolean available) {
        this.available = available;
    }
}
