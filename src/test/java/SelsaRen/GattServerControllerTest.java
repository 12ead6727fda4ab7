/*
 * Runs GattServerController through one on/off cycle under Robolectric, with a single provider
 * that records what it is given. init must come first, because it hands the controller the
 * provider list. setActive(true) then opens a server holding the services from getServices and
 * passes it to setServer. setActive(false) closes that server and passes null. The provider's list
 * keeps every hand-over in call order.
 */
package SelsaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Turning the controller active opens a GATT server with the providers' services and hands it to
 * them; turning it inactive closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class GattServerControllerTest {

    static class Provider implements GattServerProvider {
        /**
         * Every argument passed to setServer, in order and including null, so both the opening and
         * the closing hand-over can be checked.
         */
        final List<BluetoothGattServer> servers = new ArrayList<>();
        final BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("00001802-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);

        @Override
        public void setServer(BluetoothGattServer server) {
            servers.add(server);
        }

        @Override
        public BluetoothGattServerCallback getCallback() {
            // An empty callback is enough, because the test checks only the server and its
            // services, not GATT events.
            return new BluetoothGattServerCallback() {
            };
        }

        @Override
        public List<BluetoothGattService> getServices() {
            return Collections.singletonList(service);
        }
    }

    @Test
    public void startsAndStopsTheServer() {
        Provider provider = new Provider();
        GattServerController.init(RuntimeEnvironment.getApplication(), Collections.<GattServerProvider>singletonList(provider));

        GattServerController.setActive(true);
        BluetoothGattServer server = provider.servers.get(0);
        assertNotNull(server);
        // Finding the provider's service by its UUID on the handed-over server shows that the
        // controller added it when opening.
        assertEquals(provider.service, server.getService(provider.service.getUuid()));

        GattServerController.setActive(false);
        // The same server object must be closed, as shown by its Robolectric shadow, and the
        // provider must then get a second call carrying null, so it can drop its reference.
        assertTrue(shadowOf(server).isClosed());
        assertEquals(2, provider.servers.size());
        assertNull(provider.servers.get(1));
    }
}
