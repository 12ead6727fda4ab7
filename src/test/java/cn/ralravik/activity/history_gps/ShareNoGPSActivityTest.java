/*
 * Checks two workout share screens under Robolectric. Each screen is built with a DevMixSport
 * passed as the "sport" extra and shows that workout's figures. A tap in the latest dialog then
 * starts a chooser. The chooser wraps an ACTION_SEND intent that names the target's share screen
 * and carries a picture file that is not empty. The first test stores a unit choice beforehand, so
 * its distance is shown converted; the second test only builds the unit screen, so its distance
 * stays unconverted.
 */
package cn.ralravik.activity.history_gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.ralravik.activity.device.UnitSettingActivity;
import cn.ralravik.data.sql.entity.DevMixSport;
import com.mirodex.qdfitpro.R;

/** J59: sharing a workout builds a send intent for the chosen app with the screen's picture. */
@RunWith(RobolectricTestRunner.class)
public class ShareNoGPSActivityTest {

    @Test
    public void sharingSendsTheScreenshotToTheChosenApp() {
        // Tapping ll_mi on the unit screen stores the unit choice before the share screen is built
        // and reads it; the converted distance checked below depends on this order.
        Robolectric.buildActivity(UnitSettingActivity.class).setup().get().findViewById(R.id.ll_mi).performClick();
        DevMixSport sport = new DevMixSport();
        sport.setDistance(5200);
        sport.setCount(6800);
        Intent intent = new Intent().putExtra("sport", sport);
        ShareNoGPSActivity activity = Robolectric.buildActivity(ShareNoGPSActivity.class, intent).setup().visible().get();

        // Nothing in the test opens the share dialog: after setup and visible it is already the
        // latest dialog, so ll_friends is looked up inside it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_friends).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser only wraps the real send intent under EXTRA_INTENT, so the action and
        // component checks look inside that extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", send.getComponent().getClassName());
        // As a worked number, 5200 × 3.28084 = 17060.368, which rounds to the two decimals
        // expected here.
        assertEquals("17060.37", ((TextView) activity.findViewById(R.id.tv_distance)).getText().toString());  // 5,200 m in the unit set (feet)
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(picture);
        // A length above zero shows that a screenshot was really written to the file the Uri
        // points at, not just a path placed in the intent.
        assertEquals(true, new File(picture.getPath()).length() > 0);
    }

    @Test
    public void theGpsShareScreenSendsItsPictureToTheChosenApp() {
        Robolectric.buildActivity(UnitSettingActivity.class).setup();          // the units stored (km), as the older screens have them
        DevMixSport sport = new DevMixSport();
        sport.setDistance(5200);
        sport.setTotalTime(1800);
        sport.setAvgBmp(130);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("sport", sport)).setup().visible().get();
        // Unlike the first test, nothing converts here: the raw 5200 is printed with two decimals,
        // and the total time and average heart rate show as the plain numbers set.
        assertEquals("5200.00", ((TextView) activity.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("1800", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("130", ((TextView) activity.findViewById(R.id.tv_hr)).getText().toString());

        ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // This target's component is ShareImgUI, where the first test expected ShareToTimeLineUI,
        // so each dialog button picks its own screen.
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", send.getComponent().getClassName());
        assertEquals(true, new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }
}
