package settings;

import android.content.Context;
import android.text.format.DateFormat;

import com.jalrarel.main.BTNotificationApplication;

/**
 * The phone's system settings that the app follows (the 12/24-hour clock that the band shows),
 * read again whenever the Application's observer sees a system setting change.
 */
public class SettingsManager {
    private static SettingsManager instance;
    private final Settings settings;

    private SettingsManager(Context context) {
        settings = new Settings(context.getApplicationContext());
    }

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager(BTNotificationApplication.getInstance());
        }
        return instance;
    }

    public Settings getSettings() {
        return settings;
    }

    public static class Settings {
        private final Context context;
        private boolean hour24;

        Settings(Context context) {
            this.context = context;
            reload();
        }

        public void reload() {
            hour24 = DateFormat.is24HourFormat(context);
        }
    }
}
