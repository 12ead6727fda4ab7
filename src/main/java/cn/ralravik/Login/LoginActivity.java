/*
 * Login screen: it collects an email and a password, checks them locally, passes them to a
 * LoginPresenter and reacts to the LoginView callbacks. While a request runs, the two text fields
 * are locked and the progress bar is shown. onLoginSuccess, onLoginError and onActivityResult each
 * unlock the fields again. A reply with code 0 goes one of two ways. If the modify flag is 0, it
 * opens the profile-completion screen. Otherwise it stores the profile in PreferenceStore and
 * opens the main screen. A receiver, registered in onCreate and unregistered in onDestroy, lets
 * the find-password screen fill in the email and code.
 */
package cn.ralravik.Login;

import app.login.LoginPresenter;
import app.login.LoginView;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.Register.RegUserInfoActivity;
import cn.ralravik.Register.RegisterActivity;
import cn.ralravik.activity.login.FindPSDActivity;
import cn.ralravik.baseActivity.BaseActivity;
import cn.ralravik.entity.USerInfo;
import cn.ralravik.util.L;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.V2MainActivity;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

import common.ActivityStack;
import app.common.util.PreferenceStore;
import app.common.util.AppLanguage;
import app.common.util.CoordinateConverter;

/**
 * 登录UI
 */

