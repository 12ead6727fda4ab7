package tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The G-sensor reader of the workout's auto pause (GpsStatusChecker, the GSENSOR_ACTION module):
 * it listens to the accelerometer, and isGpsEnabled() (the name its caller uses) tells whether the
 * phone stood still since the previous call, that is, whether every reading stayed within
 * STILL_BAND of gravity. Without readings (no accelerometer) the phone never counts as still.
 */
public class StatusMonitor implements SensorEventListener {
    /** How far, in m/s², a still phone's readings stray from gravity. */
    static final float STILL_BAND = 1.5f;

    private SensorManager sensorManager;
    private int readings;
    private float largestSwing;

    public StatusMonitor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public synchronized boolean isGpsEnabled() {
        boolean still = readings > 0 && largestSwing < STILL_BAND;
        readings = 0;
        largestSwing = 0;
        return still;
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        float swing = Math.abs((float) Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        largestSwing = Math.max(largestSwing, swing);
        readings++;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void close() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        sensorManager = null;
    }
}
