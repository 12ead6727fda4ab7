/*
 * Walks the three password-reset screens, FindPSDActivity, FindPSDActivity2 and FindPSDActivity3,
 * against the server returned by AppServer.start. The verification code is read from that server
 * by email. The next helper moves from screen to screen: it waits until a screen has queued a
 * start, checks the target class, and builds the target from the started intent. The reset ends on
 * LoginActivity, and signing in with the new password leads to RegUserInfoActivity. A second test
 * repeats the reset with a password containing an ampersand.
 */
package cn.ralravik.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.ralravik.Login.LoginActivity;
import cn.ralravik.Register.RegUserInfoActivity;

import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;
import server.StubServer;

/** J51: the three reset steps against the account server stand-in; the login screen is pre-filled and signs in with the new password. */
@RunWith(RobolectricTestRunner.class)
public class FindPSDActivityTest {

    @Test
    public void threeStepsResetThePassword() throws Exception {
        // The returned server is the one the reset steps talk to and the one lastCode reads the
        // issued code from.
        StubServer server = AppServer.start();
        // the login screen asks for storage first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forget-password link starts FindPSDActivity, which next opens as step 1.
        login.findViewById(R.id.tv_forgetpwd).performClick();
        resetThePassword(server, next(login, FindPSDActivity.class), "runner456");

        // These checks read the original login screen rather than the one the reset ends on, so
        // the reset's email and new password must reach the screen that stayed open.
        assertEquals("runner@example.com", ((EditText) login.findViewById(R.id.et_login_email)).getText().toString());
        assertEquals("runner456", ((EditText) login.findViewById(R.id.et_login_pwd)).getText().toString());
        // Signing in with the new password must lead on to RegUserInfoActivity.
        login.findViewById(R.id.bt_login).performClick();
        next(login, RegUserInfoActivity.class);
    }

    @Test
    public void aNewPasswordWithAnAmpersandSignsIn() throws Exception {
        StubServer server = AppServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This test starts at step 1 directly, without a login screen, and sets the returned login
        // screen's fields by hand before signing in with the ampersand password.
        Activity login = resetThePassword(server, Robolectric.buildActivity(FindPSDActivity.class).setup().get(), "run&ner456");
        ((EditText) login.findViewById(R.id.et_login_email)).setText("runner@example.com");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("run&ner456");
        login.findViewById(R.id.bt_login).performClick();
        next(login, RegUserInfoActivity.class);
    }

    /** Runs the three reset steps for runner@example.com from step 1 and opens the login screen they end on. */
    private static Activity resetThePassword(StubServer server, Activity step1, String password) throws Exception {
        ((EditText) step1.findViewById(R.id.et_emailnumber)).setText("runner@example.com");
        // Requesting a code makes the server issue one for this email, which step 2 then reads
        // back through lastCode.
        step1.findViewById(R.id.btn_getCode).performClick();

        Activity step2 = next(step1, FindPSDActivity2.class);
        ((EditText) step2.findViewById(R.id.et_smsverify)).setText(server.lastCode("runner@example.com"));
        // The code typed on step 2 is the one the server last issued for this email, so moving on
        // to step 3 depends on the server accepting it.
        step2.findViewById(R.id.btn_next).performClick();

        Activity step3 = next(step2, FindPSDActivity3.class);
        ((EditText) step3.findViewById(R.id.et_newpsd)).setText(password);
        ((EditText) step3.findViewById(R.id.et_newpsd2)).setText(password);
        // Both new-password fields hold the same text before completing, and the flow must end on
        // LoginActivity.
        step3.findViewById(R.id.btn_complete).performClick();
        return next(step3, LoginActivity.class);
    }

    /** Waits for the screen to start the given one and opens it with the started intent. */
    private static Activity next(Activity from, Class<? extends Activity> type) throws Exception {
        // Polls until a start is queued, because the click's result may come after performClick
        // returns; peek leaves the intent in place for the next line to take.
        AppServer.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A start of any other screen fails here, so every step checks where the flow goes.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Runs the old screen's pending main-thread work before the next screen is built.
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
