package app;

import android.app.Activity;
import android.content.Context;

/**
 * Settings of the GPS sport module: the context it runs in, the sport screen it belongs to, the
 * location interval and map zoom, the key prefix of a track and whether the last fix was inside
 * China (which map and coordinate system fit).
 */
public class CoordinateStore {
    /** Milliseconds between two fixes while a sport runs. */
    private static final long LOCATION_INTERVAL_MS = 2000;
    /** The zoom a map opens at around the current position. */
    private static final int DEFAULT_ZOOM = 17;
    private static final String KEY_PREFIX = "gps_";

    private static Context context;
    private static Class<? extends Activity> sportActivity;
    private static boolean insideChina;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** The screen that shows a running sport. */
    public static void register(Class<? extends Activity> activityClass) {
        sportActivity = activityClass;
    }

    public static long getInterval() {
        return LOCATION_INTERVAL_MS;
    }

    public static int defaultZoom() {
        return DEFAULT_ZOOM;
    }

    public static String getKeyPrefix() {
        return KEY_PREFIX;
    }

    public static void setInsideChina(boolean inside) {
        insideChina = inside;
    }
}
