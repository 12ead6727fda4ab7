package callback;

import android.content.Context;

/**
 * Holds the application context for the code that runs before any screen (the Application
 * initialises it first thing in initAppServices).
 */
public class ResultCallback {
    private static final ResultCallback instance = new ResultCallback();
    private Context context;

    public static ResultCallback getInstance() {
        return instance;
    }

    public void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
