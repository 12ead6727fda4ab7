package config;

/**
 * Switches read by the Bluetooth SPP client (bluetooth.BluetoothClient reads enabled once, when it
 * is built).
 */
public class Config {

    /** Whether the SPP client starts out ready. */
    public static boolean enabled = true;
}
