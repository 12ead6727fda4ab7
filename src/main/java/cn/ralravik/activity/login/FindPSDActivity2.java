/*
 * Second step of password recovery: the user enters the code sent to the address passed in the
 * "intent_email" extra. A 90-second countdown starts on creation and after each resend; while it
 * runs, the resend area cannot be clicked and shows the seconds left. The resend area calls
 * sendEmailCode, and the next button leads through submitCode to verifyEmailCode. Both requests
 * lock the input, and their callbacks unlock it. A verification result of 0 passes the address and
 * code to FindPSDActivity3 and closes this screen, while 102 and 103 show the expired and
 * wrong-code messages. onDestroy cancels the timer.
 */
package cn.ralravik.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.entity.SMSVerify;
import cn.ralravik.util.L;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.callback.StringCallback;
import com.mirodex.qdfitpro.R;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.HttpHelper;
import app.common.util.ApiUrls;

/**
 * 忘记密码-邮箱验证
 */
public class FindPSDActivity2 extends BaseTitleBlueActivity{
    /**
     * Set from the "intent_email" extra in onCreate and sent with every request.
     */
    private String email;
    /**
     * The last code read from the field; verifyCallback forwards this value to the next step.
     */
    private String code;

    /**
     * Holds the most recent countdown so onDestroy can cancel it.
     */
    private CountDownTimer cdt;

    @BindView(R.id.et_smsverify)EditText etsmsverify;
    @BindView(R.id.tv_smsverify) TextView tvsmsverify;
    @BindView(R.id.pb_loading)   ProgressBar mPbLoading;
    @BindView(R.id.ll_yzm)LinearLayout llyzm;

    @OnClick(R.id.btn_next)
    public void onNextButtonClick(){
        // When the address is known, an empty code shows a toast and leaves the input enabled.
        // Otherwise the input is locked before submitCode.
        code = etsmsverify.getText().toString().trim();
        // A null or empty address makes the click do nothing, because the null test fails even
        // though "".equals(null) is false.
        if(!"".equals(email) && email!=null){
            if("".equals(code)){
                Toast.makeText(this, R.string.yd_pls_inputcode, Toast.LENGTH_SHORT).show();
                return;
            }
            disableInput(etsmsverify, mPbLoading);
            submitCode();
        }
    }

