/*
 * Resets a password for an account identified by the email and verification code that arrive in
 * the launching intent. The user types the new password twice, and the complete button locks both
 * fields and shows the progress bar before submitNewPassword validates the input. Only valid input
 * reaches requestReset, which sends a GET request that the shared resetPasswordCallback answers.
 * Every exit path calls resetFieldFocus to undo the lock: each failed check, a network error and
 * any response. On success the email and new password are broadcast inside the app, the login
 * screen opens and this page finishes.
 */
package cn.ralravik.activity.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.ralravik.Login.LoginActivity;
import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.entity.USerInfo;
import cn.ralravik.util.L;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhy.http.okhttp.callback.StringCallback;
import com.mirodex.qdfitpro.R;

import okhttp3.Call;

import app.common.util.ApiUrls;
import app.common.util.HttpHelper;

/**
 * 修改密码页面
 */
public class FindPSDActivity3 extends BaseTitleBlueActivity {

    /**
     * Filled by submitNewPassword from the first field, after trimming, before the request goes
     * out; onResponse reads it later to put it in the success broadcast.
     */
    private String newPassword;
    /**
     * Read once from the intent extras in onCreate and passed unchanged to the URL builder; either
     * is null if the extra is absent.
     */
    private String email, verifyCode;//验证邮箱和验证码

    private EditText etNewPsd, etNewPsd2;
    private Button btnComplete;
    private ImageView ivPsd;
    private ImageView ivPsd2;
    private ProgressBar pbLoading;

