package app;

import common.ActivityStack;

/**
 * The older screens' app-wide exit: finishes every screen the activity stack tracks.
 */
public class MyAppliction {

    public static void exitApp() {
        ActivityStack.finishAll();
    }
}
