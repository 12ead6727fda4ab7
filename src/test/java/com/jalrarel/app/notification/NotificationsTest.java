package com.jalrarel.app.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.jalrarel.main.MainServiceHost;
import com.mediatek.ctrl.notification.IL1Iii_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import app.common.util.PreferenceStore;
import band.Band;
import band.LinkedBand;
import ce.com.cenewbluesdk.entity.k6.K6_MessageNoticeStruct;
import notification.NotificationSettings;

/** J10: an allowed app's notification reaches the band, one the watch blocked does not; the phone's own notices. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Before
    public void anEarlierTestsServiceNoLongerListens() {
        MainServiceHost.dropEarlierService();
    }

    @Test
    public void anAllowedAppsNotificationReachesTheBandOneTheWatchBlockedDoesNot() throws Exception {
        Band band = LinkedBand.link();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));    // the link's first settings go first
        // setupService runs the listener's lifecycle under the Robolectric Application, and the
        // test then calls onNotificationPosted on it directly instead of going through the system.
        NotificationReceiver18 listener = Robolectric.setupService(NotificationReceiver18.class);
        // the watch blocks an app by its id in the stored app list, through the handler the link service gave the SDK
        for (Map.Entry<Object, Object> app : NotificationSettings.getInstance().loadMap().entrySet()) {
            if (K6_MessageNoticeStruct.APP_PACKAGE_11.equals(app.getValue().toString())) {
                IL1Iii_2.getListener().onBlockListChanged(app.getKey().toString());
            }
        }

        // APP_PACKAGE_1 is not blocked, so a notice is awaited. awaitNotice decodes the frame as
        // ISO-8859-1, which is why the title "Ann" can be searched as text.
        listener.onNotificationPosted(posted(K6_MessageNoticeStruct.APP_PACKAGE_1, "Ann", "see you at six"));
        assertTrue(MainServiceHost.awaitNotice(band).contains("Ann"));

        listener.onNotificationPosted(posted(K6_MessageNoticeStruct.APP_PACKAGE_11, "Bob", "blocked"));
        // A blocked app gives no frame to wait for, so the path gets a fixed time instead: 20
        // rounds of 20 ms real sleep and 100 ms of looper clock, about 0.4 s real and 2 s
        // simulated.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            idle();
        }
        // Every recorded frame is checked, not just the last: byte 0 is the command, byte 1 the
        // key, and ISO-8859-1 maps each byte to one char, so "Bob" is found anywhere in the frame.
        assertFalse(band.frames().stream().anyMatch(f -> f[0] == Band.NOTIFY_COMMAND && f[1] == MainServiceHost.KEY_ANCS_MSG
                && new String(f, StandardCharsets.ISO_8859_1).contains("Bob")));
        MainServiceHost.drain(band);
    }

    @Test
    public void thePhonesBatteryLowReachesTheBandWithItsLevelAsAnOtherAppsNotice() throws Exception {
        Band band = LinkedBand.link();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The battery notice goes to the band as an other apps notice, so this switch must be on
        // first.
        PreferenceStore.getInstance().setOtherNotification(true);    // as the push settings' other apps switch stores it

        // Sent before the low broadcast, so the level is already known when that broadcast is
        // handled; level 15 of scale 100 is the 15% the notice must carry.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        String notice = MainServiceHost.awaitNotice(band);
        assertTrue(notice.contains("Phone battery low"));
        assertTrue(notice.contains("15%"));
        MainServiceHost.drain(band);
    }

    private static StatusBarNotification posted(String packageName, String title, String text) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle(title).setContentText(text).build();
        // Arguments in order: package, op package, id 1, no tag, uid 10001, initial pid, score,
        // the built notification, this process's user and the post time.
        return new StatusBarNotification(packageName, packageName, 1, null, 10001, 0, 0,
                notification, Process.myUserHandle(), System.currentTimeMillis());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
