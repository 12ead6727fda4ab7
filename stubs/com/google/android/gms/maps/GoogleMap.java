/*
 * Stand-in for Google Maps' GoogleMap, written for this project (the Google Maps engine cannot run on this host; see mapstandin.PlainMap).
 * The map of one MapView: it keeps the camera, markers and polylines in a PlainMap and redraws the
 * view when they change. Camera changes are reported to the OnCameraChangeListener after the
 * change (posted, as the real map does); the load callback runs once the view has a size; the
 * own-location dot follows what the LocationSource reports while my-location is on.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.location.Location;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import mapstandin.PlainMap;

public class GoogleMap {

    /** Callbacks come on the main thread after the call, whether or not the view is attached. */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static final int MAP_TYPE_NORMAL = PlainMap.TYPE_NORMAL;
    public static final int MAP_TYPE_SATELLITE = PlainMap.TYPE_SATELLITE;

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    final PlainMap map = new PlainMap();
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnCameraChangeListener cameraChangeListener;
    private boolean loaded;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Polyline addPolyline(PolylineOptions options) {
        map.lines.add(options.line);
        view.invalidate();
        return new Polyline(options.line);
    }

    public Marker addMarker(MarkerOptions options) {
        map.dots.add(options.dot);
        view.invalidate();
        return new Marker(options.dot);
    }

    public void clear() {
        map.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        update.move.apply(map, view.getWidth(), view.getHeight());
        view.invalidate();
        if (cameraChangeListener != null) {
            main.post(() -> {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(getCameraPosition());
                }
            });
        }
    }

    /**
     * Unlike Google Maps, which moves the camera smoothly over time, this stub jumps straight to
     * the target and reports the change the same way moveCamera does.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(new LatLng(map.latitude, map.longitude), map.zoom, map.tilt, map.bearing);
    }

    /**
     * This stub always gives one fixed value, while Google Maps gives a maximum that depends on
     * the map type and the place shown.
     */
    public float getMaxZoomLevel() {
        return PlainMap.MAX_ZOOM;
    }

    public int getMapType() {
        return map.mapType;
    }

    public void setMapType(int type) {
        map.mapType = type;
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * In this stub, with no LocationSource set, nothing feeds the own-location dot, whereas Google
     * Maps then falls back to its own default location provider.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(this::onOwnLocation);
            } else {
                locationSource.deactivate();
            }
        }
        if (!enabled) {
            map.myLocation = null;
            view.invalidate();
        }
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (source != null && myLocationEnabled) {
            source.activate(this::onOwnLocation);
        }
    }

    private void onOwnLocation(Location location) {
        map.myLocation = location;
        view.invalidate();
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) {
            main.post(callback::onMapLoaded);
        }
    }

    /** Called by the view once it has a size. */
    void onViewLaidOut() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (mapLoadedCallback != null) {
            main.post(mapLoadedCallback::onMapLoaded);
        }
        if (cameraChangeListener != null) {
            main.post(() -> {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(getCameraPosition());
                }
            });
        }
    }

    public void snapshot(final SnapshotReadyCallback callback) {
        final Bitmap bitmap = map.snapshot(view.getResources(), view.getWidth(), view.getHeight());
        main.post(() -> callback.onSnapshotReady(bitmap));
    }
}
