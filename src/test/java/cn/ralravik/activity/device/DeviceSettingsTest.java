package cn.ralravik.activity.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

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
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);                     // 12-hour clock
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OlderScreensHost.idle();
        assertEquals(0, band.k6().setting(103)[0]);                            // clock display type

        MessagePushActivity push = Robolectric.buildActivity(MessagePushActivity.class).setup().get();
        int mask = PreferenceStore.getInstance().getPushSettingValue();
        push.onBackPressed();
        OlderScreensHost.idle();
        assertArrayEquals(new byte[]{(byte) mask, (byte) (mask >> 8), (byte) (mask >> 16), (byte) (mask >> 24)},
                band.k6().setting(124));
    }

    @Test
    public void theSwimLaneIsSentToTheBand() throws Exception {
        Band band = OlderScreensHost.start();
        OlderScreensHost.link();
        PreferenceStore.getInstance().setPushSwimLaneValue(25);
        SwinningLaneActivity lane = Robolectric.buildActivity(SwinningLaneActivity.class).setup().get();
        lane.findViewById(R.id.setting_swimlane).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove_yes).performClick();   // the picker opens on the kept 25 m
        OlderScreensHost.idle();
        assertArrayEquals(new byte[]{25}, band.k6().setting(119));
    }
}
