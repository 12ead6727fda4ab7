/*
 * Drives the login screen in Robolectric against the local AppServer, which setUp starts before
 * each test builds a fresh activity. Each scenario fills the two fields, clicks the login button
 * and drains the main looper. Server replies arrive off the main thread, so tests that need them
 * poll with AppServer.await. The cases cover a stored sign-in that opens V2MainActivity, and
 * server refusals shown as toasts. They also cover the Retrofit request keeping the password out
 * of the URL, the local field checks, and the eye button toggling the password's input type.
 */
package cn.ralravik.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import app.common.util.PreferenceStore;
import app.login.LoginService;
import app.network.RetrofitClient;
import cn.ralravik.entity.USerInfo;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.V2MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import server.AppServer;

/** J50: LoginActivity signs in through LoginPresenter and LoginService against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Rebuilt by setUp for every test, so no toast or started-activity state carries over from
     * another test's activity.
     */
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, so the first login click has a server to reach.
        AppServer.start();
        // the login screen asks for storage first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() runs create, start and resume, so the views are inflated and clickable.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void knownUserIsStoredAndOpensTheMainScreen() throws Exception {
        login("lin@example.com", "band1234");
        // The reply comes back on another thread. Peeking leaves the intent queued so
        // getNextStartedActivity can still take it.
        AppServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(V2MainActivity.class.getName(), next.getComponent().getClassName());
        // These are the values the app stored from the login reply for this account.
        assertEquals(3, PreferenceStore.getInstance().getUserId());
        assertEquals(8000, PreferenceStore.getInstance().getGoalStep());
    }

    @Test
    public void unknownUserAndWrongPasswordShowTheServersAnswer() throws Exception {
        login("nobody@example.com", "band1234");
        // Counts the toasts instead of reading only the latest text, because the second refusal
        // has to be told apart from the first.
        AppServer.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(activity.getString(R.string.CE_noRegistCount), ShadowToast.getTextOfLatestToast());
        login("lin@example.com", "band4321");
        AppServer.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(activity.getString(R.string.CE_passWordError), ShadowToast.getTextOfLatestToast());
        // Neither refusal may open another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thePasswordTravelsInTheBodyNotInTheUrl() {
        List<Request> sent = new ArrayList<>();
        // Records every request that passes through the client, then lets it proceed unchanged.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            sent.add(chain.request());
            return chain.proceed(chain.request());
        }).build();
        // newBuilder keeps the app's base URL and converters but swaps in the recording client, so
        // the request comes from the real LoginService definition.
        LoginService service = RetrofitClient.getInstance().getRetrofit().newBuilder().client(client).build().create(LoginService.class);
        // blockingFirst waits on this thread for the first reply, so no looper idling is needed.
        USerInfo reply = service.login("lin@example.com", "band1234").blockingFirst();
        assertEquals(0, reply.getCode());
        // queryParameter returns null when the name is absent, so this holds only if the password
        // was not put in the URL.
        assertNull(sent.get(0).url().queryParameter("password"));
    }

    @Test
    public void fieldsAreCheckedBeforeAnyRequest() {
        // Empty email, then empty password, then a phone number where an email is expected, then a
        // seven-character password below the 8 to 16 range. Each case expects its own message.
        assertRefused("", "band1234", R.string.CE_inputEmail_tip);
        assertRefused("lin@example.com", "", R.string.CE_inputPassWord);
        assertRefused("13800000001", "band1234", R.string.CE_inputEmail_format_error);
        assertRefused("lin@example.com", "band123", R.string.CE_input8_16PassWord);
    }

    @Test
    public void showPasswordTogglesThePassword() {
        EditText password = activity.findViewById(R.id.et_login_pwd);
        View eye = activity.findViewById(R.id.bt_openclosepwd);
        eye.performClick();
        // Runs the main-thread work posted by the click before the input type is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        eye.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    private void assertRefused(String email, String password, int message) {
        login(email, password);
        // Reads only the latest toast, so each check relies on login having idled the looper just
        // before.
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private void login(String email, String password) {
        ((EditText) activity.findViewById(R.id.et_login_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText(password);
        // The click starts validation and any request. Idling below runs the main-thread part, but
        // a server answer still needs an await.
        activity.findViewById(R.id.bt_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
