/*
 * Declares the map operations the app uses without depending on a provider, plus the lifecycle
 * hooks a host forwards to the underlying map view. BaseMapWrapper holds the shared load state: a
 * subclass sets mapLoaded when its map has finished loading and notifies mapLoadedListener.
 * focusPoints uses that state and the point count to choose between moveToPoint and fitBounds.
 * Drawing methods return the created map objects as a plain Object list, so callers can hold them
 * without the provider's types.
 */
package com.talsaro.v2.gps.map;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;

import java.util.List;

import app.location.GeoBounds;

public interface IMapWrapper {

    // -----------------------------------------------------------------------------------------------------------------
    // WRAPPER CONTRACT

    void toggleMapType();

    void updateLocation(Location location);

    void setLocationOptions(boolean locationEnabled, boolean followLocation);

    List<Object> drawRoute(int color, List<GeoBounds> points);

    void clear();

    void setMapLoadedListener(MapLoadedListener listener);

    /**
     * Stays false until the provider reports that the map has finished loading.
     */
    boolean isMapLoaded();

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onLowMemory();

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    // -----------------------------------------------------------------------------------------------------------------
    // HELP

    List<Object> addDotMarker(GeoBounds latLng, DotType dotType);

    void moveToPoint(GeoBounds geoBounds, int minZoom, boolean b);

    void takeSnapshot(SnapshotListener snapshotListener);

    void fitBounds(List<GeoBounds> geoBounds, boolean b);

    void focusPoints(List<GeoBounds> geoPoints, boolean animate);

    enum DotType {
        START, END, MIDDLE
    }

    interface SnapshotListener {

        void onSnapshotReady(Bitmap bitmap);
    }

    interface MapLoadedListener {

        void onLoaded();
    }

    /**
     * Subclasses must set mapLoaded and call mapLoadedListener themselves, since this class only
     * stores them.
     */
    abstract class BaseMapWrapper implements IMapWrapper {

        protected boolean mapLoaded = false;
        protected MapLoadedListener mapLoadedListener;

        /**
         * Does nothing before the map has loaded or for an empty list. One point is centred at
         * maximum zoom (Integer.MAX_VALUE tells moveToPoint to use the map's limit), and two or
         * more go to fitBounds, so a three-point list is fitted as bounds.
         */
        @Override
        public void focusPoints(List<GeoBounds> geoPoints, boolean animate) {
            if (!isMapLoaded()) {
                return;
            }
            int pointsSize = geoPoints.size();
            if (pointsSize == 0) {

            } else if (pointsSize == 1) {
                moveToPoint(geoPoints.get(0), Integer.MAX_VALUE, animate);
            } else {
                fitBounds(geoPoints, animate);
            }
        }

        @Override
        public void setMapLoadedListener(MapLoadedListener mapLoadedListener) {
            this.mapLoadedListener = mapLoadedListener;
        }

        @Override
        public boolean isMapLoaded() {
            return mapLoaded;
        }
    }
}
