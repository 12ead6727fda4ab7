/*
 * Stand-in for AMap's AMap, written for this project (the AMap 3D map engine cannot run on this host; see mapstandin.PlainMap).
 * The map of one MapView: it keeps the camera, markers and polylines in a PlainMap and redraws the
 * view when they change; the load listener runs once the view has a size.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import mapstandin.PlainMap;

public class AMap {

    /** Callbacks come on the main thread after the call, whether or not the view is attached. */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static final int MAP_TYPE_NORMAL = PlainMap.TYPE_NORMAL;
    public static final int MAP_TYPE_SATELLITE = PlainMap.TYPE_SATELLITE;

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    final PlainMap map = new PlainMap();
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private OnMapLoadedListener mapLoadedListener;
    private boolean loaded;

    AMap(MapView view) {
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
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(new LatLng(map.latitude, map.longitude), map.zoom, map.tilt, map.bearing);
    }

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

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /**
     * There is no positioning engine behind the map's own-location layer: the dot shows what the
     * location source hands on while the layer is on.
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
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (loaded && listener != null) {
            main.post(listener::onMapLoaded);
        }
    }

    /** Called by the view once it has a size. */
    void onViewLaidOut() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedListener != null) {
                main.post(mapLoadedListener::onMapLoaded);
            }
        }
    }

    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        final Bitmap bitmap = map.snapshot(view.getResources(), view.getWidth(), view.getHeight());
        main.post(() -> {
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, 1);
        });
    }
}
