/*
 * Counts workout steps with the phone's step-counter sensor, registered in onCreate and
 * unregistered in onDestroy. The sensor reports a running total, so the first event only sets a
 * baseline. Each later event adds the steps since the previous event, unless the workout is
 * paused. The step total is converted to distance for the SportTracker, and every event publishes
 * the count to the view model.
 */
package app.gps.tracking;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.GpsStepInfoPoint;
import cn.dradanor.vm.V2GpsSportVM;

import java.util.ArrayList;
import java.util.List;

import util.log.Logger;

import sport.SportTracker;
import sport.StrideCalculator;

public class StepCounter extends NoOpLifecycle implements SensorEventListener {
    int sensorType;
    boolean initialized;
    int baseStep;
    int lastStepDelta;
    int totalSteps;
    double distance;

    /**
     * Not read or written elsewhere in this class.
     */
    List<GpsStepInfoPoint> stepPoints = new ArrayList<>();

    V2GpsSportVM sportVM;
    Context context;

    SportTracker listener;


    public StepCounter(Context context, V2GpsSportVM sportVM, SportTracker listener) {
        this.context = context;
        this.sportVM = sportVM;
        this.listener = listener;
    }

    private DevMixSport buildSportData() {
        DevMixSport entity = sportVM.currentSport.getValue();
        if (entity == null) {
            entity = new DevMixSport();
        }

        entity.setCount(totalSteps);
        return entity;
    }

    private void publishData() {
        sportVM.countLive.postValue(totalSteps);
        sportVM.currentSport.postValue(buildSportData());
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (sensorType == Sensor.TYPE_STEP_COUNTER) {
            int cumSteps = (int) event.values[0];
            // No steps are added for the baseline event, however large its value.
            if (!initialized) {
                initialized = true;
                baseStep = cumSteps;
            } else {
                // With a baseline of 1000, events of 1010 and 1025 give totalDelta 10 and 25, so
                // CurrentStep is 10 and then 15.
                int totalDelta = cumSteps - baseStep;
                int CurrentStep = totalDelta - lastStepDelta;
                Logger.log("gpslog", "=onSensorChanged==");
                if (context != null && !sportVM.isPaused()) {
                    totalSteps += CurrentStep;
                    // Distance comes from the whole step total, not the increment, and is
                    // truncated to int when reported.
                    distance = StrideCalculator.calcStride(totalSteps);

                    Logger.log("gpslog", "=onSensorChanged=distance=" + distance);
                    listener.reportDistance(this, (int) distance);
                }
                // Advances even while paused, so steps taken during a pause are dropped rather
                // than added on resume.
                lastStepDelta = totalDelta;
            }
        }
        // Runs for every event, including the baseline event, so observers receive the current
        // count each time.
        publishData();
    }

    public double getDistance() {
        return distance;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void update() {

    }

    @Override
    public void onCreate() {
        // Listens to the phone's step counter for the whole workout.
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            sensorType = sensor.getType();
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }


    @Override
    public void onDestroy() {
        ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
    }

    @Override
    public void pause() {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

}
