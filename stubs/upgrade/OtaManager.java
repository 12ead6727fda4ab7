/*
 * Stand-in for the Realtek DFU SDK's initialisation, reached by this app's code under the stripped name
 * upgrade.OtaManager (the Application calls init); written for this project, as the SDK is a device
 * library that no registry serves. It keeps the context and the debug switch for the DFU adapter
 * (app.util3.DfuController).
 */
package upgrade;

import android.content.Context;

public class OtaManager {
    private static Context context;
    private static boolean debug;

    public static void init(Context appContext, boolean debugEnabled) {
        context = appContext.getApplicationContext();
        debug = debugEnabled;
    }
}
