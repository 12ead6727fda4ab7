package com.mirodex.qdfitpro.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.StartApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

import app.holder.IndexedValue;
import band.Band;
import band.LinkedBand;

/**
 * Test helper for the home tab's jobs: the app opened from its launcher with the band stand-in linked
 * as the scan screen links it, and the first sync after linking done (today's steps on the home tab).
 */
public final class HomeHost {
    final Activity main;
    public final Band band;
    public final View home;
    private final SleepStored sleep;

    private HomeHost(Activity main, Band band, SleepStored sleep) {
        this.main = main;
        this.band = band;
        this.home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("0").getView();
        this.sleep = sleep;
    }

    public static HomeHost start() throws Exception {
        SleepStored sleep = new SleepStored();
        EventBus.getDefault().register(sleep);
        HomeHost host = new HomeHost(StartApp.openLauncher(RuntimeEnvironment.getApplication(), false), LinkedBand.link(), sleep);
        await(() -> !"0".equals(text(host.home, R.id.tv_dev_steps)));
        return host;
    }

    /** Runs the main looper and the clock while the link's worker threads go on, until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * Waits until the app has stored the sleep records the band sent: the link reads them after the steps
     * and stores them in the background, and a screen reads them only when it loads.
     */
    void awaitSleepStored() throws Exception {
        await(() -> sleep.stored);
    }

    /** Hears 11007, which the app posts once it has stored the sleep records the band sent. */
    public static final class SleepStored {
        volatile boolean stored;

        @Subscribe
        public void onEvent(IndexedValue<?> event) {
            if (event.getIndex() == 11007) {
                stored = true;
                EventBus.getDefault().unregister(this);
            }
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows the text; fails with what it shows. */
    static void awaitShown(View view, String expected) throws Exception {
        try {
            await(() -> expected.equals(shown(view)));
        } catch (AssertionError timedOut) {
            assertEquals(expected, shown(view));
        }
    }

    /** The texts a view shows, joined (a UnitTextView's value and unit: "7h20min"). */
    static String shown(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Clicks a view and runs the main looper (the bound views' debounce is released by a posted task). */
    static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the home tab down and lets go, as a finger does. */
    public void pull() {
        long t = SystemClock.uptimeMillis();
        float[] ys = {300, 400, 900, 900};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            home.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 300, ys[i], 0));
        }
    }

    /** Taps a row of the home tab and opens the screen it starts. */
    Activity open(int id) throws Exception {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().visible().get();
        await(() -> true);
        return screen;
    }

    /**
     * The value of today's latest band record by now: pairs of time and value from band-data.txt
     * (the band holds a record once its time has come).
     */
    static String latest(String... timesAndValues) {
        String value = null;
        for (int i = 0; i < timesAndValues.length; i += 2) {
            if (past(timesAndValues[i])) {
                value = timesAndValues[i + 1];
            }
        }
        return value;
    }

    /** Whether today's HH:mm has come (the band holds today's records of that time). */
    static boolean past(String time) {
        Calendar now = Calendar.getInstance();
        String[] hm = time.split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1])
                <= now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }
}
