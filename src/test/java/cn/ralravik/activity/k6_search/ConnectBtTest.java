/*
 * Drives the band search and binding screens against a Band object that the tests can query
 * afterwards. The search is reached in three ways: from NewMainActivity's device tab, from
 * ActivityConnectBT.launch, and by building ActivityConnectBT directly. Each way ends by checking
 * either the stored address and name, the started screen, or the timeout text. The timeout test
 * swaps RxJava's computation scheduler for a TestScheduler, and the @After method resets RxJava's
 * plugins so that swap does not reach other tests.
 */
package cn.ralravik.activity.k6_search;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.common.util.PreferenceStore;
import band.Band;
import cn.dradanor.view.activity.base.ContainerActivity;
import cn.ralravik.OlderScreensHost;
import cn.ralravik.activity.new_main_activity.NewMainActivity;
import com.mirodex.qdfitpro.R;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** J56: scanning for the band and binding it over the K6 link. */
@RunWith(RobolectricTestRunner.class)
public class ConnectBtTest {

    /**
     * Undoes the computation scheduler handler installed by the timeout test, so its TestScheduler
     * cannot hold back timers in tests that run later.
     */
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /**
     * Starts the search through ActivityConnectBT.launch with the given device type, then opens
     * the screen that call started.
     */
    private ContainerActivity openSearch(int type) {
        ActivityConnectBT.launch(OlderScreensHost.app(), type);
        return searchScreen();
    }

    /**
     * The search is started from the application context, so its intent is taken from the
     * application's shadow. The ContainerActivity built from that intent is idled, so work queued
     * during its setup has run before the caller checks any views.
     */
    private ContainerActivity searchScreen() {
        Intent intent = shadowOf(OlderScreensHost.app()).getNextStartedActivity();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        OlderScreensHost.idle();
        return activity;
    }

    @Test
    public void theSearchListsTheBandAndBindsItOnThePairingReply() throws Exception {
        // Keeps the started band so the test can check afterwards what it received.
        Band band = OlderScreensHost.start();
        // Both location permissions are granted before the main screen and the search are built.
        shadowOf(OlderScreensHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.findViewById(R.id.equipment_ll).performClick();                  // the device tab
        OlderScreensHost.idle();
        main.findViewById(R.id.ll_yd618).performClick();                      // the first model
        ContainerActivity activity = searchScreen();
        // Only the first result slot shows an icon and the second stays gone, meaning exactly one
        // band was found.
        View icon = activity.findViewById(R.id.deviceIcon1);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.deviceIcon2).getVisibility());

        // Tapping the icon starts the link; nothing is checked until idle has let the band's
        // replies come back.
        icon.performClick();
        OlderScreensHost.idle();
        // the link came up: the pairing reply closed the search and the band is bound
        assertTrue(activity.isFinishing());
        assertEquals(Band.ADDRESS, PreferenceStore.getInstance().getBlueAddress());
        assertEquals(Band.NAME, PreferenceStore.getInstance().getDeviceName());
        // the band got the app's mix info (user, time, settings) and acknowledged it
        assertNotNull(band.k6().setting(102));
        assertNotNull(band.k6().setting(104));
    }

    @Test
    public void aSearchThatFindsNothingFailsAfterTwelveSeconds() {
        // With the computation scheduler replaced, time moves only through advanceTimeBy, so the
        // twelve-second limit can be checked to the second.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);    // on, and no band in range
        ContainerActivity activity = openSearch(4);
        // At 11 seconds the timeout has not fired, so the button must not yet read search_again.
        clock.advanceTimeBy(11, TimeUnit.SECONDS);
        OlderScreensHost.idle();
        TextView button = activity.findViewById(R.id.cancelButton);
        assertNotEquals(activity.getString(R.string.search_again), button.getText().toString());
        // One more second reaches 12, and only now does the button switch to search_again.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        OlderScreensHost.idle();
        assertEquals(activity.getString(R.string.search_again), button.getText().toString());
    }

    @Test
    public void theOlderSearchOfTheFirstModelOpensTheGuideOnceBound() throws Exception {
        OlderScreensHost.start();
        // ActivityConnectBT is opened directly with ydDeviceType 1, bypassing the launch helper,
        // so its own list screen is shown.
        Intent intent = new Intent(OlderScreensHost.app(), ActivityConnectBT.class).putExtra("ydDeviceType", 1);
        ActivityConnectBT activity = Robolectric.buildActivity(ActivityConnectBT.class, intent).setup().get();
        OlderScreensHost.idle();
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());

        // performItemClick needs a row view, so the view for position 0 is taken from the adapter
        // and clicked with id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        OlderScreensHost.idle();
        assertEquals(Band.ADDRESS, PreferenceStore.getInstance().getBlueAddress());
        // Once the band is bound, YDDeviceGuideActivity is the next screen started and the search
        // screen finishes.
        assertEquals(YDDeviceGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
