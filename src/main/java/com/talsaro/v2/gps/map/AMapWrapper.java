/*
 * Adapts an AMap MapView to the IMapWrapper interface: it draws outlined polylines and icon
 * markers, moves or fits the camera, toggles satellite view and forwards lifecycle calls to the
 * MapView. It also serves as the map's LocationSource, so positions pushed in through
 * updateLocation reach the location layer via the listener AMap supplies in activate. The
 * constructor registers for the map-loaded callback, and camera moves take effect only after that
 * callback has marked the map as loaded.
 */
package com.talsaro.v2.gps.map;

import debug.DebugLog;
import util.DensityUtil;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;

import app.CoordinateStore;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.talsaro.v2.gps.R;

import java.util.ArrayList;
import java.util.List;

import app.location.GeoBounds;

public class AMapWrapper extends IMapWrapper.BaseMapWrapper implements LocationSource,
                                                                       AMap.OnMyLocationChangeListener,
                                                                       AMap.OnMapLoadedListener {

    AMap aMap;
    MapView mapView;
    /**
     * Created on the first updateLocationLayer call; while it is null, this object has not yet
     * been registered as the location source.
     */
    MyLocationStyle locationStyle;
    /**
     * Last value given to updateLocation, null included; replayed to the map when following is
     * requested.
     */
    private Location lastLocation;
    private boolean followLocation = true;
    private boolean locationEnabled = true;

    public AMapWrapper(MapView mapView) {
        this.mapView = mapView;
        this.aMap = mapView.getMap();
        aMap.setOnMapLoadedListener(this);
    }

    /**
     * The first call builds the style with the interval from CoordinateStore, registers this
     * object as location source and hides the built-in locate button; later calls only switch the
     * layer. The followLocation parameter, not the field, decides whether the cached location is
     * pushed again so the marker shows without waiting for a new fix.
     */
    private void updateLocationLayer(boolean enabled, boolean followLocation) {
        if (locationStyle == null) {
            locationStyle = new MyLocationStyle();
            locationStyle.interval(CoordinateStore.getInterval());//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
            locationStyle.myLocationType(2);
            aMap.setMyLocationStyle(locationStyle);
            aMap.setLocationSource(this);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
        aMap.setMyLocationEnabled(enabled);

        if (followLocation) {
            updateLocation(lastLocation);
        }
    }


    /**
     * While aMap is null or isMapLoaded() is false the update is discarded, not queued, so an
     * early caller must repeat the move after loading.
     */
    private void moveCamera(CameraUpdate update, boolean animated) {
        if (aMap != null && isMapLoaded()) {
            if (animated)
                aMap.animateCamera(update);
            else
                aMap.moveCamera(update);
        }
    }

    @Override
    public void toggleMapType() {
        // Satellite switches to normal; any other type switches to satellite.
        if (aMap != null) {
            if (aMap.getMapType() == AMap.MAP_TYPE_SATELLITE)
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            else
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        }
    }


    @Override
    public void setLocationOptions(boolean enabled, boolean followLocation) {
        this.locationEnabled = enabled;
        this.followLocation = followLocation;
        if (aMap != null) {
            updateLocationLayer(enabled, followLocation);
        }
    }


    @Override
    public List<Object> drawRoute(int routeColor,final List<GeoBounds> pointOfGeoList) {
        List<Object> rtList = new ArrayList<>();
        if (aMap != null) {
            List<LatLng> gdPointList = new ArrayList<>();

            for (GeoBounds point : pointOfGeoList) {
                gdPointList.add(new LatLng(point.getStartX(), point.getStartY()));
            }

            rtList.add(aMap.addPolyline(new PolylineOptions()
                                                .addAll(gdPointList)
                                                .color(routeColor)
                                                .width(6)
                                                .zIndex(5)
            ));
            rtList.add(aMap.addPolyline(new PolylineOptions()
                                                .addAll(gdPointList)
                                                .color(TrackPainter.COLOR_WHITE)
                                                .width(12)
                                                .zIndex(4)
            ));

        }
        return rtList;
    }

    @Override
    public void moveToPoint(GeoBounds point, int zoomLevel, boolean animated) {
        DebugLog.log("maxzoom=" + aMap.getMaxZoomLevel());
        final CameraUpdate update = CameraUpdateFactory
                .newLatLngZoom(
                        new LatLng(point.getStartX(),
                                   point.getStartY()), zoomLevel == Integer.MAX_VALUE ?
                        aMap.getMaxZoomLevel() : zoomLevel);
        moveCamera(update, animated);
    }

    /**
     * 将地图定位到包含所有<code>points</code>的区域
     */
    @Override
    public void fitBounds(final List<GeoBounds> points, boolean animateCamera) {
        // The bounds grow to cover every point, and the camera keeps a 50 dp margin, converted to
        // pixels, between them and the view edges.
        final LatLngBounds.Builder builder = LatLngBounds.builder();
        for (GeoBounds point : points) {
            builder.include(new LatLng(point.getStartX(), point.getStartY()));
        }
        final CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), DensityUtil.dpToPx(50.0F));
        moveCamera(update, animateCamera);
        logDebug("setMyLocationData zoom=" + aMap.getCameraPosition().zoom + "bear=" + aMap.getCameraPosition().bearing);
    }


    /**
     * Set in activate; until then updateLocation only caches positions.
     */
    private OnLocationChangedListener mLocationChangedListener;

    @Override
    public void updateLocation(Location location) {
        // The cache is written before the null check, so null clears the position a later follow
        // request would replay.
        lastLocation = location;
        if (location == null) {
            return;
        }
        DebugLog.log("mLocationChangedListener=" + mLocationChangedListener);
        if (mLocationChangedListener != null) {
            mLocationChangedListener.onLocationChanged(location);
        }
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mLocationChangedListener = onLocationChangedListener;
        DebugLog.log();
    }

    @Override
    public void clear() {
        if (aMap != null) {
            // Removes all overlays, including every polyline and marker returned earlier;
            // TrackPainter calls this before each redraw.
            aMap.clear();
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        DebugLog.log();
    }

    @Override
    public void onMapLoaded() {
        // Sets the flag the camera methods depend on, then notifies the listener if one is
        // registered.
        mapLoaded = true;
        if (mapLoadedListener != null) {
            mapLoadedListener.onLoaded();
        }
    }

    @Override
    public List<Object> addDotMarker(GeoBounds point, IMapWrapper.DotType type) {
        List<Object> rtList = new ArrayList<>();
        if (aMap != null) {
            // Only START, MIDDLE and END select an icon; the 0.5, 0.5 anchor centers it on the
            // point.
            int drawableId = 0;
            switch (type) {
                case START:
                    drawableId = R.mipmap.ico_start;
                    break;
                case MIDDLE:
                    drawableId = R.mipmap.ico_middle;
                    break;
                case END:
                    drawableId = R.mipmap.ico_end;
                    break;
            }
            rtList.add(aMap.addMarker(new MarkerOptions()
                                              .position(new LatLng(point.getStartX(),
                                                                   point.getStartY()))
                                              .icon(BitmapDescriptorFactory.fromResource(drawableId))
                                              .anchor(0.5f, 0.5f)
            ));
        }
        return rtList;
    }

    private void logDebug(String str) {
    }


    @Override
    public void takeSnapshot(final IMapWrapper.SnapshotListener listener) {
        // Only the one-argument callback passes the bitmap on to the listener.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                listener.onSnapshotReady(bitmap);
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {

            }
        });
    }

    @Override
    public void deactivate() {
        DebugLog.log();
    }

    /**
     * These lifecycle methods forward to the MapView, which needs them from the hosting screen,
     * onCreate first and onDestroy last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

}
