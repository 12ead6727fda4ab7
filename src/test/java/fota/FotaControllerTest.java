/*
 * Builds a FotaController that accepts the tag "fota_update" and installs a transport that records
 * outgoing frames on the singleton WearableManager. The test then drives the manager with a
 * connection change, one send and two incoming frames. It expects a single outgoing frame made of
 * command plus payload, a state-3 callback, and onData only for the frame tagged fota_update.
 * Because the manager is process-wide, the @After step removes the controller from its list and
 * resets the connection.
 */
package fota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.mediatek.wearable.IL1Iii_2;
import com.mediatek.wearable.WearableManager;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The FOTA controller sends its commands through the wearable link and takes from it only the
 * frames tagged with its mode names, passing on states and progress.
 */
public class FotaControllerTest {
    private FotaController controller;

    @After
    public void dropController() throws Exception {
        // the stand-in manager keeps every controller made: leave no test controller behind
        Field field = WearableManager.class.getDeclaredField("controllers");
        // The controllers field is not public, so reflection needs setAccessible before reading
        // it.
        field.setAccessible(true);
        ((List<IL1Iii_2>) field.get(WearableManager.getInstance())).remove(controller);
        // Leaves the shared manager disconnected for the next test.
        WearableManager.getInstance().onConnectionStateChange(WearableManager.STATE_NONE);
    }

    @Test
    public void sendsAndTakesItsOwnFrames() {
        final List<String> heard = new ArrayList<>();
        // The set holds the mode names whose frames reach this listener.
        controller = new FotaController(new HashSet<>(Arrays.asList("fota_update")), new FotaController.UpdateListener() {
            @Override
            public void onProgress(float per) {
                heard.add("progress " + per);
            }

            @Override
            public void onData(byte[] data) {
                heard.add("data " + new String(data, StandardCharsets.UTF_8));
            }

            @Override
            public void onState(int newState) {
                heard.add("state " + newState);
            }
        });
        // Frames the transport is asked to send, in order.
        final List<byte[]> sent = new ArrayList<>();
        WearableManager manager = WearableManager.getInstance();
        manager.setTransport(new WearableManager.Transport() {
            @Override
            public void connect(android.bluetooth.BluetoothDevice device) {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public void send(byte[] frame) {
                sent.add(frame);
            }
        });

        // The listener records this as "state 3", the first entry expected below.
        manager.onConnectionStateChange(WearableManager.STATE_CONNECTED);
        // The trailing space in "fota_cmd " joins with "v2" to give exactly "fota_cmd v2", the
        // frame asserted below.
        controller.send("fota_cmd ", "v2".getBytes(StandardCharsets.UTF_8), false);
        // The second space-separated word matches the controller's tag, so onData receives the
        // whole frame unchanged.
        manager.onDataReceived("1 fota_update 50".getBytes(StandardCharsets.UTF_8));
        // "notification" is not in the tag set, so this frame produces no callback.
        manager.onDataReceived("1 notification 7".getBytes(StandardCharsets.UTF_8));
        // Clearing the transport keeps the singleton from holding this test's list.
        manager.setTransport(null);

        assertEquals(1, sent.size());
        assertArrayEquals("fota_cmd v2".getBytes(StandardCharsets.UTF_8), sent.get(0));
        // No progress entry is expected, even though a number follows the tag in the received
        // frame.
        assertEquals(Arrays.asList("state 3", "data 1 fota_update 50"), heard);
    }
}
