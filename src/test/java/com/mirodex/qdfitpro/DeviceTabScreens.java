package com.mirodex.qdfitpro;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.common.util.AppLanguage;
import app.ble.command.ManufacturerInfo;
import app.cyvefen.DevicePrefs;
import band.Band;
import band.LinkedBand;
import server.AppServer;

/**
 * The host's part for the device tab's screens: the server stand-in, the band linked as the scan
 * screen links it, the app opened from its launcher with the device tab showing; a row of the tab
 * (or a button of a screen) opens the screen it starts.
 */
public final class DeviceTabScreens {
    public static Band band;
    public static Activity main;

    private DeviceTabScreens() {
    }

    /** Starts the app with the band linked and shows the device tab. */
    public static Band open() throws Exception {
        return open(Band.FIRMWARE);
    }

    /** Starts the app with a band that runs this firmware version linked and shows the device tab. */
    public static Band open(String firmware) throws Exception {
        AppServer.start();                   // also points the fixed hosts (serverUrl) at it
        Context context = RuntimeEnvironment.getApplication();
        // the advertised protocol version, which the scan screen stores as the band links, before the
        // band's first answers are read (its functions are kept only for this version)
        BluetoothDevice device = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter().getRemoteDevice(Band.ADDRESS);
        DevicePrefs.setDeviceCustom(context, ManufacturerInfo.parseManufacturerData(null,
                new Band().scanResult(device).getScanRecord().getManufacturerSpecificData()).getProtocolVersion());
        band = LinkedBand.link(firmware);
        // the band's platform, model and resolution, which the face and firmware queries send
        waitFor(() -> !DevicePrefs.getTrueDeviceResolution(context).isEmpty());
        // the call and SMS notice switches as the switch screen stores them (the tab reads them)
        AppLanguage.setPushPhone("0");
        AppLanguage.setPushSmsSwitch("0");
        main = StartApp.openLauncher(RuntimeEnvironment.getApplication(), false);
        TabLayout tabs = main.findViewById(R.id.tabs);
        tabs.getTabAt(2).select();
        idle(1000);
        // the link's first settings sync is over when the band has had no request for a while
        int[] seen = {-1, 0};
        waitFor(() -> {
            int frames = band.frames().size();
            seen[1] = frames == seen[0] ? seen[1] + 1 : 0;
            seen[0] = frames;
            return seen[1] >= 100;
        });
        return band;
    }

    /** Clicks the device tab's row and opens the screen it started. */
    public static <T extends Activity> T row(int id, Class<T> screen) throws Exception {
        View tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("2").getView();
        return click(main, tab.findViewById(id), screen);
    }

    /** Clicks a view of the given screen and opens the screen it started. */
    public static <T extends Activity> T click(Activity from, View view, Class<T> screen) throws Exception {
        view.performClick();
        idle(100);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("not started: " + screen.getName() + ", but " + next);
        }
        T opened = Robolectric.buildActivity(screen, next).setup().visible().get();
        idle(100);
        return opened;
    }

    /**
     * Answers the image picker that the screen started: the system picker gives the picture, the
     * picker's crop runs, and the screen gets the picker's result.
     */
    public static void pickImage(Activity screen, File picture) {
        ShadowActivity.IntentForResult grid = shadowOf(screen).getNextStartedActivityForResult();
        ShadowActivity picker = shadowOf(Robolectric.buildActivity(ImageGridActivity.class, grid.intent).setup().get());
        picker.receiveResult(picker.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = picker.getNextStartedActivityForResult();
        if (crop != null) {
            ShadowActivity cropped = shadowOf(Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get());
            picker.receiveResult(crop.intent, cropped.getResultCode(), cropped.getResultIntent());
        }
        shadowOf(screen).receiveResult(grid.intent, picker.getResultCode(), picker.getResultIntent());
        idle(100);
    }

    /** A picked picture of the given size, in one colour. */
    public static File picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the screen's send button; the file the app wrote arrives whole on the band under the key. */
    public static void sendWhole(Activity screen, int key, File file) throws Exception {
        tap(screen.findViewById(R.id.btn_custom_dial_send));
        waitFor(() -> band.file(key) != null);
        assertArrayEquals(Files.readAllBytes(file.toPath()), band.file(key));
    }

    /** Clicks a view and runs the main looper (a bound click blocks the next one until it runs). */
    public static void tap(View view) {
        view.performClick();
        idle(100);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper and its clock until the condition holds (the band answers 15 ms after a request). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }
}
