/*
 * Stand-in for XUI's entry class (com.xuexiang.xui.XUI), written for this project: it keeps the
 * application context that the app's helpers read back, and a debug flag. No theming.
 */
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public final class XUI {

    private static Application application;
    private static boolean debug;

    private XUI() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void debug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** The application given to init; fails loudly when init has not run. */
    public static Context getContext() {
        if (application == null) {
            throw new IllegalStateException("XUI.init(application) has not been called");
        }
        return application;
    }
}
