/*
 * Builds the GPS track of a workout from location fixes. onCreate creates and starts a map
 * location provider with this object as listener, and onMyLocationChange passes each usable fix to
 * processLocation. processLocation filters the fix, adds its distance from the previous accepted
 * fix to the running total, reports that total to the SportTracker, stores a GeoBounds point and
 * posts location and track to the view model. lastValidLocation and lastUpdateTime link
 * consecutive accepted fixes, and pause breaks that link. stop writes the collected points to the
 * GPS point store.
 */
package app.gps.tracking;

import android.content.Context;
import android.location.Location;

import cn.dradanor.vm.V2GpsSportVM;

import com.mirodex.qdfitpro.bean.greendao.GpsPointDataBean;

import java.util.ArrayList;
import java.util.List;

import app.location.GeoBounds;
import app.location.LocationProvider;

import app.common.util.PreferenceStore;

import app.dao.BeanStoreRegistry;

import app.location.region.MapLocator;

import debug.DebugLog;
import util.PointCache;

import sport.SportTracker;

import app.CoordinateStore;

public class GpsTracker extends NoOpLifecycle implements LocationProvider.OnLocationChangedListener {

    private boolean enabled = true;
    V2GpsSportVM sportVM;
    Context context;

    LocationProvider locationProvider;
    private String sessionKey;
    private long startTime;
    private long lastUpdateTime;
    private double totalDistance;
    /**
     * The view model's trackLive receives this same list object, so observers see it keep growing
     * as points are added.
     */
    private List<GeoBounds> gpsPoints = new ArrayList<>();
    private boolean firstPoint = true;
    private Location currentLocation;
    private Location lastValidLocation;
    private int pauseCount = 0;
    SportTracker distanceListener;

    public GpsTracker(Context context, V2GpsSportVM sportVM,SportTracker distanceListener) {
        this.context = context;
        this.sportVM = sportVM;
        this.distanceListener = distanceListener;
    }

    /**
     * The key is the store prefix followed by the start time in epoch milliseconds.
     */
    private void initSession() {
        startTime = System.currentTimeMillis();
        sessionKey = CoordinateStore.getKeyPrefix() + startTime;
    }

    /**
     * Returns false when the fix is rejected, so the caller can still show it as the current
     * location. Checks run in order: paused, first-fix accuracy, duplicate coordinates, zero
     * speed, then accuracy above 75.
     */
    private boolean processLocation(Location location) {
        if (sportVM.isPaused()) {
            DebugLog.log("已暂停");
            return false;
        }

        // Only applies until a fix is accepted; after that, the 75 limit below is the only
        // accuracy check.
        if (isFirstPoint() && location.getAccuracy() > 1000) {
            DebugLog.log("第一个点，精度大于1000");
            return false;
        }


        // Exact equality with the last accepted fix; this check is skipped after a pause because
        // lastValidLocation is then null.
        if (lastValidLocation != null && (location.getLatitude() == lastValidLocation.getLatitude()
                && location.getLongitude() == lastValidLocation.getLongitude())) {
            DebugLog.log("相同的点");
            return false;
        }

        // A fix reporting speed 0 is dropped even if accurate, so a standing phone adds no points.
        if (location.getSpeed() == 0) {
            DebugLog.log("不是GPS定位");
            return false;
        }

        if (location.getAccuracy() > 75) {
            DebugLog.log("经度不够");
            return false;
        }
        if (isFirstPoint()) {
            firstPoint = false;
        }
        double newSpeed = location.getSpeed();
        DebugLog.log("loc=getSpeed==" + location.getSpeed());
        if (lastValidLocation != null) {
            DebugLog.log("lastValidBDLoc===" + lastValidLocation.toString());
            DebugLog.log("loc===" + location.toString());
            final double distance = locationProvider.distance(lastValidLocation, location);
            DebugLog.log("deltaDistance===" + distance);
            // Whole seconds, truncated: 12 distance units over 2500 ms gives time 2 and speed 6.0,
            // while any gap under 1000 ms gives time 0 and speed 0.
            long time = (System.currentTimeMillis() - lastUpdateTime) / 1000;
            totalDistance += distance;
            DebugLog.log("distance===" + totalDistance);
            distanceListener.reportDistance(this,(int) totalDistance);
            if (time == 0)
                newSpeed = 0;
            else
                newSpeed = distance / time;
        }


        // The seconds timestamp is epoch time divided by 1000. Without a previous fix, speed is
        // the fix's own reported speed.
        GeoBounds geoBounds = new GeoBounds(location.getLatitude(),
                location.getLongitude(), location.getAccuracy(), newSpeed, 0, (int) (System.currentTimeMillis() / 1000), location.getAltitude());

        gpsPoints.add(geoBounds);
        PointCache.setPoints(gpsPoints);
        if (sportVM != null) {
            sportVM.locationLive.postValue(getCurrentLocation());
            sportVM.trackLive.postValue(getGpsPoints());
        }

        // Updated only after a fix is accepted, so rejected fixes do not shorten the next time
        // gap.
        this.lastValidLocation = location;
        lastUpdateTime = System.currentTimeMillis();
        logAverageSpeed();
        return true;
    }


