/*
 * Checks that Robolectric builds the manifest's Application as BTNotificationApplication and that
 * StartApp.openLauncher reaches V2MainActivity. That method sets up the launcher activity, idles
 * the main looper past the splash's one-second hand-off and sets up the activity the splash
 * started. The main screen must then show four tabs, with the first selected and its home fragment
 * visible.
 */
package com.mirodex.qdfitpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.ui.home.V2HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the manifest's Application and launcher lead to the main screen with its four tabs, home showing. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainScreenWithFourTabsAndHomeTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BTNotificationApplication);
        // false skips printing the view tree and saving screenshots, so this test writes nothing
        // under target/screenshots.
        Activity main = StartApp.openLauncher(app, false);
        assertEquals(V2MainActivity.class, main.getClass());
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        // The home fragment is looked up by the tag "0", which goes with the selected tab position
        // 0 checked above.
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(home instanceof V2HomeFragment && home.isVisible());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.tv_dev_steps).getVisibility());
    }
}
