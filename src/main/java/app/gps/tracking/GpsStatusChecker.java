package app.gps.tracking;

import android.content.Context;
import android.util.Log;

import cn.dradanor.vm.V2GpsSportVM;

import tools.StatusMonitor;

public class GpsStatusChecker extends NoOpLifecycle {
    StatusMonitor statusMonitor;
    V2GpsSportVM sportVM;

    public GpsStatusChecker(Context context, V2GpsSportVM sportVM) {
        statusMonitor = new StatusMonitor(context);
        this.sportVM = sportVM;
    }

    private int count = 0;
    /**
     * Auto pause, once a second: while the phone stands still and the workout runs, count goes up,
     * and past 20 the workout pauses (without the user's running flag, so it is an auto pause). A
     * moving phone resets the count and resumes an auto-paused workout (not running, pause state
     * null or 1).
     */
    public void checkStatus() {
        boolean gpsEnabled = statusMonitor.isGpsEnabled();
        if (gpsEnabled) {
            Log.d("mira","count = "+count);
            if (sportVM.pauseStateLive.getValue() != null && sportVM.pauseStateLive.getValue() != 1) {
                if (++count > 20) {
                    count = 0;
                    sportVM.pauseSport();
                }
            }
        } else {
            count = 0;
            if (!sportVM.isRunning() && (sportVM.pauseStateLive.getValue() == null || sportVM.pauseStateLive.getValue() == 1)) {
                sportVM.restart();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusMonitor != null) {
            statusMonitor.close();
        }
    }

    @Override
    public void update() {
        // update and start both reset the counter.
        count = 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void pause() {
    }

    @Override
    public void start() {
        count = 0;
    }

    @Override
    public void stop() {
    }
}
