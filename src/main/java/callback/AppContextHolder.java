package callback;

import android.content.Context;

/**
 * Holds the application context for the code that runs before any screen (the Application
 * initialises it first thing in initAppServices).
 */
public class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();
    private Context context;

    public static AppContextHolder getInstance() {
        return instance;
    }

    public void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
