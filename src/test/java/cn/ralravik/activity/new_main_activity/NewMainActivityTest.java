package cn.ralravik.activity.new_main_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;

import cn.dradanor.view.fragment.DemoFragment;
import cn.ralravik.Equipment.EquipmentFragment;

import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J55: the older main screen opens with its five tabs and switches between them. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    @Test
    public void opensWithItsTabs() {
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertEquals(5, fragments.getFragments().size());
        assertFalse(fragments.findFragmentByTag("dataShowFragment").isHidden());

        activity.findViewById(R.id.equipment_ll).performClick();
        fragments.executePendingTransactions();
        assertTrue(fragments.findFragmentByTag("ydDevTypeItemFragment") instanceof EquipmentFragment);
        assertFalse(fragments.findFragmentByTag("ydDevTypeItemFragment").isHidden());
        assertTrue(fragments.findFragmentByTag("dataShowFragment").isHidden());

        activity.findViewById(R.id.iv_tab_run).performClick();
        fragments.executePendingTransactions();
        assertTrue(fragments.findFragmentByTag("ydcentersportsFragment") instanceof DemoFragment);
        assertFalse(fragments.findFragmentByTag("ydcentersportsFragment").isHidden());
        assertTrue(fragments.findFragmentByTag("ydDevTypeItemFragment").isHidden());
    }
}
