/*
 * Checks NewMainActivity's five tab fragments, found by tag. Each tab tap is followed by
 * executePendingTransactions so that hidden states and label colours can be asserted. Recreating
 * the screen must leave the same five fragments with the data tab shown. The last test binds a
 * YD818 type and opens the device tab. It then links the band and waits for AppFlags.hasOtaUpdate,
 * and checks that YDDevSettingActivity shows the band's version and the update flag.
 */
package cn.ralravik.activity.new_main_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import app.common.util.PreferenceStore;
import device.AppFlags;

import cn.dradanor.view.fragment.DemoFragment;
import cn.ralravik.OlderScreensHost;
import cn.ralravik.Equipment.EquipmentFragment;
import cn.ralravik.activity.device.YDDevSettingActivity;

import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J55: the older main screen opens with its five tabs and switches between them; its device tab on a link. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    @Test
    public void opensWithItsTabs() {
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // All five tab fragments are added on setup, and dataShowFragment is the one shown first.
        assertEquals(5, fragments.getFragments().size());
        assertFalse(fragments.findFragmentByTag("dataShowFragment").isHidden());

        activity.findViewById(R.id.equipment_ll).performClick();
        // Tab taps commit fragment transactions; executing them here makes the new hidden states
        // checkable straight away.
        fragments.executePendingTransactions();
        assertTrue(fragments.findFragmentByTag("ydDevTypeItemFragment") instanceof EquipmentFragment);
        assertFalse(fragments.findFragmentByTag("ydDevTypeItemFragment").isHidden());
        assertTrue(fragments.findFragmentByTag("dataShowFragment").isHidden());
        // only the chosen tab looks selected
        assertEquals(activity.getResources().getColor(R.color.color_666666), ((TextView) activity.findViewById(R.id.home_tv)).getCurrentTextColor());
        // The chosen label takes color_ff3859ff, while the others keep color_666666.
        assertEquals(activity.getResources().getColor(R.color.color_ff3859ff), ((TextView) activity.findViewById(R.id.equipment_tv)).getCurrentTextColor());

        // The run tab is reached through its icon and shows a DemoFragment, hiding the device tab.
        activity.findViewById(R.id.iv_tab_run).performClick();
        fragments.executePendingTransactions();
        assertTrue(fragments.findFragmentByTag("ydcentersportsFragment") instanceof DemoFragment);
        assertFalse(fragments.findFragmentByTag("ydcentersportsFragment").isHidden());
        assertTrue(fragments.findFragmentByTag("ydDevTypeItemFragment").isHidden());
    }

    @Test
    public void keepsItsTabsWhenRecreated() {
        // recreate() goes through the save and restore path; the count must stay at five, so
        // restored fragments are not added a second time.
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().recreate().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        fragments.executePendingTransactions();
        assertEquals(5, fragments.getFragments().size());
        assertFalse(fragments.findFragmentByTag("dataShowFragment").isHidden());
    }

    @Test
    public void onLinkTheDeviceTabGetsTheBandsFirmwareAndOffersTheServersNewerOne() throws Exception {
        OlderScreensHost.start();
        PreferenceStore.getInstance().setBindDeviceType(2);                   // a YD818
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        activity.findViewById(R.id.equipment_ll).performClick();
        // The link happens only after the device tab is open, and waitFor blocks until the flag
        // turns true.
        OlderScreensHost.link();
        OlderScreensHost.waitFor(() -> AppFlags.hasOtaUpdate);

        // The setting button starts YDDevSettingActivity, which is built here from that intent.
        activity.findViewById(R.id.setting_ll).performClick();
        YDDevSettingActivity settings = Robolectric.buildActivity(YDDevSettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The version read from the band on link is shown, and the update flag is visible because
        // the server offers a newer version.
        assertEquals("1.0.5.0.0", ((TextView) settings.findViewById(R.id.setting_versionnum)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_ota_updateflag).getVisibility());
    }
}
