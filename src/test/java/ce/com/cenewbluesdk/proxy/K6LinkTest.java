package ce.com.cenewbluesdk.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.jalrarel.main.BTNotificationApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.device.PhoneMessageHandler;
import band.Band;
import bluetooth.BtConnectionManager;
import ce.com.cenewbluesdk.entity.k6.K6_SendDevSettingStruct;
import ce.com.cenewbluesdk.entity.k6.K6_Sport;
import cn.ralravik.OlderScreensHost;

/**
 * The band link over the CE SDK as the app joins it (BtConnectionManager -> BlueToothService
 * -> SdkCommandHandler -> K6Proxy, and back through the service to the Application's listeners),
 * against the band stand-in's K6 side.
 */
@RunWith(RobolectricTestRunner.class)
public class K6LinkTest {
    private final List<Message> messages = new ArrayList<>();
    /**
     * Each message is copied because a Message can be recycled once its dispatch is over, which
     * would clear the fields before the assertions read them.
     */
    private final PhoneMessageHandler.MessageListener listener = msg -> {
        Message copy = Message.obtain();
        copy.copyFrom(msg);
        messages.add(copy);
    };
    private Band band;

    /**
     * The listener is registered before link(), so the pairing and mix-info replies sent during
     * linking are captured.
     */
    @Before
    public void link() throws Exception {
        band = OlderScreensHost.start();
        BTNotificationApplication.getInstance().addBlueListener(listener);
        OlderScreensHost.link();
    }

    /**
     * Removing the listener keeps the long-lived Application from calling into a finished test.
     */
    @After
    public void unregister() {
        BTNotificationApplication.getInstance().removeBlueListener(listener);
    }

    /**
     * The search runs from the newest message back, so a repeated kind yields its latest arg1; if
     * none is found, it throws, failing the test with the missing code.
     */
    private Message last(int what) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).what == what) {
                return messages.get(i);
            }
        }
        throw new AssertionError("no message " + what);
    }

    @Test
    public void connectLinksTheBandWhichGetsTheMixInfoAndThePairingReplyReachesAListener() {
        assertTrue(BtConnectionManager.isConnected());
        assertEquals(1, last(-2051982863).arg1);              // RCVD_dealPairFinish_k6
        assertNotNull(band.k6().setting(102));                // the mix info's user info and time
        assertNotNull(band.k6().setting(104));
        assertEquals(1, last(-162685662).arg1);               // SEND_MIX_INFO_k6 acknowledged
    }

    @Test
    public void aDeviceSettingGoesOutAsItsK6PacketAndIsAcknowledged() {
        // The three setting bytes 1, 0 and 2 must reach the band as an eight-byte packet under
        // 103, padded with five zero bytes.
        BtConnectionManager.sendDevSetting(new K6_SendDevSettingStruct((byte) 1, (byte) 0, (byte) 2));
        OlderScreensHost.idle();
        assertArrayEquals(new byte[]{1, 0, 2, 0, 0, 0, 0, 0}, band.k6().received(103));
        assertEquals(1, last(-310099223).arg1);               // SEND_DEV_SET_k6 acknowledged
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aSportRecordFromTheBandReachesAListenerAsK6SportAndIsAcknowledged() {
        // command 4: 2 bytes total count, 1 byte count, one record (start, steps, distance, calories, duration)
        band.k6().press(4, 1, 0, 1, 0x00, 0x5E, 0x10, 0x65, 0xD2, 0x04, 0, 0, 0x20, 0x03, 0, 0, 0x2C, 0x01, 0, 0, 0x08, 0x07, 0, 0);
        // Idling lets the band's packet pass through the SDK and the service before the listener's
        // list is read.
        OlderScreensHost.idle();
        // The listener message carries the parsed records as a serialized list under the key
        // "data".
        ArrayList<K6_Sport> sports = (ArrayList<K6_Sport>) last(733204565).getData().getSerializable("data");
        assertEquals(1, sports.size());
        assertEquals(1234, sports.get(0).getWalkSteps());
        assertEquals(800, sports.get(0).getDistance());
        assertEquals(1800, sports.get(0).getDuration());
        // Besides reaching the listener, the record must be acknowledged back to the band for
        // command 4.
        assertTrue(band.k6().acked(4));
    }
}