    /**
     * Each stored point becomes one bean: latitude, longitude, speed and time come from getStartX,
     * getStartY, getEndY and getEndIndex, upload time and heart are 0, and device and user ids
     * come from PreferenceStore.
     */
    public void saveGpsPoints() {
        DebugLog.log("saveGpsPoint");
        if (gpsPoints == null) {
            return;
        }
        List<GpsPointDataBean> gpsPointDataBeans = new ArrayList<>();
        for (GeoBounds gpsPoint : gpsPoints) {
            GpsPointDataBean gpsPointDataBean = new GpsPointDataBean();
            gpsPointDataBean.setUploadTime(0);
            gpsPointDataBean.setHeart(0);
            gpsPointDataBean.setDevId(PreferenceStore.getInstance().getBlueAddress());
            gpsPointDataBean.setCurTime(gpsPoint.getEndIndex());
            gpsPointDataBean.setLongitude(gpsPoint.getStartY());
            gpsPointDataBean.setLatitude(gpsPoint.getStartX());
            gpsPointDataBean.setSpeed(gpsPoint.getEndY());
            gpsPointDataBean.setUserId(PreferenceStore.getInstance().getUserId() + "");
            gpsPointDataBeans.add(gpsPointDataBean);
        }
        BeanStoreRegistry.getInstance().getGpsPointDataStore().saveAll(gpsPointDataBeans);
    }

    /**
     * Averages getEndY, which saveGpsPoints stores as speed, over the last five points. For
     * example, 2, 3, 4, 5 and 6 log 4.0. With fewer than five points it logs nothing.
     */
    public void logAverageSpeed() {
        if (gpsPoints == null) {
            return;
        }
        if (gpsPoints.size() < 5) {
            return;
        }

        double total = 0;
        int num = 5;
        GeoBounds geoBounds;
        // The loop runs from the newest index down to size minus 5, five entries in total.
        for (int i = gpsPoints.size() - 1; i >= gpsPoints.size() - num; i--) {
            geoBounds = gpsPoints.get(i);
            total += geoBounds.getEndY();
        }

        DebugLog.log("当前的速度是：" + total / (num * 1.0));
    }

    @Override
    public void onCreate() {
        DebugLog.log("onCreate");
        locationProvider = MapLocator.createMapProvider(context, this);
        locationProvider.start();
        initSession();
    }

    /**
     * locationProvider is assigned only in onCreate, so onCreate must run first.
     */
    @Override
    public void onDestroy() {
        DebugLog.log("onDestroy");
        locationProvider.stop();
    }

    @Override
    public void onMyLocationChange(Location L) {
        // Stored before the null check, so a null fix also clears getCurrentLocation.
        currentLocation = L;
        DebugLog.log(L);
        if (null == L) {
            DebugLog.log("L == null");
            return;
        }
        // Comparing as float also drops fixes that round to 0,0.
        if ((float) L.getLatitude() == 0.0F && (float) L.getLongitude() == 0.0F) {
            DebugLog.log("0,0点");
            return;
        }

        if (L.getAccuracy() < 0) {
        }

        // Rejected fixes are still posted to locationLive, so the shown position keeps moving even
        // when nothing is recorded.
        if (!processLocation(L)) {
            Location location = L;
            sportVM.locationLive.postValue(location);
        }
    }

    @Override
    public void pause() {
        DebugLog.log("pause");
        pauseCount++;
        // With no previous fix, the first accepted fix after a pause adds no distance, so movement
        // during the pause is not counted.
        lastValidLocation = null;
        currentLocation = (currentLocation);
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    @Override
    public void update() {
        DebugLog.log("restart");
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public boolean isFirstPoint() {
        return firstPoint;
    }

    public List<GeoBounds> getGpsPoints() {
        return gpsPoints;
    }

    @Override
    public void stop() {
        saveGpsPoints();
    }
}
