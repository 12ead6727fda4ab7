/*
 * Opens the older settings screens in Robolectric against a linked band from OlderScreensHost,
 * works their controls, and reads back the setting records the band received, each keyed by a
 * number. The records covered are the clock type and notification mask, the basic settings (also
 * checked after reopening), the units, and the swim lane length. The last test checks that a band
 * music key becomes a media-button broadcast to the player chosen from the launcher apps. Each
 * test idles the main looper after acting, so the send has happened before the band is read.
 */
package cn.ralravik.activity.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.common.util.PreferenceStore;
import band.Band;
import cn.ralravik.OlderScreensHost;
import cn.ralravik.activity.new_device_set.SwinningLaneActivity;
import com.mirodex.qdfitpro.R;

/** J57: the older device settings reach the band as the K6 structs the screens build. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    @Test
    public void theTimeStyleAndTheNotificationMaskAreSentToTheBand() throws Exception {
        Band band = OlderScreensHost.start();
        OlderScreensHost.link();

        YDDevSettingActivity settings = Robolectric.buildActivity(YDDevSettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_timetoshow).performClick();
        // The clock row opens an AlertDialog, which ShadowAlertDialog keeps as the latest dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);                     // 12-hour clock
        // Picking a list item alone is not taken as final. The positive button confirms it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OlderScreensHost.idle();
        assertEquals(0, band.k6().setting(103)[0]);                            // clock display type

        MessagePushActivity push = Robolectric.buildActivity(MessagePushActivity.class).setup().get();
        // The mask is read from PreferenceStore while the screen is open. Leaving the screen is
        // what sends it.
        int mask = PreferenceStore.getInstance().getPushSettingValue();
        push.onBackPressed();
        OlderScreensHost.idle();
        // The mask is sent low byte first: a mask of 0x00010203 would arrive as {3, 2, 1, 0}.
        assertArrayEquals(new byte[]{(byte) mask, (byte) (mask >> 8), (byte) (mask >> 16), (byte) (mask >> 24)},
                band.k6().setting(124));
    }

    @Test
    public void theBaseSettingsAreSentToTheBandAndKept() throws Exception {
        Band band = OlderScreensHost.start();
        OlderScreensHost.link();

        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        settings.findViewById(R.id.rb_time_type_24).performClick();
        ((CompoundButton) settings.findViewById(R.id.msb_hand_turnover)).setChecked(false);
        OlderScreensHost.idle();
        assertEquals(1, band.k6().setting(103)[0]);                            // 24-hour clock
        assertEquals(0, band.k6().setting(103)[1]);                            // no wrist raise

        // A fresh activity shows what the first one kept, which proves the choices were stored and
        // not just sent.
        BaseSettingActivity reopened = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        assertEquals(true, ((RadioButton) reopened.findViewById(R.id.rb_time_type_24)).isChecked());
        assertEquals(false, ((CompoundButton) reopened.findViewById(R.id.msb_hand_turnover)).isChecked());
    }

    @Test
    public void theChosenUnitsAreStoredAndSentToTheBand() throws Exception {
        Band band = OlderScreensHost.start();
        OlderScreensHost.link();

        UnitSettingActivity units = Robolectric.buildActivity(UnitSettingActivity.class).setup().get();
        units.findViewById(R.id.ll_mi).performClick();
        units.findViewById(R.id.ll_f).performClick();
        OlderScreensHost.idle();
        // The distance unit is read from the stored preferences under the UNIT_DISTANCE key.
        assertEquals(1, PreferenceStore.loadObject(units, "UNIT_DISTANCE"));
        assertArrayEquals(new byte[]{1, 0, 1, 0, 0, 0, 0, 0}, band.k6().setting(127));   // miles, kilograms, Fahrenheit
    }

    @Test
    public void theSwimLaneIsSentToTheBand() throws Exception {
        Band band = OlderScreensHost.start();
        OlderScreensHost.link();
        // Stored beforehand, so the lane picker opens on 25.
        PreferenceStore.getInstance().setPushSwimLaneValue(25);
        SwinningLaneActivity lane = Robolectric.buildActivity(SwinningLaneActivity.class).setup().get();
        lane.findViewById(R.id.setting_swimlane).performClick();
        // Confirms the picker without changing it, so the kept value is what gets sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove_yes).performClick();   // the picker opens on the kept 25 m
        OlderScreensHost.idle();
        assertArrayEquals(new byte[]{25}, band.k6().setting(119));
    }

    @Test
    public void theChosenPlayerGetsTheBandsMusicKeys() throws Exception {
        Band band = OlderScreensHost.start();
        OlderScreensHost.link();
        // A ResolveInfo for a launcher activity, so the package manager lists it as an installed
        // app the music screen can offer.
        ResolveInfo player = new ResolveInfo();                               // a music app on the phone
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "org.example.player";
        player.activityInfo.name = "org.example.player.Main";
        player.activityInfo.applicationInfo = new ApplicationInfo();
        player.activityInfo.applicationInfo.packageName = "org.example.player";
        player.activityInfo.applicationInfo.nonLocalizedLabel = "Player";
        shadowOf(OlderScreensHost.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), player);

        MusicControlSettingActivity music = Robolectric.buildActivity(MusicControlSettingActivity.class).setup().get();
        ListView list = music.findViewById(R.id.lv_music);
        // Rows are built with getView and no recycled view, so each label can be read. The row
        // labelled Player is clicked to choose it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("Player".equals(((TextView) row.findViewById(R.id.tv_label)).getText().toString())) {
                list.performItemClick(row, i, i);
            }
        }
        band.k6().press(16, 3);                                                // next track
        OlderScreensHost.idle();
        // Takes the first media-button broadcast among all the app sent.
        Intent key = shadowOf(OlderScreensHost.app()).getBroadcastIntents().stream()
                .filter(b -> Intent.ACTION_MEDIA_BUTTON.equals(b.getAction())).findFirst().get();
        // The key was addressed to the chosen player's package and not broadcast to all apps.
        assertEquals("org.example.player", key.getPackage());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, ((KeyEvent) key.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());
    }
}
