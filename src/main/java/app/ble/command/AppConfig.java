/*
 * Process-wide constants and mutable static settings: a cache directory path, timeout and retry
 * interval values, six parallel integer tables, and flags and last-connection strings. The
 * non-final fields are public and unsynchronized, so any class on any thread reads and overwrites
 * the same values directly.
 */
package app.ble.command;

import com.jalrarel.main.BTNotificationApplication;

/**
 * 配置和表格
 */
public class AppConfig {


    /**
     * Evaluated once during class initialization through the application singleton, so the path
     * stays fixed for the life of the process.
     */
    public static final String cachePath = BTNotificationApplication.getInstance().getApplicationContext().getCacheDir().getAbsolutePath();
    /**
     * 10 * 1000L gives 10000 milliseconds, boxed as a Long.
     */
    public static final Long timeoutMs = 10 * 1000L; // ms
    /**
     * 60 * 3L gives 180 seconds; unlike the timeout, this value is in seconds.
     */
    public static final Long retryIntervalSec = 60 * 3L; // s

    /**
     * Each of these six tables holds 14 entries, so an index valid for one is valid for all; final
     * fixes only the array reference, and the elements stay writable.
     */
    public static final int[] lengthTable1 = {6, 6, 8, 17, 11, 5, 9, 10, 10, 10, 10, 10, 10, 10};
    public static final int[] lengthTable2 = {4, 3, 5, 13, 8, 2, 3, 7, 8, 5, 18, 3, 3, 0};
    public static final int[] lengthTable3 = {6, 6, 8, 13, 9, 7, 10, 10, 10, 10, 10, 10, 10, 10};
    public static final int[] lengthTable4 = {4, 3, 5, 17, 7, 5, 8, 8, 8, 16, 18, 3, 7, 0};
    public static final int[] lengthTable5 = {5, 6, 4, 10, 6, 5, 10, 10, 10, 10, 10, 10, 10, 10};
    public static final int[] valueTable = {15, 12, 2, 32, 39, 22, 23, 22, 24, 26, 25, 21, 33, 38};

    // global config
    public static String screenResolution = "240x240";

    /**
     * These start as empty strings rather than null, so string calls on them before any assignment
     * do not throw.
     */
    public static String lastDeviceName = "";
    public static String lastAddress = "";
    public static String lastKey = "";
    public static String lastToken = "";
    public static String lastState = "";

    public static boolean enableNotify = true;
    public static boolean enableScan = true;
    public static boolean enableBond = true;
    public static boolean enableRetry = true;
    public static boolean enableLog = true;
    public static int retryCount = 1;
    public static int mode = 0;

    public static boolean enableVibrate = true;
    public static boolean enableSound = true;


    public static boolean enableSync = true;

    public static boolean enableAutoConnect = true;

    public static boolean enableCache = true;

}
