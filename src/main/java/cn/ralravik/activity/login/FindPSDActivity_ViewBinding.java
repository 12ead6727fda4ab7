/*
 * Connects FindPSDActivity to its layout: the constructor assigns the email field and the progress
 * bar from the source view and wires the get-code button to onForgetPwdButtonClick. unbind nulls
 * those fields and detaches the listener, and a second call throws because the target is cleared
 * the first time.
 */
package cn.ralravik.activity.login;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class FindPSDActivity_ViewBinding implements Unbinder {
  private FindPSDActivity target;

  /**
   * The button view is kept only so that unbind can remove its listener.
   */
  private View getCodeView;

  @UiThread
  public FindPSDActivity_ViewBinding(final FindPSDActivity target, View source) {
    this.target = target;

    View view;
    target.etemailnumber = Utils.findRequiredViewAsType(source, R.id.et_emailnumber, "field 'etemailnumber'", EditText.class);
    target.mLoadingPB = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mLoadingPB'", ProgressBar.class);
    // findRequiredView throws if the id is missing from the source view, so the layout must
    // contain btn_getCode.
    view = Utils.findRequiredView(source, R.id.btn_getCode, "method 'onForgetPwdButtonClick'");
    getCodeView = view;
    // Button taps go through DebouncingOnClickListener before they reach onForgetPwdButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPwdButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPSDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etemailnumber = null;
    target.mLoadingPB = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
  }
}
