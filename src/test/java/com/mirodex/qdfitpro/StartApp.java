package com.mirodex.qdfitpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import band.Band;
import band.BandInstaller;
import server.StubServer;

/**
 * The start: hosts the app the way a phone would. Robolectric creates the Application from the manifest
 * (BTNotificationApplication); this launcher starts the band and server stand-ins and points the app's
 * settings at the server, creates the services the app started, opens the manifest's MAIN/LAUNCHER
 * activity (SplashActivity), lets its second pass and opens the screen it hands on to (V2MainActivity).
 * For each screen it prints the view tree and saves target/screenshots/NAME.png.
 * Its name keeps it out of `mvn test`; run it with:  mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        StubServer server = StubServer.start();
        try {
            app.getSharedPreferences("SYSTEM_GLOBAL_PARAM_SETTING", Context.MODE_PRIVATE).edit()
                    .putString("url", "127.0.0.1")
                    .putString("port", String.valueOf(server.getPort()))
                    .putString("serverUrl", server.baseUrl())
                    .commit();
            BandInstaller.install(app);
            System.out.println("band: " + Band.NAME + " " + Band.ADDRESS + ", server: " + server.baseUrl());
            runStartedServices(app);

            Activity main = openLauncher(app, true);
            runStartedServices(app);
            // charts animate for a second
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            show(main, "main");
            assertEquals("com.mirodex.qdfitpro.V2MainActivity", main.getClass().getName());
        } finally {
            server.stop();
        }
    }

    /**
     * Opens the manifest's MAIN/LAUNCHER activity, shows it ("splash") and, after its second, opens
     * the screen it started.
     */
    public static Activity openLauncher(Application app, boolean showScreens) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        if (showScreens) show(splash, "splash");
        // the splash hands on after one second
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash started no screen", next);
        Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(nextClass, next).setup().visible().get();
    }

    /**
     * The host's part for started services: each service the app started is created once and given
     * its start command; a service that the app also bound is already running (Robolectric binds the
     * real service, -Drobolectric.bindRealServices=true) and is left to that binding.
     */
    private void runStartedServices(Application app) throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        Set<ComponentName> bound = boundComponents();
        Intent intent;
        while ((intent = shadowApp.getNextStartedService()) != null) {
            ComponentName component = intent.getComponent();
            if (component == null || bound.contains(component)) {
                continue;
            }
            ServiceController<? extends Service> controller = services.get(component.getClassName());
            if (controller == null) {
                Class<? extends Service> cls = Class.forName(component.getClassName()).asSubclass(Service.class);
                controller = Robolectric.buildService(cls, intent).create();
                services.put(component.getClassName(), controller);
                System.out.println("service started: " + component.getClassName());
            }
            controller.withIntent(intent).startCommand(0, services.size());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The services that Robolectric created for the app's bindService calls. */
    @SuppressWarnings("unchecked")
    private static Set<ComponentName> boundComponents() throws Exception {
        Object instrumentation = shadowOf(ShadowInstrumentation.getInstrumentation());
        Field realBound = ShadowInstrumentation.class.getDeclaredField("realBoundServices");
        realBound.setAccessible(true);
        Object realBoundServices = realBound.get(instrumentation);
        Field records = realBoundServices.getClass().getDeclaredField("records");
        records.setAccessible(true);
        return Collections.unmodifiableSet(((Map<ComponentName, ?>) records.get(realBoundServices)).keySet());
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + name + ": " + activity.getClass().getName());
        dump(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + out.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (v.getVisibility() == View.VISIBLE && (v instanceof ViewGroup || !text.isEmpty())) {
            System.out.println(indent + v.getClass().getSimpleName() + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
