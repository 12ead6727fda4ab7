package com.jalrarel.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import band.Band;
import ble.link.BleLinker;

/**
 * MainService resolves its application context once, when the class loads: on a phone that is the
 * one Application of the process, under Robolectric the Application of the first test that loaded
 * the class. What the service starts, broadcasts or plays through that context is found there.
 */
public final class MainServiceHost {
    public static final int KEY_ANCS_MSG = 0x01;

    private MainServiceHost() {
    }

    /** EventBus is static too: a link service of an earlier test would take the band's events as well. */
    public static void dropEarlierService() {
        if (MainService.isRunning() && EventBus.getDefault().isRegistered(MainService.getInstance2())) {
            EventBus.getDefault().unregister(MainService.getInstance2());
        }
    }

    /**
     * The link's write queue outlives the test too: the band answers each request before the next goes
     * out, so when no request has come for a while, the queue is empty and the next test starts clean.
     */
    public static void drain(Band band) throws InterruptedException {
        int last = -1;
        for (int quiet = 0, i = 0; quiet < 30 && i < 500; i++) {
            int now = band.frames().size();
            quiet = now == last ? quiet + 1 : 0;
            last = now;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        BleLinker.getInstance().setStateListener(null);    // the service's link listener would act for later tests
    }

    /**
     * Waits for the app's last notification at the band (notify command, ANCS key) and returns it as text;
     * the link's writes go out one at a time, in the order they were made (the link's own first).
     */
    public static String awaitNotice(Band band) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end && band.received(Band.NOTIFY_COMMAND, KEY_ANCS_MSG) == null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        return new String(band.received(Band.NOTIFY_COMMAND, KEY_ANCS_MSG), StandardCharsets.ISO_8859_1);
    }

    public static Application appContext() throws Exception {
        Field field = MainService.class.getDeclaredField("appContext");
        field.setAccessible(true);
        return (Application) field.get(null);
    }
}
