/*
 * Runs one workout session. init picks modules by sport type, keys them by action string and
 * creates the SportEvent recorder that calls back into this class. The lifecycle calls fan out to
 * every stored module, and all of them except onCreate also drive the recorder. Modules report
 * distance back through reportDistance, and every 20 recorder ticks a step point and a pace point
 * may be sampled into in-memory lists. init must run first, because pause, start, update and stop
 * use the recorder without a null check.
 */
package sport;

import event.SportEvent;
import util.log.Logger;

import android.content.Context;
import android.os.Handler;

import app.common.util.PreferenceStore;
import app.gps.tracking.GpsStatusChecker;
import app.gps.tracking.GpsTracker;
import app.gps.tracking.HeartRateHandler;
import app.gps.tracking.StepCounter;

import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.GpsStepInfoPoint;
import cn.dradanor.entity.SportType;
import cn.dradanor.vm.V2GpsSportVM;

import com.mirodex.qdfitpro.utils.ble.BleConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SportTracker implements SportModule, SportEvent.ResultCallback {
    /**
     * These are the keys into components; every lookup goes through these constants, so their
     * string values only need to be distinct.
     */
    public static String GPS_ACTION = "GPS_ACTION";
    public static String STEP_ACTION = "STEP_ACTION";
    public static String HEART_RATE_ACTION = "HEART_RATE_ACTION";
    public static String GSENSOR_ACTION = "GSENSER_ACTION";

    public static int RUNNING_TYPE = BleConstants.Workout_Type.WORKOUT_TYPE_RUNNING.getCode();

    public static int WALKING_TYPE = BleConstants.Workout_Type.WORKOUT_TYPE_WALKING.getCode();

    public static int CYCLING_TYPE = BleConstants.Workout_Type.WORKOUT_TYPE_CYCLING.getCode();

    public static int CLIMBING_TYPE = BleConstants.Workout_Type.WORKOUT_TYPE_CLIMBING.getCode();

    V2GpsSportVM sportVM;
    HashMap<String, SportModule> components = new HashMap<>();
    /**
     * Calorie multiplier set per sport type in init; it stays 0 for an unmatched type, which gives
     * 0 calories.
     */
    double stepFactor;
    List<GpsStepInfoPoint> gpsPoints = new ArrayList<>();
    List<GpsStepInfoPoint> stepPoints = new ArrayList<>();
    private Handler handler = new Handler();
    private SportEvent recorder;
    /**
     * Counts recorder ticks between samples and resets to 0 when it reaches 20.
     */
    int tickCount = 0;
    private SportType sportType;

    @Override
    public void onTick() {
        // The status check runs on every tick, but only when a GSENSOR_ACTION module is stored.
        if (getModule(GSENSOR_ACTION) != null) {
            ((GpsStatusChecker) getModule(GSENSOR_ACTION)).checkStatus();
        }

        tickCount++;
        if (tickCount >= 20) {
            tickCount = 0;
            recordStepPoint();
            recordGpsPoint();
        }
    }

    /**
     * 记录步数数据
     */
    private void recordStepPoint() {
        if (sportVM.isPaused()) {
            return;
        }
        if (sportVM.countLive.getValue() == null) {
            return;
        }
        GpsStepInfoPoint stepPoint = GpsStepInfoPoint.createWithCurrentTime();
        // Marks this as a step point, where pace points use 2; the step count goes in ReserveInt6
        // and the distance, when known, in ReserveInt5.
        stepPoint.setReserveInt4(1);
        stepPoint.setReserveInt6(sportVM.countLive.getValue());
        if (sportVM.currentSport.getValue() != null) {
            stepPoint.setReserveInt5(sportVM.currentSport.getValue().getDistance());
        }

        stepPoints.add(stepPoint);
        computeStepRates();
    }

    /**
     * 记录配速数据
     */
    private void recordGpsPoint() {
        if (sportVM.isPaused()) {
            return;
        }
        if (sportVM.currentSport.getValue() != null && sportVM.currentSport.getValue().getDistance() > 0) {
            GpsStepInfoPoint gpsPoint = GpsStepInfoPoint.createWithCurrentTime();
            gpsPoint.setReserveInt4(2);

            gpsPoint.setReserveInt5(sportVM.currentSport.getValue().getDistance());
            if (sportVM.currentSport.getValue() != null) {
                gpsPoint.setReserveInt5(sportVM.currentSport.getValue().getDistance());
            }

            gpsPoints.add(gpsPoint);
            // Once there are at least two points, pace is worked out for the newest point against
            // the one before it.
            if (gpsPoints.size() > 1) {
                GpsStepInfoPoint p2 = gpsPoints.get(gpsPoints.size() - 1);
                GpsStepInfoPoint p1 = gpsPoints.get(gpsPoints.size() - 2);
                if (p2.getTime() - p1.getTime() > 0) {
                    // Pace is the distance change over the time change, in metres per second, e.g.
                    // 60 m over 20 s gives 3; the time guard avoids dividing by zero on equal
                    // timestamps.
                    float pace = (p2.getReserveInt5() - p1.getReserveInt5())*1f / (p2.getTime() - p1.getTime());

                    if (pace != 0) {
                        p2.setPace(pace);
                    } else {
                        // A zero pace means no distance change since the last point, so the new
                        // point is dropped and pace is only kept for movement.
                        gpsPoints.remove(p2);
                    }
                }
            }
        }
    }

    /**
     * 根据stepPoints计算步频及步幅
     */
    private void computeStepRates() {
        // Works on the two newest step points, so it needs at least two; the newest point gets the
        // cadence and stride.
        if (stepPoints.size() > 1) {
            GpsStepInfoPoint p2 = stepPoints.get(stepPoints.size() - 1);
            GpsStepInfoPoint p1 = stepPoints.get(stepPoints.size() - 2);
            if (p2.getTime() - p1.getTime() > 0) {
                // Cadence is the step change over the time change; for example, 30 steps over 20
                // gives 1.5.
                float cadence = (p2.getReserveInt6() - p1.getReserveInt6())*1f / (p2.getTime() - p1.getTime());
                p2.setCadence(cadence);
            }
            // Stride divides the distance change by the countLive (step) change, in metres, and
            // is set only when countLive rose, which avoids dividing by zero.
            if (p2.getReserveInt6() - p1.getReserveInt6() > 0) {
                float strip = (p2.getReserveInt5() - p1.getReserveInt5())*1f / (p2.getReserveInt6() - p1.getReserveInt6());
                p2.setStride(strip);
            }
        }
    }

    /**
     * Takes distance from the GPS module if one is present, otherwise from the step counter,
     * otherwise 0, and turns it into calories through StrideCalculator; the current sport must
     * already be set in the view model.
     */
    public void updateDistance() {
        double distance = 0;
        if (hasModule(GPS_ACTION)) {
            distance = ((GpsTracker) getModule(GPS_ACTION)).getTotalDistance();
        } else if (hasModule(STEP_ACTION)){
            distance = ((StepCounter) getModule(STEP_ACTION)).getDistance();
        }

        DevMixSport sport = sportVM.currentSport.getValue();
        double calories = StrideCalculator.calcCalories(distance, stepFactor);
        sport.setCalories((int) calories);
        sportVM.currentSport.postValue(sport);
    }

    /**
     * 设置距离，速度
     * @param module
     * @param distance 距离
     */
    public void reportDistance(SportModule module, int distance) {
        // Only the source chosen by isRecordable may write distance, so GPS and step reports do
        // not both write it while GPS is present.
        if (isRecordable(module)) {
            DevMixSport sport = sportVM.currentSport.getValue();
            sport.setDistance(distance);
            Logger.log("gpslog", "=setDistance=distance=" + distance + "=time=" + recorder.elapsedTime());
            if (recorder.elapsedTime() != 0) {
                // Speed is distance over the recorder's elapsed time; for example, 600 over 300
                // gives 2. The zero check avoids dividing by zero at the start.
                sport.setSpeed(distance * 1f / recorder.elapsedTime());
            }
            sportVM.currentSport.postValue(sport);
        }

    }

    /**
     * GPS always wins. Step reports count only when no GPS module is stored, and every sport type
     * in init that adds a StepCounter also adds GPS.
     */
    private boolean isRecordable(SportModule module) {
        if (module instanceof GpsTracker) {
            return true;
        } else if (module instanceof StepCounter && !hasModule(GPS_ACTION)) {
            return true;
        }
        return false;
    }


    @Override
    public void addModule(String action) {
        // Only GSENSOR_ACTION is built here, and its onCreate runs at once; any other action, or a
        // key already present, leaves components unchanged.
        if (!hasModule(action)) {
            if (GSENSOR_ACTION.equals(action)) {
                SportModule module = new GpsStatusChecker(sportVM.getApplication(), sportVM);
                module.onCreate();
                components.put(GSENSOR_ACTION, module);
            }
        }
    }

    @Override
    public void update() {
        recorder.resume();
        for (SportModule component : components.values()) {
            component.update();
        }
    }

    @Override
    public void removeModule(String action) {
        if (hasModule(action)) {
            getModule(action).onDestroy();
            components.remove(action);
        }
    }

    @Override
    public boolean hasModule(String action) {
        return components.get(action) != null;
    }


    public SportTracker init(V2GpsSportVM sportVM, Context context, SportType type) {
        Logger.log("qslgps", "gs state = setState=="+type.type);
        this.sportVM = sportVM;

        // The recorder runs on this tracker's Handler and reports ticks and state changes back
        // here through the callback.
        recorder = new SportEvent(handler);
        recorder.setCallback(this);

        // 开启自动暂停时才加入 GpsStatusChecker
        if (PreferenceStore.getInstance().isGpsAutoPause()) {
            // The checker is added here without onCreate; the later onCreate() call creates every
            // stored module.
            components.put(GSENSOR_ACTION, new GpsStatusChecker(context, sportVM));
        }

        // Running uses a higher calorie factor than the other types, and cycling and climbing get
        // no step counter.
        if (type.type == RUNNING_TYPE) {
            stepFactor = 1.036;

            components.put(GPS_ACTION, new GpsTracker(context, sportVM, this));
            components.put(HEART_RATE_ACTION, new HeartRateHandler(context, sportVM, this));
            components.put(STEP_ACTION, new StepCounter(context, sportVM, this));
        } else if (type.type == WALKING_TYPE) {
            stepFactor = 0.8214;
            components.put(GPS_ACTION, new GpsTracker(context, sportVM, this));
            components.put(HEART_RATE_ACTION, new HeartRateHandler(context, sportVM, this));
            components.put(STEP_ACTION, new StepCounter(context, sportVM, this));
        } else if (type.type == CYCLING_TYPE) {
            stepFactor = 0.8214;
            components.put(GPS_ACTION, new GpsTracker(context, sportVM, this));
            components.put(HEART_RATE_ACTION, new HeartRateHandler(context, sportVM, this));
        } else if (type.type == CLIMBING_TYPE) {
            stepFactor = 0.8214;
            components.put(GPS_ACTION, new GpsTracker(context, sportVM, this));
            components.put(HEART_RATE_ACTION, new HeartRateHandler(context, sportVM, this));
        }
        sportType = type;
        return this;
    }

    @Override
    public void onCreate() {
        for (SportModule component : components.values()) {
            component.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        for (SportModule component : components.values()) {
            component.onDestroy();
        }

        // Guards against onDestroy running when init never ran. The clock ticks through pauses,
        // so a destroyed tracker ends it.
        if (recorder != null) {
            recorder.finish();
        }
    }

    @Override
    public void pause() {
        recorder.pause();
        for (SportModule component : components.values()) {
            component.pause();
        }
    }

    @Override
    public void start() {
        recorder.resume();
        for (SportModule component : components.values()) {
            component.start();
        }
    }

    @Override
    public void stop() {
        for (SportModule component : components.values()) {
            component.stop();
        }
        recorder.finish();
    }

    @Override
    public void onStateChanged(SportEvent sportEvent, String caller) {
        // Passes each recorder state change to the view model for its observers.
        sportVM.modeLive.postValue(sportEvent);
    }

    public SportModule asModule() {
        return this;
    }


    /**
     * The cast is unchecked, so a type mismatch surfaces as a ClassCastException at the call site,
     * and a missing key gives null.
     */
    public <V extends SportModule> V getModule(String action) {
        return (V) components.get(action);
    }


    /**
     * Returns the live list rather than a copy, so callers see later samples.
     */
    public List<GpsStepInfoPoint> getStepPoints() {
        return stepPoints;
    }

    public List<GpsStepInfoPoint> getGpsPoints() {
        return gpsPoints;
    }

}
