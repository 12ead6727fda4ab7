package server;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import app.common.util.ApiUrls;
import app.common.util.PreferenceStore;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Test helper: one server stand-in for all the tests of a Robolectric sandbox (the app reads its
 * address once, into static fields such as ApiUrls.serverHost), with the app's own settings pointed
 * at it before the first request; and a wait for the app's background requests.
 */
public final class AppServer {
    private static StubServer server;

    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            server = StubServer.start();
        }
        // through PreferenceStore, whose one instance outlives each test's Application
        PreferenceStore.getInstance().setUrl("127.0.0.1");
        PreferenceStore.getInstance().setPort(String.valueOf(server.getPort()));
        // the fixed weather, city and watch-face hosts read one setting, serverUrl, that no screen writes
        try {
            Field prefs = PreferenceStore.class.getDeclaredField("globalPrefs");
            prefs.setAccessible(true);
            ((SharedPreferences) prefs.get(PreferenceStore.getInstance())).edit().putString("serverUrl", server.baseUrl()).commit();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (!ApiUrls.serverHost.equals(server.baseUrl() + "/")) {
            throw new AssertionError("ApiUrls was read before the settings named this server: " + ApiUrls.serverHost);
        }
        return server;
    }

    /** Runs the main looper until the condition holds (the reply of a request has been handled). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
