/*
 * Keeps one static manager, taken from GattServerManager.getInstance in init and handed the
 * service providers; setActive then starts or stops it, and does nothing if init has not run yet.
 */
package SelsaRen;

import android.content.Context;

import java.util.List;

public class GattServerController {

    private static GattServerManager manager;

    public static void init(Context context, List<GattServerProvider> services) {
        manager = GattServerManager.getInstance(context);
        manager.setServices(services);
    }

    public static void setActive(boolean active) {
        if (active) {
            if (manager != null) {
                manager.start();
            }
        } else {
            if (manager != null) {
                manager.stop();
            }
        }
    }
}
