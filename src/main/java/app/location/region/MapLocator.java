/*
 * Picks the Google Maps or AMap SDK from a saved preference and builds the matching map view,
 * location provider or wrapper. Separately, the shared instance runs a one-shot device location
 * lookup. Every fix it receives, cached or live, goes through handleLocation. That method stores
 * in CoordinateStore whether the point lies inside the RegionChecker polygons, then drops the
 * listener.
 */
package app.location.region;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.AMapOptions;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.talsaro.v2.gps.map.IMapWrapper;

import app.CoordinateStore;
import app.location.AMapLocationProvider;
import app.location.GoogleLocationProvider;
import app.location.LocationProvider;

public class MapLocator {
    /**
     * 创建地图视图
     *
     * @param context   上下文
     * @param latitude  初始纬度
     * @param longitude 初始经度
     * @return 地图视图
     */
    public static View createMapView(Activity context, double latitude, double longitude) {
        if (isGoogleMapEnabled(context)) {
            GoogleMapOptions googleMapOptions = new GoogleMapOptions();
            googleMapOptions.zoomControlsEnabled(false);
            // When either coordinate is exactly 0, no camera is set and the SDK's default view is
            // shown; otherwise the camera centres on the point at zoom 19 with zero tilt and
            // bearing.
            if (latitude != 0 && longitude != 0) {
                googleMapOptions.camera(new CameraPosition(new LatLng(latitude, longitude), 19, 0, 0));
            }
            return new MapView(context, googleMapOptions);
        } else {
            AMapOptions aMapOptions = new AMapOptions();
            aMapOptions.zoomControlsEnabled(false);
            if (latitude != 0 && longitude != 0) {
                // Same camera as the Google branch, built from the AMap model classes, which are
                // fully qualified because their names clash with Google's.
                aMapOptions.camera(new com.amap.api.maps.model.CameraPosition(new com.amap.api.maps.model.LatLng(latitude, longitude), 19, 0, 0));
            }
            return new com.amap.api.maps.MapView(context, aMapOptions);
        }
    }

    /**
     * 创建地图定位提供者
     *
     * @param context                  上下文
     * @param onLocationChangedListener 位置变化监听器
     * @return 地图定位提供者
     */
    public static LocationProvider createMapProvider(Context context, LocationProvider.OnLocationChangedListener onLocationChangedListener) {
        if (isGoogleMapEnabled(context)) {
            return new GoogleLocationProvider(context, onLocationChangedListener);
        } else {
            return new AMapLocationProvider(context, onLocationChangedListener);
        }
    }

    /**
     * 包装地图视图
     *
     * @param mapView 原始地图视图
     * @return 地图包装器
     */
    public static IMapWrapper wrapMapView(View mapView) {
        // Dispatch is on the view's runtime class, not the preference, so a view keeps its
        // matching wrapper even if the preference later changes; any other View yields null, which
        // callers must check.
        if (mapView instanceof MapView) {
            return new com.talsaro.v2.gps.map.GoogleMapWrapper((MapView) mapView);
        } else if (mapView instanceof com.amap.api.maps.MapView) {
            return new com.talsaro.v2.gps.map.AMapWrapper((com.amap.api.maps.MapView) mapView);
        }
        return null;
    }

    /**
     * 检查是否应该使用Google地图
     *
     * @param context 上下文
     * @return 如果应该使用Google地图返回true，否则返回false
     */
    public static boolean isGoogleMapEnabled(Context context) {
        SharedPreferences shareData = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        // A missing key defaults to 1, so Google is used until another value is saved; any value
        // other than 1, such as 0 or 2, selects AMap in all three factories.
        int mapType = shareData.getInt("map_type", 1);
        return mapType == 1;
    }

    public static MapLocator getInstance() {
        // Created on the first call and reused afterwards, so every caller shares one requesting
        // flag and one listener.
        if (instance == null) {
            instance = new MapLocator();
        }
        return instance;
    }

    /**
     * Reassigned on each getCurrentLocation call with a non-null activity, and read by
     * handleLocation to unregister the listener.
     */
    LocationManager locationManager;
    /**
     * Prevents registering the listener twice; nothing in this class resets it, so after the first
     * permitted call, later calls return without requesting again.
     */
    private boolean requesting = false;

    public void getCurrentLocation(Activity activity) {
        Log.d("qsllc", "==getCurrentLocation=start=");
        if (activity == null) return;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Either fine or coarse permission is enough; with neither, the method returns before
        // setting the flag, so a call made after the user grants permission can still start the
        // request.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

        } else {
            return;
        }
        if (!requesting) {
            Log.d("qsllc", "=Location=requestLocationUpdates=");
            requesting = true;
            // A cached GPS fix is preferred when fine permission is held, and the network fix is
            // used only when GPS has none.
            // It is handled before live updates are registered, so it does not stop that request.
            Location lastKnownLocation = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            if (lastKnownLocation == null) {
                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (lastKnownLocation != null) {
                handleLocation(lastKnownLocation);
            }
            Log.d("qsllc", "=Location=requestLocationUpdates=222===");
            // Fine accuracy with no cost, altitude, bearing or speed requirement lets the manager
            // choose the provider.
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setCostAllowed(false);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setSpeedRequired(false);
            // A null looper makes callbacks arrive on the calling thread's looper, so posting to
            // the UI thread delivers them on the main thread; updates are asked for every 1000 ms
            // with no minimum distance.
            activity.runOnUiThread(new Runnable() {
                @SuppressLint("MissingPermission")
                @Override
                public void run() {
                    locationManager.requestLocationUpdates(1000L, 0, criteria, locationListener, null);
                }
            });

        }
    }

    LocationListener locationListener = new LocationListener() {

        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Codes 0, 1 and 2 match the platform's out-of-service, temporarily-unavailable and
            // available provider states; other values are ignored.
            switch (status) {
                case 0:
                    Log.d("qsllc", "当前GPS不在服务内");
                    break;
                case 1:
                    Log.d("qsllc", "当前GPS为暂停服务状态");
                    break;
                case 2:
                    Log.d("qsllc", "当前GPS为可用状态!");
                    break;
            }
        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {
            Log.d("qsllc", "=Location=onProviderEnabled=");
        }

        // Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {
            Log.d("qsllc", "=Location=onProviderDisabled=");
        }

        //当坐标改变时触发此函数
        @Override
        public void onLocationChanged(Location location) {
            handleLocation(location);
        }

    };

    /**
     * 处理定位
     *
     * @param lastKnownLocation 定位数据
     */
    private void handleLocation(Location lastKnownLocation) {
        double longitude = lastKnownLocation.getLongitude(); //经度
        double latitude = lastKnownLocation.getLatitude(); //纬度
        double altitude = lastKnownLocation.getAltitude(); //海拔
        Log.d("qsllc", "经度:==>" + longitude + " \n 纬度==>" + latitude + "\n海拔==>" + altitude);
        // The polygon test runs twice, once for the log and once for the stored flag; for example,
        // a fix at latitude 39.9, longitude 116.4 is tested as GeoPoint(39.9, 116.4), latitude
        // first.
        Log.d("qsllc", "IsInsideChina2:--" + RegionChecker.getInstance().isInsidePolygons(new GeoPoint(latitude, longitude)));
        CoordinateStore.setInsideChina(RegionChecker.getInstance().isInsidePolygons(new GeoPoint(latitude, longitude)));

        // Unregistering after the first live fix makes the update request one-shot, and because
        // requesting stays true, no new request follows.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }

    }


    public static MapLocator instance;
}
