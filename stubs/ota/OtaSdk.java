/*
 * Stand-in for the Realtek OTA SDK's core initialisation, reached by this app's code under the stripped
 * name ota.OtaSdk; written for this project, as the SDK is a device library that no registry serves.
 * init keeps the application context and the log configuration (see SyncNotifier); the SDK's own
 * device work is not here.
 */
package ota;

import android.content.Context;
import android.util.Log;

public class OtaSdk {
    private static Context context;
    private static SyncNotifier logConfig;

    public static void init(Context appContext, SyncNotifier config) {
        context = appContext.getApplicationContext();
        logConfig = config;
        if (config.isLogEnabled()) {
            Log.println(config.getLogLevel() >= Log.VERBOSE && config.getLogLevel() <= Log.ASSERT ? config.getLogLevel() : Log.INFO,
                    config.getTag(), "OTA SDK initialised");
        }
    }
}