    /**
     * One callback instance serves every reset request this activity makes.
     */
    private StringCallback resetPasswordCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed request shows no toast; it only logs and unlocks the fields, with the first
            // field unlocked last so that it takes focus.
            L.logError("重置密码的错误信息:");
            L.logError(e.toString());
            resetFieldFocus(etNewPsd2, pbLoading);
            resetFieldFocus(etNewPsd, pbLoading);
        }

        @Override
        public void onResponse(String response, int id) {
            L.logError("重置密码的回调内容:");
            L.logError(response);
            // Only the reply's code is used. 0 means the reset is done, 102 means the verification
            // code expired, and any other value shows the network error.
            // The last requestFocus wins, so focus ends on the first password field.
            resetFieldFocus(etNewPsd2, pbLoading);
            resetFieldFocus(etNewPsd, pbLoading);
            // The value stays at the sentinel -1 if Gson throws JsonParseException or returns
            // null, so an unreadable reply lands in the network-error case.
            int code = -1;
            try {
                USerInfo info = new Gson().fromJson(response, USerInfo.class);
                if (info != null) {
                    code = info.getCode();
                }
            } catch (JsonParseException e) {
                L.logError(e.toString());
            }
            // For example, a reply of {"code":102} shows the expired-code toast and leaves the
            // user on this page to try again.
            switch (code) {
                case 0:
                    Toast.makeText(FindPSDActivity3.this, R.string.CE_SendPassWordSuccess, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(LoginActivity.FIND_PSD_ACTION);
                    // Setting the package limits delivery to receivers inside this app.
                    intent.setPackage(getPackageName());
                    intent.putExtra("intent_email", email);
                    // The "intent_code" key carries the new password here, not the verification
                    // code.
                    intent.putExtra("intent_code", newPassword);
                    sendBroadcast(intent);
                    // Calling finish after starting the login screen removes this page from the
                    // back stack.
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    finish();
                    break;
                case 102://验证码过期
                    Toast.makeText(FindPSDActivity3.this, R.string.CE_CodeOverdue, Toast.LENGTH_SHORT).show();
                    break;
                case -1:
                    Toast.makeText(FindPSDActivity3.this, R.string.Comment_netWorkError, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(FindPSDActivity3.this, R.string.Comment_netWorkError, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpsd3);
        // The extras must be read before any submit, since requestReset uses email and verifyCode
        // straight from the fields.
        getIntentExtras();
        initView();
        setTitle(getString(R.string.resetpwd_title));
        setTitleColor(getResources().getColor(R.color.white));
        setLeftImage(R.drawable.ic_back);
        hideNavbarLine();
    }

    private void getIntentExtras() {
        email = getIntent().getStringExtra("intent_email");
        verifyCode = getIntent().getStringExtra("intent_code");
    }

    private void initView() {
        etNewPsd = (EditText) findViewById(R.id.et_newpsd);
        etNewPsd2 = (EditText) findViewById(R.id.et_newpsd2);
        btnComplete = (Button) findViewById(R.id.btn_complete);
        ivPsd2 = (ImageView) findViewById(R.id.iv_psd2);
        ivPsd = (ImageView) findViewById(R.id.iv_psd);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        // The activity is the click listener for both eye icons and the button; onSingleClick
        // switches on their ids.
        ivPsd2.setOnClickListener(this);
        ivPsd.setOnClickListener(this);
        btnComplete.setOnClickListener(this);
        etNewPsd.setTypeface(Typeface.SANS_SERIF);
        etNewPsd2.setTypeface(Typeface.SANS_SERIF);
    }

    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        switch (v.getId()) {
            case R.id.iv_psd:
                toggleNewPasswordVisibility();
                break;
            case R.id.iv_psd2:
                toggleConfirmPasswordVisibility();
                break;
            case R.id.btn_complete:
                // Fields are locked before validation runs, so each early return in
                // submitNewPassword must unlock them again; after a valid submit they stay locked
                // until a callback method runs.
                lockField(etNewPsd2, pbLoading);
                lockField(etNewPsd, pbLoading);
                submitNewPassword();
                break;
        }
    }

    /**
     * Both calls share one progress bar, so showing it twice is harmless; turning off focus keeps
     * the fields from being edited while a request is pending.
     */
    private void lockField(EditText et, ProgressBar pb) {
        pb.setVisibility(View.VISIBLE);
        et.setFocusable(false);
        et.setFocusableInTouchMode(false);
    }

    private void submitNewPassword() {
        // Both values are trimmed, so "abcd1234 " and "abcd1234" count as matching and the
        // password sent is "abcd1234".
        String d = etNewPsd2.getText().toString().trim();
        newPassword = etNewPsd.getText().toString().trim();
        // Checks run in order: empty, mismatch, length. For example, "abc" typed twice passes the
        // first two checks and fails the third because 3 < 8.
        if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(FindPSDActivity3.this, getString(R.string.CE_inputPassWord), Toast.LENGTH_SHORT).show();
            resetFieldFocus(etNewPsd2, pbLoading);
            resetFieldFocus(etNewPsd, pbLoading);
            return;
        }
        // A non-empty password with an empty confirmation fails here, because "" differs from the
        // password.
        if (!d.equals(newPassword)) {
            Toast.makeText(FindPSDActivity3.this, getString(R.string.CE_input8_16NewPassWordNotConsistent), Toast.LENGTH_SHORT).show();
            resetFieldFocus(etNewPsd2, pbLoading);
            resetFieldFocus(etNewPsd, pbLoading);
            return;
        }
        // The length is measured on the trimmed text, and this is the only length test applied
        // before sending.
        if (newPassword.length() < 8) {
            Toast.makeText(this, R.string.CE_input8_16PassWord, Toast.LENGTH_SHORT).show();
            resetFieldFocus(etNewPsd2, pbLoading);
            resetFieldFocus(etNewPsd, pbLoading);
            return;
        }
        requestReset(email, newPassword, verifyCode);
    }

    private void requestReset(String email, String newPassword, String verifyCode) {
        // The parameters shadow the fields of the same names; all three values go into the URL
        // that ApiUrls builds.
        String resetPsdUrl = ApiUrls.buildResetPwdUrl(email, newPassword, verifyCode);
        L.logError("-- 开始找回密码 --");
        HttpHelper.getFromUrl(resetPsdUrl, resetPasswordCallback);
    }

    /**
     * Reverses lockField: INVISIBLE hides the bar but keeps its layout space, and focus is
     * requested after focusability is restored so the request can succeed.
     */
    private void resetFieldFocus(EditText et, ProgressBar pb) {
        pb.setVisibility(View.INVISIBLE);
        et.setFocusableInTouchMode(true);
        et.setFocusable(true);
        et.requestFocus();
    }

    private void toggleNewPasswordVisibility() {
        // Only the exact TEXT|PASSWORD combination counts as hidden; any other input type falls to
        // the else branch and becomes hidden, so a tap on a shown field hides it and the next tap
        // shows it again.
        if (etNewPsd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            ivPsd.setImageResource(R.drawable.eye_open);
            //显示密码
            etNewPsd
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // 设置光标位置
            etNewPsd.setSelection(etNewPsd.getText().length());
        } else {
            ivPsd.setImageResource(R.drawable.eye_close2);
            //隐藏密码
            etNewPsd
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // 设置光标位置
            etNewPsd.setSelection(etNewPsd.getText().length());
        }
    }

    private void toggleConfirmPasswordVisibility() {
        // Same toggle as for the first field, applied to the confirmation field and its own eye
        // icon.
        if (etNewPsd2.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            ivPsd2.setImageResource(R.drawable.eye_open);
            //显示密码
            etNewPsd2
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // 设置光标位置
            etNewPsd2.setSelection(etNewPsd2.getText().length());
        } else {
            ivPsd2.setImageResource(R.drawable.eye_close2);
            //隐藏密码
            etNewPsd2
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // 设置光标位置
            etNewPsd2.setSelection(etNewPsd2.getText().length());
        }
    }
}
