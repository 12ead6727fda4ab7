package wearable.gatt;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the profiles that take the GATT events; GattDispatchKt registers each one with the looper
 * its events are handled on.
 */
public class GattManager {

    private static final GattManager instance = new GattManager();

    private final List<WearableProfile> profiles = new CopyOnWriteArrayList<>();

    public static GattManager getInstance() {
        return instance;
    }

    /**
     * Gives the profile its handler on the looper and keeps it, once.
     */
    public void register(WearableProfile profile, Looper looper) {
        profile.initHandler(looper);
        if (!profiles.contains(profile)) {
            profiles.add(profile);
        }
    }
}
