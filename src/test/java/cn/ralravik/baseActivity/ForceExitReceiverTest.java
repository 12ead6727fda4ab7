/*
 * Sends the forced-exit broadcast to the app while AboutUsActivity is open. It checks the path
 * that follows: a dialog appears over that screen, and its positive button empties the stored
 * token, finishes the screen and starts LoginActivity.
 */
package cn.ralravik.baseActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import app.common.util.PreferenceStore;

import cn.ralravik.Login.LoginActivity;
import cn.ralravik.activity.account.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J53: the forced-exit broadcast (the account server's 400) asks over the open screen, then logs out to LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class ForceExitReceiverTest {

    @Test
    public void broadcastLogsOut() {
        // A token that is not empty is stored first, so that clearing it on logout can be seen.
        PreferenceStore.getInstance().setToken("token-3");
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // setPackage limits the broadcast to this app's own receivers.
        Intent exit = new Intent("cn.ralravik.broadcast.FORCE_EXIT").setPackage(screen.getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(exit);
        // Idling lets the receiver run and show its dialog before the latest dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled again so the logout work queued by the button runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", PreferenceStore.getInstance().getToken());
        assertEquals(true, screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
