/*
 * Drives the app's BLE stack end to end against the Band that BandInstaller installs, which
 * records each frame it receives. linkToBand sets up FastBle and BleLinker as the app does, scans,
 * keeps the device whose manufacturer data carries the expected company, connects, and waits for
 * the link. The tests then issue commands through BleCommandManager's proxy or pass replies to
 * HealthDataParser. They check the band's recorded frames, preferences, stored rows and the
 * IndexedValue indices gathered in events. unlink waits for traffic to stop before disconnecting,
 * so queued requests from one test do not leak into the next.
 */
package app.ble.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.bean.greendao.RTKSleepBean;
import com.mirodex.qdfitpro.bean.greendao.StepBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import app.common.util.PreferenceStore;
import app.cyvefen.BitUtil;
import app.cyvefen.DevicePrefs;
import app.dao.BeanStoreRegistry;
import app.holder.IndexedValue;
import app.ota.BleFileSender;
import band.Band;
import band.BandInstaller;
import ble.link.BleLinker;
import ce.com.cenewbluesdk.entity.k6.K6_SendAlarmInfoStruct;

/**
 * The V2 link and command layer against the band stand-in: the scan and connect that MainService
 * does, a command from the proxy, health records from the band into the store, and a file push.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BTNotificationApplication.class)
public class BandLinkTest {
    private Context context;
    private Band band;
    /**
     * EventBus delivers each event on the posting thread by default, which need not be the test
     * thread, so every read and write of this list is synchronized on it.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void linkToBand() throws Exception {
        context = RuntimeEnvironment.getApplication();
        band = BandInstaller.install(context);
        // what the Application and MainService set up: FastBle, the band's UUIDs, the controller
        BleManager.getInstance().init(BTNotificationApplication.getInstance());
        BleLinker.setUuids("72360001-B5A3-F3C9-60A9-345E2E4DA212", "72360003-B5A3-F3C9-60A9-345E2E4DA212",
                "72360001-B5A3-F3C9-60A9-345E2E4DA212", "72360002-B5A3-F3C9-60A9-345E2E4DA212");
        // BleController is registered as a link listener before connecting, so it sees the link
        // events from the first one onward.
        BleLinker.getInstance().addListener(BleController.getInstance());
        // Registered before any command is issued, so no event posted during setup or the test is
        // missed.
        EventBus.getDefault().register(this);

        // MainService's scan: no stored band, 12 s, a device counts when its maker is "ZX"
        BleManager.getInstance().initScanRule(new BleScanRuleConfig.Builder().setServiceUuids(null)
                .setDeviceName(true, "").setDeviceMac("").setAutoConnect(false).setScanTimeOut(12000L).build());
        List<BleDevice> found = new ArrayList<>();
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanFinished(List<BleDevice> devices) {
            }

            @Override
            public void onScanning(BleDevice device) {
                // The raw advertisement bytes are parsed with the platform ScanRecord to get the
                // manufacturer-specific data, keyed by company id.
                SparseArray<byte[]> maker = ScanRecord.parseFromBytes(device.getScanRecord()).getManufacturerSpecificData();
                ManufacturerInfo info = ManufacturerInfo.parseManufacturerData(null, maker);
                // Only a device whose company field equals the hex form of the expected name is
                // kept; any other advertiser is ignored.
                if (BitUtil.toHex("ZX").equals(info.getCompany())) {
                    found.add(device);
                }
            }
        });
        // Running the main looper's queued work lets the scan report the band before the assertion
        // reads found.
        idle();
        assertEquals(Band.ADDRESS, found.get(0).getMac());

        // The scan is cancelled first, so no later onScanning call adds to found while connecting.
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().connect(found.get(0), new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                // Mode, device and notifications are set on the linker only inside the success
                // callback; waitFor below spins until the linker reports itself connected.
                BleLinker.getInstance().setMode(2);
                BleLinker.getInstance().setDevice(device);
                BleLinker.getInstance().enableNotify(device);
            }

            @Override
            public void onConnectFail(BleDevice device, BleException exception) {
            }

            @Override
            public void onDisConnected(boolean active, BleDevice device, BluetoothGatt gatt, int status) {
                // A dropped link clears the linker's connected flag, which isConnected and later
                // steps read.
                BleLinker.getInstance().setConnected(false);
            }
        });
        waitFor(() -> BleLinker.getInstance().isConnected());
    }

    @After
    public void unlink() throws Exception {
        // the band answers every request before the next goes out: when no request has come for
        // a while, the app's queue is empty
        int[] seen = {-1, 0};
        // seen[0] holds the last frame count and seen[1] the number of polls it has stayed the
        // same. The wait ends after more than 50 unchanged polls, about half a second of 10 ms
        // steps. Starting seen[0] at -1 means the first poll never counts as unchanged.
        waitFor(() -> {
            int now = band.frames().size();
            seen[1] = now == seen[0] ? seen[1] + 1 : 0;
            seen[0] = now;
            return seen[1] > 50;
        });
        EventBus.getDefault().unregister(this);
        BleManager.getInstance().disconnectAllDevice();
        idle();
        // BleLinker is a singleton shared by all tests, so its mode is reset after idle has
        // processed the disconnect.
        BleLinker.getInstance().setMode(0);
    }

    @Subscribe
    public void onEvent(IndexedValue<?> event) {
        synchronized (events) {
            events.add(event.getIndex());
        }
    }

    @Test
    public void theFirstSyncAfterConnectingStoresWhatTheBandIs() throws Exception {
        // The device stored in onConnectSuccess must be the one the scan found.
        assertEquals(Band.ADDRESS, BleLinker.getInstance().getDevice().getMac());
        // MainService's step once the link is up
        BleCommandManager.getInstance().getCommandProxy().onDeviceConnected(context);

        // The test waits only on the battery value; once it reads 80, the firmware version and
        // platform checked next are expected to be stored already.
        waitFor(() -> PreferenceStore.getInstance().getDeviceBattery() == 80);
        assertEquals("1.0.3", DevicePrefs.getFwVersion(context));
        assertEquals("8762", DevicePrefs.getDevicePlatform(context));
        // The bond-reply test below expects the same index from a reply alone.
        assertTrue(hasEvent(11143));
    }

    @Test
    public void aBondReplyWithoutSportOrLanguageFieldsStillEndsTheSetup() throws Exception {
        // an older band: its names, firmware and resolution, then its support table, nothing after
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write(new byte[]{Band.BOND, 0x01, 0x10});
        // Each text field is ASCII followed by a single 0 byte.
        for (String s : new String[]{"8762", "BAND1", "STANDIN", "0001", "1.0.3", "240x280"}) {
            reply.write(s.getBytes(StandardCharsets.US_ASCII));
            reply.write(0);
        }
        // Twelve support-table bytes end the reply; the sport and language fields named in the
        // test's title are left out.
        reply.write(new byte[]{1, 1, 1, 1, 1, 2, 0, 1, 1, 1, 1, 1});

        // The reply is given straight to the parser rather than arriving over the link, so only
        // the parsing path is exercised.
        HealthDataParser.getInstance().parse(reply.toByteArray(), new byte[6]);

        assertTrue(hasEvent(11143));
    }

    @Test
    public void anAlarmFromTheProxyReachesTheBand() throws Exception {
        K6_SendAlarmInfoStruct alarm = new K6_SendAlarmInfoStruct(3, 0x1F, 7, 30, 1, "Run");
        BleCommandManager.getInstance().getCommandProxy().sendAlarm(context, alarm);

        waitFor(() -> band.received(Band.SET_CONFIG, 0x10) != null);
        byte[] sent = band.received(Band.SET_CONFIG, 0x10);
        Calendar today = Calendar.getInstance();
        // The config payload is 28 bytes, and only its first ten are compared. They are the index
        // 3; 0x1F with bit 7 added, giving 0x9F; today's date as year minus 2000, month
        // (Calendar.MONTH is zero-based, hence +1) and day; 7 and 30; then the name's letters.
        assertEquals(28, sent.length);
        assertArrayEquals(new byte[]{3, (byte) 0x9F, (byte) (today.get(Calendar.YEAR) - 2000),
                (byte) (today.get(Calendar.MONTH) + 1), (byte) today.get(Calendar.DAY_OF_MONTH), 7, 30, 'R', 'u', 'n'},
                Arrays.copyOf(sent, 10));
    }

    @Test
    public void settingsSentInARowReachTheBandInTheirOrder() throws Exception {
        // the first write waits for the band's answer, so the later ones queue behind it
        for (int language = 1; language <= 4; language++) {
            BleCommandManager.getInstance().getCommandProxy().setMode(language);
        }

        List<Byte> written = new ArrayList<>();
        waitFor(() -> {
            written.clear();
            // The list is rebuilt from all frames on every poll, so it holds exactly the matching
            // writes in arrival order. These are frames with bytes 0x0F and 0 after SET_CONFIG,
            // and f[3] is the value written.
            band.frames().stream().filter(f -> f[0] == Band.SET_CONFIG && f[1] == 0x0F && f[2] == 0).forEach(f -> written.add(f[3]));
            return written.size() == 4;
        });
        // Values 1 to 4 in that order show that the queued writes kept the order of the calls.
        assertEquals(Arrays.asList((byte) 1, (byte) 2, (byte) 3, (byte) 4), written);
    }

    @Test
    public void stepAndSleepRecordsEndInTheStore() throws Exception {
        BleCommandManager.getInstance().getCommandProxy().startSync();

        // Both indices must have been seen before the stores are queried.
        waitFor(() -> hasEvent(11006) && hasEvent(11007));
        List<StepBean> steps = BeanStoreRegistry.getInstance().getStepStore().queryAll();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        StepBean evening = null;
        for (StepBean s : steps) {
            // Only the day of month and the hour are compared; if several rows match, the last one
            // wins.
            if (s.getDay() == yesterday.get(Calendar.DAY_OF_MONTH) && s.getHour() == 20) {
                evening = s;
            }
        }
        assertNotNull(evening);
        assertEquals(10450, evening.getDayStep());
        // The expected distance is 7320 × 10000 = 73,200,000, so the stored distance is the metre
        // value times 10000.
        assertEquals(7320 * 10000, evening.getDayDistance(), 0);   // 7320 m
        List<RTKSleepBean> sleep = BeanStoreRegistry.getInstance().getRtkSleepStore().queryAll();
        assertTrue(sleep.size() >= 5);
        // what was read is deleted on the band
        waitFor(() -> band.frames().stream().anyMatch(f -> f[0] == Band.HEALTH && f[1] == 0x02 && f[2] == 0x30));
    }

    @Test
    public void aWatchFaceGoesInBlocksAndArrivesWhole() throws Exception {
        // Byte i holds i*7 cut to a byte, so misplaced or repeated blocks would break the final
        // comparison.
        byte[] face = new byte[1300];
        for (int i = 0; i < face.length; i++) {
            face[i] = (byte) (i * 7);
        }
        // one element with one picture: picture count, element count, version; the picture's size (1272) after the element
        System.arraycopy(new byte[]{1, 0, 1, 2}, 0, face, 0, 4);
        // The bytes 0xF8, 0x04, 0, 0 read low byte first as 0x04F8 = 1272. 24 + 4 + 1272 = 1300,
        // the file's whole length.
        System.arraycopy(new byte[]{(byte) 0xF8, 0x04, 0, 0}, 0, face, 24, 4);
        File file = new File(context.getCacheDir(), "watchface.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(face);
        }
        List<Integer> progress = new ArrayList<>();
        boolean[] done = {false};
        // The dialog's shared instance receives the transfer callbacks, so its listener is set
        // before the push starts.
        ClockPushDialog.getInstance(context).setTransferListener(new ClockPushDialog.TransferListener() {
            @Override
            public void onTransferSuccess() {
                done[0] = true;
            }

            @Override
            public void onProgress(int percent) {
                progress.add(percent);
            }
        });

        BleFileSender.sendWatchFaceOld(file.getPath());

        waitFor(() -> done[0]);
        // Progress is the bytes sent over the total, truncated: 512/1300 = 39.4 gives 39,
        // 1024/1300 = 78.8 gives 78, and the end gives 100.
        assertArrayEquals(face, band.file(0x01));
        // 512-byte blocks: 512 and 1024 held before the last
        assertEquals(Arrays.asList(39, 78, 100), progress);
    }

    private boolean hasEvent(int index) {
        synchronized (events) {
            return events.contains(index);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and the clock, for the link's delayed steps) until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // There are 20 s of wall time in all. Each round advances the looper's clock by 10 ms and
        // sleeps 10 ms, so work on other threads can post back to it.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
