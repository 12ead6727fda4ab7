package app.device;

/**
 * What the device tab's presenter (device.AppFlags) reports to its screen.
 */
public interface MessageListener {

    /** 0 disconnected, 1 connected, 2 connecting. */
    void onConnectionStateChanged(int state);

    void onBatteryChanged(int battery);
}
