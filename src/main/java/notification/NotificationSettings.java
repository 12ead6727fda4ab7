package notification;

import android.content.Context;
import android.util.Log;

import com.jalrarel.main.BTNotificationApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The apps whose notifications are forwarded to the band: a map from a numeric key to the package name,
 * plus "MaxApp", the highest key in use. Kept in a private file, the way BlockList keeps its set.
 */
public final class NotificationSettings {
    /** The phone's own message and call apps, always in the map. */
    public static final CharSequence DEFAULT_APP_1 = "com.android.mms";
    public static final CharSequence DEFAULT_APP_2 = "com.android.phone";

    private static final String FILE_NAME = "AppList";
    private static final String LOG_TAG = "App/NotificationSettings";
    private static NotificationSettings instance;
    private final Context appContext;

    private NotificationSettings(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized NotificationSettings getInstance() {
        if (instance == null) {
            instance = new NotificationSettings(BTNotificationApplication.getInstance());
        }
        return instance;
    }

    /**
     * The stored map, or an empty one when nothing has been saved yet or the file can't be read.
     */
    @SuppressWarnings("unchecked")
    public Map<Object, Object> loadMap() {
        try (ObjectInputStream is = new ObjectInputStream(appContext.openFileInput(FILE_NAME))) {
            return (Map<Object, Object>) is.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.i(LOG_TAG, "loadMap(), no saved map: " + e);
            return new HashMap<>();
        }
    }

    public void saveMap(Map<Object, Object> map) {
        try (FileOutputStream fos = appContext.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            os.writeObject(new HashMap<>(map));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
