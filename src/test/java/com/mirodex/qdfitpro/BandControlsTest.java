package com.mirodex.qdfitpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import com.jalrarel.main.MainServiceHost;
import com.mirodex.qdfitpro.utils.remotecamera.RemoteCamera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.List;

import band.Band;
import band.LinkedBand;

/** J7 and J8: the band's camera, music and volume keys act on the phone. */
@RunWith(RobolectricTestRunner.class)
public class BandControlsTest {
    /**
     * Key bytes: the second byte of a pressed frame, after the command.
     */
    private static final int KEY_CAMERA = 0x01, KEY_AMS_MSG = 0x02;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void anEarlierTestsServiceNoLongerListens() {
        MainServiceHost.dropEarlierService();
    }

    @Test
    public void theBandOpensTheRemoteCameraTakesAPictureAndClosesIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        StartApp.openLauncher(app, false);
        Band band = LinkedBand.link();

        band.press(Band.SYSTEM_CONTROL, KEY_CAMERA, 1);
        idle();
        // The service starts activities through its own class-wide Application, so they are
        // recorded there, not on app.
        Application service = MainServiceHost.appContext();
        Intent opened = shadowOf(service).getNextStartedActivity();
        // Skips intents with no component, such as permission requests, and any other activity
        // until RemoteCamera; opened is null if none was started.
        while (opened != null && (opened.getComponent() == null    // the start's permission requests come first
                || !opened.getComponent().getClassName().equals(RemoteCamera.class.getName()))) {
            opened = shadowOf(service).getNextStartedActivity();
        }
        // The camera is built from the very intent the service sent, so it sees the same extras.
        ActivityController<RemoteCamera> camera = Robolectric.buildActivity(RemoteCamera.class, opened).setup();

        // Value 2 takes a picture, which must land in the public Pictures directory.
        band.press(Band.SYSTEM_CONTROL, KEY_CAMERA, 2);
        idle();
        File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(pictures.length > 0);

        // Value 0 closes the camera; only finish() is checked, not destruction.
        band.press(Band.SYSTEM_CONTROL, KEY_CAMERA, 0);
        idle();
        assertTrue(camera.get().isFinishing());
        MainServiceHost.drain(band);
    }

    @Test
    public void theBandsMusicKeysReachThePlayerAndItsVolumeKeysTheMusicVolume() throws Exception {
        Band band = LinkedBand.link();
        AudioManager audio = (AudioManager) MainServiceHost.appContext().getSystemService(Context.AUDIO_SERVICE);
        // Starting at volume 5 makes one step up or down visible.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        // Values 2 to 5 in order. Traced from the checks below, values 2, 3 and 4 each give a down
        // and an up event (play/pause, next, previous at indices 0, 2 and 4). Value 5 gives no
        // event but raises the volume from 5 to 6.
        for (int key = 2; key <= 5; key++) {
            band.press(Band.NOTIFY_COMMAND, KEY_AMS_MSG, key);
            idle();
        }
        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        assertEquals(6, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(2).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, keys.get(4).getKeyCode());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Value 6 lowers the volume one step per press: 6 to 5 to 4.
        band.press(Band.NOTIFY_COMMAND, KEY_AMS_MSG, 6);
        band.press(Band.NOTIFY_COMMAND, KEY_AMS_MSG, 6);
        idle();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        MainServiceHost.drain(band);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
