/*
 * Checks the mine tab. The test stores a nickname and opens the main screen on tab index 3. It
 * checks that the page shows the nickname and that the goals row opens the goals screen. Logging
 * out through the confirm dialog must clear the nickname and open the login screen.
 */
package com.mirodex.qdfitpro.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import app.common.util.PreferenceStore;

import cn.ralravik.Login.LoginActivity;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.V2MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J42 mine page: the mine tab shows the nickname, its rows open their screens, logout clears the user. */
@RunWith(RobolectricTestRunner.class)
public class UserSetFragmentTest {

    @Test
    public void showsTheUserOpensTheGoalsAndLogsOut() {
        PreferenceStore.getInstance().setNickName("Runner");
        V2MainActivity main = Robolectric.setupActivity(V2MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        // Selecting the tab only posts the fragment transaction; without this idle the fragment
        // with tag "3" may not be attached yet.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's tag "3" is the same as the tab index selected above.
        View page = main.getSupportFragmentManager().findFragmentByTag("3").getView();
        assertEquals("Runner", ((TextView) page.findViewById(R.id.tv_usernickname)).getText().toString());

        page.findViewById(R.id.rv_daytaget).performClick();
        assertEquals(DailyGoalsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SystemClock.sleep(1000);                            // the page lets one tap through in 500 ms
        page.findViewById(R.id.login_out_tv).performClick();
        // tv_complete is the dialog's confirm button; the nickname is only cleared after it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete).performClick();
        assertEquals("", PreferenceStore.getInstance().getNickName());
        // The goals intent was already taken from the queue above, so the next started activity is
        // the one started by logout.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