    @OnClick(R.id.ll_yzm)
    public void onYzmLLClick(){
        // Resends the code and restarts the countdown at once, without waiting for the reply; the
        // countdown keeps this area unclickable for the next 90 seconds.
        disableInput(etsmsverify, mPbLoading);
        sendEmailCode(email);
        startCountdown();
    }

    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpsd2);
        setTitle(getString(R.string.findpwd));
        setTitleTextColor(getResources().getColor(R.color.white));
        setLeftImage(R.drawable.ic_back);
        hideNavbarLine();
        // Views are bound before startCountdown, whose ticks write to tvsmsverify and llyzm.
        ButterKnife.bind(this);
        Intent intent= getIntent();
        email = intent.getStringExtra("intent_email");
        startCountdown();
    }

    @Override protected void onDestroy(){
        // Cancelling stops further ticks from updating the views of a destroyed activity.
        if(cdt != null){
            cdt.cancel();
        }
        super.onDestroy();
    }

    /**
     * Hides the spinner and makes the code field editable and focused again; requestFocus comes
     * last because it needs a focusable field.
     */
    private void enableInput(EditText input, ProgressBar progressBar){
        progressBar.setVisibility(View.INVISIBLE);
        input.setFocusableInTouchMode(true);
        input.setFocusable(true);
        input.requestFocus();
    }

    /**
     * Shows the spinner and stops the code field from taking focus while a request is pending.
     */
    private void disableInput(EditText input, ProgressBar progressBar){
        progressBar.setVisibility(View.VISIBLE);
        input.setFocusable(false);
        input.setFocusableInTouchMode(false);
    }

    private void submitCode(){
        // Re-reads the field and repeats the address and empty-code checks before verifyEmailCode.
        code = etsmsverify.getText().toString().trim();
        if(!"".equals(email) && email!=null){
            if("".equals(code)){
                Toast.makeText(this, R.string.yd_pls_inputcode, Toast.LENGTH_SHORT).show();
                return;
            }
            verifyEmailCode(code);
        }
    }

    private void sendEmailCode(String email){
        String url = ApiUrls.buildFindPwdUrl(email);

        L.logError("-- 开始发送验证码邮件 --");
        L.logError("请求地址:" + url);

        HttpHelper.getFromUrl(url, sendEmailCallback);

    }

    /**
     * Handles the resend reply. It unlocks the input on every path but shows a toast only for
     * codes -1 and 0, so errors and unparsable replies pass silently.
     */
    StringCallback sendEmailCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id){
            L.logError("链接异常信息:" + e.toString());
            enableInput(etsmsverify, mPbLoading);
        }

        @Override
        public void onResponse(String response, int id){
            Gson json = new Gson();
            SMSVerify verifybean;
            try{
                // A JsonSyntaxException, or a null result from an empty reply, both lead to the
                // early return below.
                verifybean = json.fromJson(response, SMSVerify.class);
            }catch(JsonSyntaxException e){
                verifybean = null;
            }
            if(verifybean == null){
                enableInput(etsmsverify, mPbLoading);
                return;
            }
            L.logError("请求邮件验证码返回的数据:" + verifybean.toString());

            int resultCode = verifybean.getCode();

            enableInput(etsmsverify, mPbLoading);

            switch(resultCode){

                case -1:
                    Toast.makeText(FindPSDActivity2.this, R.string.Comment_netWorkError, Toast.LENGTH_SHORT)
                            .show();
                    break;

                case 0: // 发送成功
                    Toast.makeText(FindPSDActivity2.this, R.string.yd_mail_send_ok, Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
            }
        }
    };

    private void verifyEmailCode(String code){
        // The URL carries both the stored address and the code, and the reply lands in
        // verifyCallback.
        String url = ApiUrls.buildVerifyCodeUrl(email, code);

        L.logError("-- 开始验证码验证码 --");
        L.logError("请求地址:" + url);
        HttpHelper.getFromUrl(url, verifyCallback);
    }

    /**
     * Reads the verification reply with org.json instead of Gson, using only the integer "code"
     * field.
     */
    StringCallback verifyCallback = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id){
            Toast.makeText(FindPSDActivity2.this, R.string.Comment_netWorkError, Toast.LENGTH_SHORT)
                    .show();
            enableInput(etsmsverify, mPbLoading);
        }

        @Override
        public void onResponse(String response, int id){

            try{
                L.logError(response);
                JSONObject result = new JSONObject(response);
                // getInt throws JSONException when "code" is missing or cannot be read as a
                // number, and the catch below turns that into the network-error toast.
                int resultCode = result.getInt("code");

                // Unlocked before branching, so every result code leaves the field editable.
                enableInput(etsmsverify, mPbLoading);

                switch(resultCode){
                    case 0: // 验证成功
                        // Both the address and the verified code go to the next step, under
                        // "intent_email" and "intent_code".
                        Intent intent = new Intent(getApplicationContext(), FindPSDActivity3.class);
                        intent.putExtra("intent_email", email);
                        intent.putExtra("intent_code", code);
                        startActivity(intent);
                        finish();
                        break;

                    case 102: // 验证码过期
                        Toast.makeText(FindPSDActivity2.this, R.string.yd_verifycode_invalid, Toast.LENGTH_SHORT)
                                .show();
                        break;

                    case 103: // 验证码错误
                        Toast.makeText(FindPSDActivity2.this, R.string.yd_verifycode_error, Toast.LENGTH_SHORT)
                                .show();
                        break;

                    // Any code other than 0, 102 and 103 lands here, including -1.
                    default: // 网络错误
                        Toast.makeText(FindPSDActivity2.this, R.string.Comment_netWorkError, Toast.LENGTH_SHORT)
                                .show();
                        break;
                }

            }catch(JSONException e){
                Toast.makeText(FindPSDActivity2.this, R.string.Comment_netWorkError, Toast.LENGTH_SHORT)
                        .show();
                enableInput(etsmsverify, mPbLoading);
            }
        }
    };
    /**
     * Counts 90000 ms in 1000 ms steps. With 45500 ms left, integer division gives 45, so the
     * label reads "(" + 45 + the seconds unit + ")". onFinish restores the resend label and makes
     * the area clickable again.
     */
    private void startCountdown(){
        cdt = new CountDownTimer(90000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Clickability and background are set again on every tick, not only once at start.
                llyzm.setClickable(false);
                tvsmsverify.setText("("+ millisUntilFinished / 1000+getResources().getString(R.string.CE_unit_s)+")");
                llyzm.setBackgroundResource(R.drawable.shape_yzm_white5);

            }

            public void onFinish() {
                tvsmsverify.setText(getResources().getString(R.string.CE_Code));
                llyzm.setClickable(true);
                llyzm.setBackgroundResource(R.drawable.shape_yzm_white);
            }
        };
        cdt.start();
    }
}
