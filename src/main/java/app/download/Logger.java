/*
 * A lazily made singleton that passes strings to Log.d under the tag Logger only while enabled is
 * set; it starts disabled.
 */
package app.download;

import android.util.Log;

public class Logger {
    private static Logger instance;

    private boolean enabled;

    public static Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void log(String s) {
        if (enabled) {
            Log.d("Logger",s);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