public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * Action matched by the receiver's filter, so a find-password broadcast must use this exact
     * string. The filter copies the value at registration, so reassigning this non-final field
     * later does not change the live receiver.
     */
    public static String FIND_PSD_ACTION = "cn.ralravik.activity.login.FindPSDActivity3";

    /**
     * Created at the end of onCreate; attemptLogin is the only caller of presenter.login, and this
     * activity handles replies in onLoginSuccess and onLoginError.
     */
    private LoginPresenter presenter;//登录的数据访问层


    @BindView(R.id.et_login_email)
    EditText mEtUsername;
    @BindView(R.id.et_login_pwd)
    EditText mEtPassword;
    @BindView(R.id.pb_logining)
    ProgressBar pb_logining;
    @BindView(R.id.tv_login_joinnow)
    TextView mJoinNowTv;


    /**
     * Credentials that last passed attemptLogin's checks; goToRegUserInfo copies them into the
     * server result.
     */
    private String account;
    private String password;

    /**
     * Used only when loginType is positive, to overwrite the server's head icon and nickname in
     * goToRegUserInfo.
     */
    private String savedHeadIcon;//保存回来的头像
    private String savedNickName;//保存回来的昵称

    /**
     * -1 means plain email login; the google button sets 1 and the facebook button sets 3, while
     * onLoginButtonClick and onActivityResult reset it to -1.
     */
    private int loginType = -1;
    private long lastTime = 0L;



    /**
     * Activity创建
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        int currentVersion = Build.VERSION.SDK_INT;
        // From API 21 on, the layout is drawn under a transparent status bar; setStatusBarColor
        // exists only from that level, hence the guard.
        if (currentVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Must precede ButterKnife.bind, which looks the bound views up in this layout.
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);
        SpannableString joinNowStr = new SpannableString(getString(R.string.pro_login_joinnow));
        // Colors characters from index 14 to the end white, so the string resource must be at
        // least 14 characters long or setSpan throws.
        joinNowStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 14,
                joinNowStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mJoinNowTv.setText(joinNowStr);

        //注册广播,接收找回密码数据的传递
        registerLoginReceiver();

        //适配6.0的动态授权问题
        if (currentVersion >= 23) {
            // API 23 is Android 6.0, where storage permissions must be requested at runtime.
            requestStoragePermissions();
        }
        presenter = new LoginPresenter(this);

    }

    /**
     * 保存登录数据
     */
    private void saveUserInfo(USerInfo.Info info) {
        L.logError("服务器下载的数据:");
        L.logError("" + info);
        L.logError("--写入用户登录初始化数据--");
        PreferenceStore.getInstance().setUserId(info.getUserId());
        // Each goal falls back to a default when the server sends 0: sleep 27000 (7*3600 + 30*60,
        // seven and a half hours in seconds), steps 10000, duration 10800, calorie 1200 and
        // distance 5.
        if (info.getGoalSleep() == 0)
            PreferenceStore.getInstance().setGoalSleep(7 * 60 * 60 + 30 * 60);
        else PreferenceStore.getInstance().setGoalSleep(info.getGoalSleep());

        if (info.getGoalStep() == 0)
            PreferenceStore.getInstance().setGoalStep(10000);
        else PreferenceStore.getInstance().setGoalStep(info.getGoalStep());

        if (info.getGoalDuration() == 0)
            PreferenceStore.getInstance().setGoalDuration(3 * 60 * 60);
        else PreferenceStore.getInstance().setGoalDuration(info.getGoalDuration());

        if (info.getGoalCalorie() == 0)
            PreferenceStore.getInstance().setGoalCalorie(1200);
        else PreferenceStore.getInstance().setGoalCalorie(info.getGoalCalorie());


        PreferenceStore.getInstance().setPhone(info.getPhone());
        PreferenceStore.getInstance().setSex(info.getSex());
        PreferenceStore.getInstance().setBirthYear(info.getBirthYear());
        PreferenceStore.getInstance().setPassword(info.getPassword());
        PreferenceStore.getInstance().setUserType(info.getUserType());
        PreferenceStore.getInstance().setQqId(info.getQqId());
        PreferenceStore.getInstance().setWeixinId(info.getWeixinId());
        PreferenceStore.getInstance().setHeadIcon(info.getHeadIcon());
        PreferenceStore.getInstance().setNickName(info.getNickName());
        PreferenceStore.getInstance().setModifyFlag(info.getModifyFlag());

        PreferenceStore.getInstance().setUserName(info.getUserName());
        // Age is the current year minus the birth year; any result below 1, such as a birth year
        // equal to or after the current year, becomes 20.
        int userAge = Calendar.getInstance().get(Calendar.YEAR) - info.getBirthYear();
        if (userAge < 1) userAge = 20;
        PreferenceStore.getInstance().setUserAge(userAge);
        PreferenceStore.getInstance().setRegistTime(info.getRegistTime());
        PreferenceStore.getInstance().setWeixinId(info.getWeixinId());
        PreferenceStore.getInstance().setToken(info.getToken());
        PreferenceStore.getInstance().setThirdId(info.getThirdId());
        PreferenceStore.getInstance().setThirdType(info.getThirdType());
        PreferenceStore.getInstance().setHeight(info.getHeight());
        PreferenceStore.getInstance().setWeight(info.getWeight());
        //缓存用户私有信息
        HashMap<String, Object> infoMap2 = new HashMap<>();
        // Values are read back from PreferenceStore, so the map must be built after the setters
        // above; height and weight are narrowed to int before being serialised as JSON.
        infoMap2.put("userId", PreferenceStore.getInstance().getUserId());
        infoMap2.put("userSex", PreferenceStore.getInstance().getSex());
        infoMap2.put("userAge", PreferenceStore.getInstance().getUserAge());
        infoMap2.put("userHeight", (int) PreferenceStore.getInstance().getHeight());
        infoMap2.put("userWeight", (int) PreferenceStore.getInstance().getWeight());
        AppLanguage.setUserInfo(new JSONObject(infoMap2).toString());

        if (info.getGoalDistance() == 0){
            PreferenceStore.getInstance().setGoalDistance(5);
        }else {
            PreferenceStore.getInstance().setGoalDistance(info.getGoalDistance());
        }
    }

    /**
     * 进入主界面
     */
    private void enterMainActivity(USerInfo.Info info) {
        ActivityStack.finishAll();
        startActivity(new Intent(LoginActivity.this, V2MainActivity.class));

        saveUserInfo(info);
    }


    /**
     * 尝试登录
     */
    private void attemptLogin(String info, String pwd) {
        //账号为空
        if (TextUtils.isEmpty(info)) {
            // Checks stop at the first failure, so only one toast shows; an account "abc" with an
            // empty password gets the password prompt before the email format is checked.
            Toast.makeText(this, R.string.CE_inputEmail_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        //密码为空
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, R.string.CE_inputPassWord, Toast.LENGTH_SHORT).show();
            return;
        }

        //邮箱格式错误
        if (!CoordinateConverter.isValidEmail(info)) {
            Toast.makeText(this, R.string.CE_inputEmail_format_error, Toast.LENGTH_SHORT).show();
            return;
        }

        //密码错误
        if (pwd.length() < 8) {
            // A 7-character password stops here; one of 8 or more characters goes on to the
            // presenter.
            Toast.makeText(this, R.string.CE_input8_16PassWord, Toast.LENGTH_SHORT).show();
            return;
        }

        //判断正确
        this.account = info;
        this.password = pwd;
        pb_logining.setVisibility(View.VISIBLE);
        lockInputs(mEtUsername, mEtPassword, pb_logining);

        presenter.login(info, pwd);
    }

    //注册登录广播,在此用来接收找回密码之后,返回来的数据
    private MyLoginReceiver receiver;

    /**
     * Must stay paired with unregisterReceiver in onDestroy, which throws for a receiver that was
     * never registered.
     */
    private void registerLoginReceiver() {
        receiver = new MyLoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(FIND_PSD_ACTION);
        registerReceiver(receiver, filter);
    }

    public class MyLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String email = intent.getStringExtra("intent_email");
            String code = intent.getStringExtra("intent_code");
            L.logError("== 找回密码过来的广播 ==" + email);
            L.logError("== 找回密码过来的广播 ==" + code);
            // Each extra replaces its field only when it is non-null and non-empty, so a broadcast
            // with only an email leaves the typed password in place.
            if (email != null && !"".equals(email)) {
                mEtUsername.setText(email);
            }
            if (code != null && !"".equals(code)) {
                mEtPassword.setText(code);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermissions() {
        // If either storage permission is missing, both are requested together;
        // onRequestPermissionsResult only passes the result on to super.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    63);
        }
    }

    private void lockInputs(EditText v1, EditText v2, ProgressBar v3) {
        v3.setVisibility(View.VISIBLE);
        v1.setFocusable(false);//不允许输入
        v1.setFocusableInTouchMode(false);//不允许焦点
        v2.setFocusable(false);//不允许输入
        v2.setFocusableInTouchMode(false);//不允许焦点

    }

    /**
     * Focus is requested on the username field and then on the password field, so the password
     * field ends up focused.
     */
    private void unlockInputs(EditText v1, EditText v2, ProgressBar v3) {
        v3.setVisibility(View.INVISIBLE);
        v1.setFocusableInTouchMode(true);
        v1.setFocusable(true);
        v1.requestFocus();
        v2.setFocusableInTouchMode(true);
        v2.setFocusable(true);
        v2.requestFocus();
    }

    @Override
    public void onLoginSuccess(USerInfo info) {
        // Unlocking first leaves the form editable on every branch, including codes that show no
        // message.
        unlockInputs(mEtUsername, mEtPassword, pb_logining);

        int code = info.getCode();
        //106 账号未注册,107 用户密码错误
        if (code == 106) {
            Toast.makeText(this, R.string.CE_noRegistCount, Toast.LENGTH_SHORT).show();
        } else if (code == 107) {
            Toast.makeText(this, R.string.CE_passWordError, Toast.LENGTH_SHORT).show();
        } else if (code == -1) {
            Toast.makeText(this, R.string.Comment_netWorkError, Toast.LENGTH_SHORT).show();
        } else if (info.getCode() == 0) {
            //请求成功
            if (info.getResult().getModifyFlag() == 0) {
                L.logError("用户未设置资料-->进入设置个人信息界面");
                //去补全个人资料
                goToRegUserInfo(info);
                return;
            }

            L.logError("用户已经设置了资料-->进入主页");
            enterMainActivity(info.getResult());
        }
    }

    private void goToRegUserInfo(USerInfo info) {
        // The typed credentials overwrite the server values before the result is passed on;
        // putExtra needs USerInfo to be Serializable or Parcelable.
        info.getResult().setPhone(account);
        info.getResult().setPassword(password);
        if (loginType > 0) {
            info.getResult().setHeadIcon(savedHeadIcon);
            info.getResult().setNickName(savedNickName);
        }

        ActivityStack.finishAll();
        Intent intent = new Intent(this, RegUserInfoActivity.class);
        intent.putExtra(RegisterActivity.infoExtraKey, info);
        startActivity(intent);
    }

    @Override
    public void onLoginError() {
        unlockInputs(mEtUsername, mEtPassword, pb_logining);
        Toast.makeText(this, R.string.Comment_netWorkError, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning result unlocks the form and resets loginType, so a later email login does
        // not apply the saved icon and nickname.
        unlockInputs(mEtUsername, mEtPassword, pb_logining);
        L.logError("---三方登录----开始回调---");
        L.logError("-requestCode-" + requestCode + ";-resultCode-" + resultCode + ";-data-" + data + ";");
        loginType = -1;
    }

    //点击返回按钮
    @Override
    public void onBackPressed() {
        pb_logining.setVisibility(View.INVISIBLE);
        super.onBackPressed();

    }


    @OnClick(R.id.bt_login_facebook)
    public void onFaceBookButtonClick() {
        // Only locks the form and records loginType 3; it is unlocked again by onActivityResult or
        // a login callback.
        lockInputs(mEtUsername, mEtPassword, pb_logining);
        loginType = 3;
    }

    @OnClick(R.id.bt_login)
    public void onLoginButtonClick() {
        loginType = -1;//重置三方登陆状态
        // These locals shadow the fields, and trimming means " pass1234 " is checked and sent as
        // "pass1234".
        String account = mEtUsername.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        attemptLogin(account, password);
    }

    @OnClick(R.id.bt_openclosepwd)
    public void onOpenPwdButtonClick(ImageView openclosepwd) {
        // Selected means the password is shown as plain text; unselected masks it.
        if (openclosepwd.isSelected()) {
            openclosepwd.setSelected(false);
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            openclosepwd.setSelected(true);
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }


    @OnClick(R.id.bt_login_exit)
    public void onLoginExitButtonClick() {
        finish();
    }

    @OnClick({R.id.tv_login_joinnow})
    public void onRegistButtonClick() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.bt_login_google)
    public void onWeiXinLoginClick() {
        // Same as the facebook button, but records loginType 1.
        lockInputs(mEtUsername, mEtPassword, pb_logining);
        loginType = 1;
    }

    @OnClick(R.id.tv_forgetpwd)
    public void onFindPwdButtonClick() {
        startActivity(new Intent(this, FindPSDActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
        //不实现什么 让基类处理
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
