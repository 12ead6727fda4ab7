/*
 * Collects an email and a password, checks them on the device with a toast for the first problem
 * found, then hands them to the presenter. The presenter answers through the LoginView methods
 * here: the loading pair toggles the progress bar, onLoginSuccess receives a parsed reply and
 * onLoginFailed means no reply came. A reply with code 0 and a profile moves on to the next screen
 * and closes this one. Any other outcome shows a toast and leaves the form open for another try.
 */
package cn.ralravik.Register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.common.util.CoordinateConverter;
import app.login2.LoginPresenter;
import app.login2.LoginView;

import cn.ralravik.baseActivity.BaseActivity;
import cn.ralravik.entity.USerInfo;

import com.mirodex.qdfitpro.R;

/**
 * 邮箱注册: registers the email and password with the account server (registEmail.do, through
 * app.login2's presenter). A new account goes on to RegUserInfoActivity, which reads the server's
 * reply under infoExtraKey, to complete its profile.
 */
public class RegisterActivity extends BaseActivity implements LoginView {

    /**
     * The whole USerInfo reply is put under this name; it can go into an Intent because it is
     * Serializable.
     */
    public static final String infoExtraKey = "intent_reg_user_info";

    private EditText emailEdit;
    private EditText passwordEdit;
    private ProgressBar progressBar;
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        emailEdit = (EditText) findViewById(R.id.et_register_email);
        passwordEdit = (EditText) findViewById(R.id.et_register_pwd);
        progressBar = (ProgressBar) findViewById(R.id.pb_register);
        findViewById(R.id.bt_register).setOnClickListener(this);
        // The presenter is given this activity as its view, so it must exist before the first
        // click reaches attemptRegister.
        presenter = new LoginPresenter(this);
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.bt_register) {
            // Both inputs are trimmed, so spaces around them neither reach the server nor count
            // toward the length check.
            attemptRegister(emailEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
        }
    }

    /**
     * The same checks as the login screen: email present and well formed, password of 8 or more.
     */
    private void attemptRegister(String email, String pwd) {
        // The checks run in order and stop at the first failure, so only one toast shows: an empty
        // email with an empty password only mentions the email.
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, R.string.CE_inputEmail_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CoordinateConverter.isValidEmail(email)) {
            Toast.makeText(this, R.string.CE_inputEmail_format_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, R.string.CE_inputPassWord, Toast.LENGTH_SHORT).show();
            return;
        }
        // The length is counted after trimming, so "  1234567 " counts 7 and is rejected.
        if (pwd.length() < 8) {
            Toast.makeText(this, R.string.CE_input8_16PassWord, Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.login(email, pwd);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the form does not
        // shift when loading ends.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoginSuccess(USerInfo user) {
        // A delivered reply with any code other than 0, such as 107, or with no profile ends here
        // with the registration toast and not the network one.
        if (user.getCode() != 0 || user.getResult() == null) {
            Toast.makeText(this, R.string.CE_registFailed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, RegUserInfoActivity.class);
        intent.putExtra(infoExtraKey, user);
        startActivity(intent);
        // Finishing removes the form from the back stack, so going back from the next screen does
        // not return to it.
        finish();
    }

    @Override
    public void onLoginFailed() {
        Toast.makeText(this, R.string.Comment_netWorkError, Toast.LENGTH_SHORT).show();
    }
}
