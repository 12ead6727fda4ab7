package com.jalrarel.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.mediatek.wearable.WearableManager;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import app.ble.command.BleCommandManager;
import app.wearable.MT2511Controller;
import band.Band;
import band.LinkedBand;

/** J2: the link service follows the band's link, Bluetooth and battery and reconnects the band; J11: its broadcast API. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    /**
     * This test's Application. Broadcasts the service sends go through its own class-wide context,
     * so they are read from MainServiceHost.appContext() instead.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void anEarlierTestsServiceNoLongerListens() {
        MainServiceHost.dropEarlierService();
    }

    @Test
    public void foregroundNotificationFollowsTheLinkAndTheSavedBandIsReconnected() throws Exception {
        // Granted before linking; the two tests that grant it are the two that reconnect the band.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        Band band = LinkedBand.link();
        MainService service = MainService.getInstance2();
        // text() reads EXTRA_TEXT of the service's last foreground notification, so this checks
        // what the notification shows.
        assertEquals("Device status connected", text(service));

        band.disconnect();
        // 500 ms of looper time lets the disconnect be handled and the notification updated before
        // the check.
        idle(500);
        assertEquals("Device status disconnected", text(service));
        awaitReconnect(service);
        assertEquals("Device status connected", text(service));
        MainServiceHost.drain(band);
    }

    @Test
    public void bluetoothOffShowsTheBandDisconnectedAndOnReconnectsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        Band band = LinkedBand.link();
        MainService service = MainService.getInstance2();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is switched off before the STATE_OFF broadcast, so the shadow reports
        // Bluetooth off while the service handles it; the same order holds for turning it on.
        shadowOf(adapter).setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle(500);
        assertEquals("Device status disconnected", text(service));

        shadowOf(adapter).setEnabled(true);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle(100);
        awaitReconnect(service);
        assertEquals("Device status connected", text(service));
        MainServiceHost.drain(band);
    }

    /** ReConnectThread waits 10 s between rounds: the host's time passes by waking it. */
    private static void awaitReconnect(MainService service) throws Exception {
        // The thread is private, so reflection is used to reach it and interrupt its wait.
        Field field = MainService.class.getDeclaredField("reConnectThread");
        field.setAccessible(true);
        Thread reConnectThread = (Thread) field.get(service);
        // Up to 20 rounds until the connect state is 3. Each interrupt cuts the thread's wait
        // short, the 50 ms sleep lets it run, and 2000 ms of looper time runs what it posts. That
        // is at most about 1 s real and 40 s simulated; if the state stays below 3, the assertion
        // after the loop fails.
        for (int i = 0; i < 20 && BTNotificationApplication.getInstance().getConnectState() != 3; i++) {
            reConnectThread.interrupt();
            Thread.sleep(50);
            idle(2000);
        }
    }

    @Test
    public void bootStartsTheLinkServiceInTheForeground() {
        // The Application starts services itself; clearing them leaves the boot broadcast's
        // service as the next one recorded.
        shadowOf(app).clearStartedServices();    // those the Application starts itself
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
        Intent started = shadowOf(app).getNextStartedService();
        // Only the started component's class name is compared.
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theBroadcastApiAnswersWhetherTheWatchIsLinked() throws Exception {
        Robolectric.setupService(MainService.class);
        // No watch is linked yet, so the FALSE action is expected; lastBroadcast reads the newest
        // intent sent through the service's context.
        app.sendBroadcast(new Intent("com.jalrarel.QUERY_MTK_BLUETOOTH_CONNECTION"));
        idle(100);
        assertEquals("com.jalrarel.QUERY_BLUETOOTH_CONNECTION_FALSE", lastBroadcast());

        WearableManager watch = linkWatch();
        app.sendBroadcast(new Intent("com.jalrarel.QUERY_MTK_BLUETOOTH_CONNECTION"));
        idle(100);
        assertEquals("com.jalrarel.QUERY_BLUETOOTH_CONNECTION_TRUE", lastBroadcast());
        // WearableManager is a singleton, so it is left disconnected and without a transport for
        // later tests.
        watch.onConnectionStateChange(WearableManager.STATE_DISCONNECTED);
        watch.setTransport(null);
    }

    @Test
    public void theBatteryNotificationFollowsTheWatchsLevel() throws Exception {
        Robolectric.setupService(MainService.class);
        // protocolMode is static; it is saved here and restored in finally, whatever the
        // assertions do.
        int mode = BleCommandManager.protocolMode;
        BleCommandManager.protocolMode = 2;    // a MediaTek watch tells its battery in the text protocol
        MT2511Controller.getInstance();
        WearableManager watch = linkWatch();
        try {
            String battery = "11,7,47";
            // Frame text: "zxhd zxhd 0 ", the payload length (7 for "11,7,47"), a space, then the
            // payload, as UTF-8 bytes.
            watch.onDataReceived(("zxhd zxhd 0 " + battery.length() + " " + battery).getBytes(StandardCharsets.UTF_8));
            // The service posts through its class-wide context, so its notifications are recorded
            // on that context's manager.
            NotificationManager manager = (NotificationManager) MainServiceHost.appContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Polls up to 100 rounds (2 s real, 10 s of looper time) for a notification whose id
            // is app_name.
            for (int i = 0; i < 100 && shadowOf(manager).getNotification(com.whieenz.R.string.app_name) == null; i++) {
                Thread.sleep(20);
                idle(100);
            }
            Notification notification = shadowOf(manager).getNotification(com.whieenz.R.string.app_name);
            assertEquals("Band battery at 50%", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        } finally {
            watch.onConnectionStateChange(WearableManager.STATE_DISCONNECTED);
            watch.setTransport(null);
            BleCommandManager.protocolMode = mode;
        }
    }

    /** A MediaTek watch linked through the wearable SDK's transport. */
    private static WearableManager linkWatch() {
        WearableManager watch = WearableManager.getInstance();
        // connect reports STATE_CONNECTED at once with no Bluetooth involved; send and disconnect
        // do nothing, so nothing leaves the test.
        watch.setTransport(new WearableManager.Transport() {
            public void connect(BluetoothDevice device) {
                watch.onConnectionStateChange(WearableManager.STATE_CONNECTED);
            }

            public void disconnect() {
            }

            public void send(byte[] frame) {
            }
        });
        watch.丨丨LLlI1(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Band.ADDRESS));
        watch.lI丨lii();
        return watch;
    }

    private String lastBroadcast() throws Exception {
        List<Intent> sent = shadowOf(MainServiceHost.appContext()).getBroadcastIntents();
        // The list keeps send order, so the last entry is the newest broadcast.
        return sent.get(sent.size() - 1).getAction();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(MainService service) {
        Notification n = shadowOf(service).getLastForegroundNotification();
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
