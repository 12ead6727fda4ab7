/*
 * Process-wide holder of one BluetoothClient and a list of listeners. initInstance must run before
 * getInstance returns anything other than null. The constructor creates the client at once and
 * passes it the service's own empty listener.
 */
package bluetooth;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothService {

    /* ========================================
     * Singleton
     * ======================================== */

    public volatile static BluetoothService instance = null;

    /**
     * Double-checked locking: the volatile field ensures that other threads see a fully built
     * instance, and the lock keeps two threads from creating the instance twice.
     */
    public static void initInstance() {
        if (instance == null) {
            synchronized (BluetoothService.class) {
                // Double check
                if (instance == null) {
                    instance = new BluetoothService();
                }
            }
        }
    }

    public static BluetoothService getInstance() {
        // Returns null until initInstance has run.
        return instance;
    }

    /* ========================================
     * ProtocolType
     * ======================================== */

    public static UUID defaultUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /* ========================================
     * Attributes
     * ======================================== */

    public BluetoothClient client;
    /**
     * A copy-on-write list, so iterating it stays valid while listeners are added or removed.
     */
    public List<BluetoothListener> listeners = new CopyOnWriteArrayList<BluetoothListener>();

    public final Object lock = new Object();

    /* ========================================
     * Constructor
     * ======================================== */

    public BluetoothService() {

        // Initialize client
        getClient();
    }

    /* ========================================
     * Getter
     * ======================================== */

    public final BluetoothClient getClient() {

        // Creates the client lazily on the first call, which is made by the constructor. Field
        // initializers such as listener run before the constructor body, so the client receives a
        // non-null listener.
        if (client == null) {
            client = new BluetoothClient(defaultUuid, listener);
        }

        return client;
    }


    /* ========================================
     * Listener
     * ======================================== */

    public BluetoothListener listener = new BluetoothListener() {
    };
}
