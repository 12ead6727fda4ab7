/*
 * Tests the phone-finding alarm of two kinds of band. Two tests share ringing(): it links a band
 * through LinkedBand and sends SET_CONFIG key 0x13 with value 0, the host builds the RingService
 * the app started, and the test checks the sound, the vibration and the overlay. One test then
 * stops the alarm from the band with value 1, the other from the overlay's cancel view. The third
 * test drives an older band through OlderScreensHost and checks that the music stream is raised to
 * its maximum and then set back.
 */
package com.mirodex.qdfitpro.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.jalrarel.main.MainServiceHost;
import com.mirodex.qdfitpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.widget.FloatViewManager;
import band.Band;
import band.LinkedBand;
import cn.ralravik.OlderScreensHost;

/** J6: the band's find-phone rings, vibrates and shows the overlay until the band stops it. */
@RunWith(RobolectricTestRunner.class)
public class FindPhoneTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    /**
     * Filled by the create listener set before each test, so the older-band test can take the most
     * recently created player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /**
     * MediaInfo(3000, 0) gives every data source a 3000 ms duration and no preparation delay.
     */
    @Before
    public void soundsPlay() {
        // the host's media service: every sound it is given lasts three seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Before
    public void anEarlierTestsServiceNoLongerListens() {
        MainServiceHost.dropEarlierService();
        // as in a new process: the overlay's manager keeps the window manager of the service that first used it
        ReflectionHelpers.setStaticField(FloatViewManager.class, "instance", null);
    }

    @Test
    public void theBandsFindPhoneRingsVibratesAndShowsTheOverlayUntilTheBandStopsIt() throws Exception {
        // ringing() returns only after the sound, the vibration and the overlay have all been
        // checked as on.
        Band band = ringing();

        // Value 1 on key 0x13 is the band's stop, while the value 0 sent in ringing() starts the
        // alarm.
        band.press(Band.SET_CONFIG, 0x13, 1);
        idle();
        assertStopped();
        // Each ringing test ends by handing its band to MainServiceHost.drain.
        MainServiceHost.drain(band);
    }

    @Test
    public void theOverlaysStopEndsTheRinging() throws Exception {
        Band band = ringing();
        // The overlay is taken to be the last view added to the shadow window manager.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View stop = windows.get(windows.size() - 1).findViewById(R.id.ll_find_phone_cancel);
        // The cancel view must be shown and laid out with a nonzero size, so the click below
        // stands for a tap a user could make.
        assertTrue(stop.isShown() && stop.getWidth() > 0 && stop.getHeight() > 0);

        stop.performClick();
        idle();
        assertStopped();
        MainServiceHost.drain(band);
    }

    /** The band links and asks for the phone: it rings, vibrates and shows the overlay. */
    private Band ringing() throws Exception {
        Band band = LinkedBand.link();
        // Sets the ring stream to 5 before the band asks for the phone.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);

        band.press(Band.SET_CONFIG, 0x13, 0);
        idle();
        // the host creates the ring service the link service started
        Intent started = shadowOf(MainServiceHost.appContext()).getAllStartedServices().stream()
                .filter(i -> i.getComponent().getClassName().equals(RingService.class.getName())).findFirst().get();
        // Flags 0 and start id 1.
        Robolectric.buildService(RingService.class, started).create().startCommand(0, 1);
        assertTrue(RingService.mediaPlayer.isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(FloatViewManager.getInstance(app).isShowing());
        return band;
    }

    private void assertStopped() {
        // Once stopped, RingService's static mediaPlayer must be null rather than just paused.
        assertEquals(null, RingService.mediaPlayer);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(FloatViewManager.getInstance(app).isShowing());
    }

    @Test
    public void theOlderBandsFindPhonePlaysTheAlarmAtFullVolumeUntilItStops() throws Exception {
        Band band = OlderScreensHost.start();
        OlderScreensHost.link();
        // A known level of 5 lets the test see the stream go up to its maximum and then back to
        // exactly 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        // Key 11 with value 1 starts the older band's find-phone, and value 0 below stops it.
        band.k6().press(11, 1);
        idle();
        assertTrue(players.get(players.size() - 1).isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        band.k6().press(11, 0);
        idle();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
