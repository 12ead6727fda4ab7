/*
 * Binds LoginActivity to its layout under ButterKnife's Unbinder contract. The constructor looks
 * up views in source and assigns the four view fields of the target. It also gives seven clickable
 * views a DebouncingOnClickListener, each of which forwards to the matching target method. Those
 * seven views are kept so that unbind can detach their listeners and clear the target's fields.
 * unbind may run only once.
 */
package cn.ralravik.Login;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private LoginActivity target;

  private View joinNowView;

  private View facebookLoginView;

  private View googleLoginView;

  private View loginButtonView;

  private View loginExitView;

  private View openClosePwdView;

  private View forgetPwdView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so the layout must contain every id used here.
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_login_email, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'mEtPassword'", EditText.class);
    target.pb_logining = Utils.findRequiredViewAsType(source, R.id.pb_logining, "field 'pb_logining'", ProgressBar.class);
    // This view is both a bound field and a click target, so it is looked up once as a View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_login_joinnow, "field 'mJoinNowTv' and method 'onRegistButtonClick'");
    target.mJoinNowTv = Utils.castView(view, R.id.tv_login_joinnow, "field 'mJoinNowTv'", TextView.class);
    joinNowView = view;
    // DebouncingOnClickListener suppresses a rapid repeat click, so one tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_exit, "method 'onLoginExitButtonClick'");
    loginExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginExitButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_openclosepwd, "method 'onOpenPwdButtonClick'");
    openClosePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ImageView for the handler's parameter and throws if
        // the view has another type.
        target.onOpenPwdButtonClick(Utils.castParam(p0, "doClick", 0, "onOpenPwdButtonClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onLoginButtonClick'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClick();
      }
    });
    // The bt_login_google button forwards to onWeiXinLoginClick.
    view = Utils.findRequiredView(source, R.id.bt_login_google, "method 'onWeiXinLoginClick'");
    googleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeiXinLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_facebook, "method 'onFaceBookButtonClick'");
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaceBookButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetpwd, "method 'onFindPwdButtonClick'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindPwdButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mEtPassword = null;
    target.pb_logining = null;
    target.mJoinNowTv = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // listeners hold.
    joinNowView.setOnClickListener(null);
    joinNowView = null;
    loginExitView.setOnClickListener(null);
    loginExitView = null;
    openClosePwdView.setOnClickListener(null);
    openClosePwdView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    googleLoginView.setOnClickListener(null);
    googleLoginView = null;
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}
