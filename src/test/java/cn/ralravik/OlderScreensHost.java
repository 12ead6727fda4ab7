package cn.ralravik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.common.util.PreferenceStore;
import band.Band;
import band.BandInstaller;
import bluetooth.BtConnectionManager;
import server.AppServer;
import server.StubServer;

/**
 * The host's part for the older screens' tests: the server stand-in (one for the test run, since the
 * app fixes its server URL at first use), the app's host and port settings pointed at it, the band
 * stand-in in range, and the band linked through the app's own facade as a bound band is. The CE
 * SDK's proxy is a singleton that outlives each test's application, so its link is dropped first.
 */
public final class OlderScreensHost {
    private static StubServer server;

    private OlderScreensHost() {
    }

    /** Points the app at the server stand-in and puts the band in range; returns the band. */
    public static Band start() throws IOException {
        if (server == null) {
            server = AppServer.start();    // the one server of the sandbox, shared with the account screens' tests
        }
        idle();                             // the band link service binds
        BtConnectionManager.reset();        // the SDK's link outlives a test's application: drop it as the scan screens do
        PreferenceStore.getInstance().setUrl("127.0.0.1");
        PreferenceStore.getInstance().setPort(String.valueOf(server.getPort()));
        Band band = BandInstaller.install(RuntimeEnvironment.getApplication());
        idle();
        return band;
    }

    /** Binds the band (its address stored) and links it through BtConnectionManager. */
    public static void link() {
        PreferenceStore.getInstance().setBlueAddress(Band.ADDRESS);
        BtConnectionManager.setDeviceAddress(Band.ADDRESS);
        BtConnectionManager.connect(Band.ADDRESS);
        idle();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets work on other threads (HTTP, downloads) finish and its results reach the main thread. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }
}
