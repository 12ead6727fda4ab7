package event;

import android.os.Handler;
import android.os.SystemClock;

import app.common.util.StringFormatter;

/**
 * The clock of a live workout: it counts the time spent running (pauses left out), calls onTick
 * once a second from the start to the finish, pauses included (the tracker's tick skips its
 * samples while paused and checks for auto-resume), and reports every change of mode and every
 * tick to its callback.
 */
public class SportEvent {
    public static final int MODE_IDLE = 0;
    public static final int MODE_RUNNING = 1;
    public static final int MODE_PAUSED = 2;
    public static final int MODE_FINISHED = 3;

    public interface ResultCallback {
        void onTick();

        void onStateChanged(SportEvent sportEvent, String caller);
    }

    private final Handler handler;
    private ResultCallback callback;
    private int mode = MODE_IDLE;
    private long runningSince;
    private long elapsedMillis;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mode != MODE_RUNNING && mode != MODE_PAUSED) {
                return;
            }
            handler.postDelayed(this, 1000);
            if (callback != null) {
                callback.onTick();
                callback.onStateChanged(SportEvent.this, "tick");
            }
        }
    };

    public SportEvent(Handler handler) {
        this.handler = handler;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /** Starts or continues the clock; a finished clock stays finished. */
    public void resume() {
        if (mode == MODE_RUNNING || mode == MODE_FINISHED) {
            return;
        }
        runningSince = SystemClock.elapsedRealtime();
        if (mode == MODE_IDLE) {
            handler.postDelayed(tick, 1000);
        }
        changeMode(MODE_RUNNING, "resume");
    }

    public void pause() {
        if (stopClock()) {
            changeMode(MODE_PAUSED, "pause");
        }
    }

    public void finish() {
        if (mode != MODE_FINISHED) {
            stopClock();
            handler.removeCallbacks(tick);
            changeMode(MODE_FINISHED, "finish");
        }
    }

    private boolean stopClock() {
        if (mode != MODE_RUNNING) {
            return false;
        }
        elapsedMillis += SystemClock.elapsedRealtime() - runningSince;
        return true;
    }

    private void changeMode(int mode, String caller) {
        this.mode = mode;
        if (callback != null) {
            callback.onStateChanged(this, caller);
        }
    }

    /** Seconds spent running so far. */
    public int elapsedTime() {
        long millis = elapsedMillis;
        if (mode == MODE_RUNNING) {
            millis += SystemClock.elapsedRealtime() - runningSince;
        }
        return (int) (millis / 1000);
    }

    public int getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return StringFormatter.formatHms(elapsedTime());
    }
}
