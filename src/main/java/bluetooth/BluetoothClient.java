/*
 * Client role that stores the channel and service UUID, copies its ready flag from Config.enabled,
 * and checks adapter availability as soon as it is built.
 */
package bluetooth;

import config.Config;

import java.util.UUID;

public class BluetoothClient extends BluetoothBase {

    /* ========================================
     * Constant(s)
     * ======================================== */

    public static final UUID defaultUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /* ========================================
     * Attribute(s)
     * ======================================== */

    public boolean ready = false;
    public boolean running = false;
    public int connectionId = -1;
    public int channel;
    public UUID uuid;

    /* ========================================
     * Constructor(s)
     * ======================================== */

    public BluetoothClient(UUID uuid, BluetoothListener listener) {
        // Uses channel 1 when none is given.
        this(1, uuid, listener);
    }

    public BluetoothClient(int channel, UUID uuid, BluetoothListener listener) {
        super(listener);

        this.channel = channel;
        this.uuid = uuid;
        this.state = 0;
        // ready is a copy of the configuration switch taken at construction and does not follow
        // later changes to Config.enabled.
        this.ready = Config.enabled;

        initialize();
    }

}
