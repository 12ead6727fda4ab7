/*
 * First step of password recovery: reads an e-mail address, checks it, and asks the server to send
 * a verification code. A click on the forget-password button hides the keyboard and runs
 * attemptSendCode. That method rejects an empty or malformed address, or a missing network, with a
 * toast; otherwise it calls requestEmailCode. requestEmailCode locks the input, shows the progress
 * bar and sends a GET whose reply lands in sendCodeCallback, and every callback path unlocks the
 * input again. On result code 0 the address is handed to FindPSDActivity2 and this screen closes.
 */
package cn.ralravik.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.entity.SMSVerify;
import cn.ralravik.util.L;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhy.http.okhttp.callback.StringCallback;
import com.mirodex.qdfitpro.R;

import okhttp3.Call;

import app.common.util.HttpHelper;
import app.common.util.ApiUrls;
import app.common.util.CoordinateConverter;

public class FindPSDActivity extends BaseTitleBlueActivity{

  /**
   * Holds the trimmed address from the last attempt; the callback reads it on success, so it must
   * be set before the request goes out.
   */
  private String email;

  @BindView(R.id.et_emailnumber)
  EditText etemailnumber;

  @BindView(R.id.pb_loading)
  ProgressBar mLoadingPB;

  @OnClick(R.id.btn_forgetpsd)
  public void onForgetPwdButtonClick(){
    CoordinateConverter.hideKeyboard(FindPSDActivity.this);
    attemptSendCode();
  }

  @Override protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_findpsd);
    // Binds the fields and the click handler; until this runs the views are null.
    ButterKnife.bind(this);
    setTitleTextColor(getResources().getColor(R.color.white));
    setLeftImage(R.drawable.ic_back);
    setTitle(getString(R.string.YD_forgetPwd_title));
    hideNavbarLine();
  }

  /**
   * Undoes disableInput. requestFocus only succeeds once the field is focusable again, so it comes
   * last.
   */
  private void enableInput(EditText input, ProgressBar progressBar){
    progressBar.setVisibility(View.INVISIBLE);
    input.setFocusableInTouchMode(true);
    input.setFocusable(true);
    input.requestFocus();
  }

  /**
   * Shows the spinner and stops the field from taking focus, so the address cannot be edited while
   * a request is pending.
   */
  private void disableInput(EditText input, ProgressBar progressBar){
    progressBar.setVisibility(View.VISIBLE);
    input.setFocusable(false);
    input.setFocusableInTouchMode(false);
  }

  private void attemptSendCode(){
    email = etemailnumber.getText().toString().trim();

    if(TextUtils.isEmpty(email)){
      Toast.makeText(this, R.string.CE_inputEmail_tip, Toast.LENGTH_SHORT).show();
      enableInput(etemailnumber, mLoadingPB);
      return;
    }else if (!CoordinateConverter.isValidEmail(email)){//验证邮箱是否合法
      Toast.makeText(this, R.string.CE_inputEmail_format_error, Toast.LENGTH_SHORT).show();
      enableInput(etemailnumber, mLoadingPB);
      return;
    }
    // The network is checked only after the address passes, so a bad address is reported even when
    // offline.
    if(!CoordinateConverter.isNetworkAvailable(this)){
      //无网络
      Toast.makeText(FindPSDActivity.this, R.string.Comment_netWorkError, Toast.LENGTH_SHORT).show();
      enableInput(etemailnumber, mLoadingPB);
      return;
    }
    requestEmailCode(email);
  }

  private void requestEmailCode(String email){
    String url = ApiUrls.buildFindPwdUrl(email);

    L.logError("-- 开始发送验证码邮件 --");
    L.logError("请求地址:" + url);
    // The input is locked just before the request, and each path in sendCodeCallback unlocks it.
    disableInput(etemailnumber, mLoadingPB);

    HttpHelper.getFromUrl(url, sendCodeCallback);

  }

  /**
   * Parses the reply as SMSVerify and maps its code to a toast or to the next screen.
   */
  StringCallback sendCodeCallback = new StringCallback() {
    @Override
    public void onError(Call call, Exception e, int id){
      L.logError("链接异常信息:" + e.toString());
      Toast.makeText(FindPSDActivity.this, R.string.Comment_netWorkError, Toast.LENGTH_SHORT)
          .show();
      enableInput(etemailnumber, mLoadingPB);
    }

    @Override
    public void onResponse(String response, int id){
      Gson json = new Gson();
      SMSVerify verifybean;
      try{
        // The catch turns malformed JSON into null, and Gson returns null for an empty reply, so
        // both cases reach the same network-error toast.
        verifybean = json.fromJson(response, SMSVerify.class);
      }catch(JsonParseException e){
        verifybean = null;
      }
      if(verifybean == null){
        Toast.makeText(FindPSDActivity.this, R.string.Comment_netWorkError, Toast.LENGTH_SHORT)
            .show();
        enableInput(etemailnumber, mLoadingPB);
        return;
      }
      L.logError("请求邮件验证码返回的数据:" + verifybean.toString());

      int resultCode = verifybean.getCode();

      // The input is unlocked before the switch, so it is editable again for every code, including
      // codes the switch does not list.
      enableInput(etemailnumber, mLoadingPB);

      // Codes other than -1, 0 and 106 show no message.
      switch(resultCode){

        case -1:
          Toast.makeText(FindPSDActivity.this, R.string.Comment_netWorkError, Toast.LENGTH_SHORT)
              .show();
          break;

        case 0: // 发送成功
          // The next screen receives the address in the "intent_email" extra, and finish removes
          // this screen from the back stack.
          Intent intent = new Intent(getApplicationContext(), FindPSDActivity2.class);
          intent.putExtra("intent_email", email);
          startActivity(intent);
          finish();
          break;

        case 106:
          Toast.makeText(FindPSDActivity.this, R.string.CE_noRegistCount, Toast.LENGTH_SHORT)
              .show();
          break;
      }
    }
  };
}
