package com.mirodex.qdfitpro;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrarel.main.MainService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.common.util.PreferenceStore;
import band.Band;
import band.BandInstaller;
import band.LinkedBand;
import server.AppServer;

/**
 * Test helper for the device-tab jobs: the app started from its launcher with the HTTP and band
 * stand-ins up (the band in range), its device tab shown, and the band bound from that tab as a
 * user binds it (header, scan screen, tap on the band).
 */
public final class DeviceTabHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public final Band band;
    public final FragmentActivity main;
    public final Fragment tab;
    /** The screens opened from the tab: their controller, the screen that started them, the intent. */
    private final Map<Activity, Object[]> screens = new HashMap<>();

    private DeviceTabHost() throws Exception {
        // the store's one instance outlives each test's Application: start from no band bound
        PreferenceStore.getInstance().clearUserData();
        AppServer.start();
        LinkedBand.stopSendWorkers();
        band = BandInstaller.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Robolectric.setupService(MainService.class);
        // the launcher, which hands on to the main screen after a second (StartApp.openLauncher,
        // with the main screen's controller kept for its pauses)
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().visible().get();
        idle(1100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible();
        main = (FragmentActivity) controller.get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        idle(500);
        tab = main.getSupportFragmentManager().findFragmentByTag("2");
        screens.put(main, new Object[]{controller, null, null});
    }

    /** The device tab, with no band bound yet. */
    public static DeviceTabHost open() throws Exception {
        return new DeviceTabHost();
    }

    /** The device tab with the band bound through its scan screen, and the first sync done. */
    public static DeviceTabHost bound() throws Exception {
        DeviceTabHost host = new DeviceTabHost();
        Activity scan = host.click(R.id.fl_rootview);
        idle(1500);
        RecyclerView list = scan.findViewById(R.id.rv_device_scan);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        list.getChildAt(0).performClick();
        // the first sync, 3 s after the link is up, reads the battery among the rest
        await(() -> host.band.frames().stream().anyMatch(f -> f[0] == Band.SET_CONFIG && f[1] == 0x03));
        host.close(scan);
        host.settle();
        return host;
    }

    /** Clicks a row of the device tab; returns the screen it opened, created and resumed. */
    public Activity click(int id) {
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        tab.getView().findViewById(id).performClick();
        idle(100);
        return next(main);
    }

    /** Clicks a row of the device tab; returns the class of the screen it opened, closed again. */
    public Class<?> opened(int id) {
        Activity screen = click(id);
        close(screen);
        return screen.getClass();
    }

    /**
     * The screen that this one started last (its permission requests aside), created and resumed,
     * this one paused; null if it started none.
     */
    public Activity next(Activity from) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) continue;
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                controller(from).pause();
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup().visible();
                screens.put(controller.get(), new Object[]{controller, from, next});
                idle(100);
                return controller.get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /**
     * Closes a screen as the system does once it finished (or as back does): its result goes to
     * the screen that started it, which resumes.
     */
    public void close(Activity screen) {
        Object[] entry = screens.remove(screen);
        Activity from = (Activity) entry[1];
        if (!screen.isFinishing()) {
            screen.finish();
        }
        ((ActivityController<?>) entry[0]).pause().stop().destroy();
        if (shadowOf(screen).getResultIntent() != null) {
            shadowOf(from).receiveResult((Intent) entry[2], shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        controller(from).resume();
        idle(100);
    }

    private ActivityController<?> controller(Activity activity) {
        Object[] entry = screens.get(activity);
        return (ActivityController<?>) entry[0];
    }

    /** The text of a device-tab row's content, or of a text view. */
    public String text(int id) {
        View view = tab.getView().findViewById(id);
        TextView text = view instanceof TextView ? (TextView) view : view.findViewById(R.id.content);
        return text.getText().toString();
    }

    public boolean shown(int id) {
        return tab.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Runs the main looper and its clock for this long (the band answers 15 ms after a request). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper, and lets the app's send queue (a thread of its own) work, until the
     * band has had no request for a while: every request sent by then is answered.
     */
    public void settle() throws Exception {
        int[] seen = {-1, 0};
        await(() -> {
            int now = band.frames().size();
            seen[1] = now == seen[0] ? seen[1] + 1 : 0;
            seen[0] = now;
            return seen[1] > 40;
        });
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (!condition.call()) {
            assertNotNull("timed out", System.currentTimeMillis() < end ? Boolean.TRUE : null);
            idle(10);
            Thread.sleep(10);
        }
    }
}
