/*
 * Binds the verification screen's code field, countdown label, progress bar and resend area to
 * their views. It routes clicks on the resend area to onYzmLLClick and clicks on the next button
 * to onNextButtonClick. The two clickable views are held in their own fields, because the next
 * button has no field on the activity and unbind must still remove its listener. unbind clears the
 * four fields and both listeners; a second call throws.
 */
package cn.ralravik.activity.login;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class FindPSDActivity2_ViewBinding implements Unbinder {
  private FindPSDActivity2 target;

  private View yzmView;

  private View nextButtonView;

  @UiThread
  public FindPSDActivity2_ViewBinding(final FindPSDActivity2 target, View source) {
    this.target = target;

    View view;
    target.etsmsverify = Utils.findRequiredViewAsType(source, R.id.et_smsverify, "field 'etsmsverify'", EditText.class);
    target.tvsmsverify = Utils.findRequiredViewAsType(source, R.id.tv_smsverify, "field 'tvsmsverify'", TextView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    // The resend area is looked up once and serves as both the field value and the click source.
    view = Utils.findRequiredView(source, R.id.ll_yzm, "field 'llyzm' and method 'onYzmLLClick'");
    target.llyzm = Utils.castView(view, R.id.ll_yzm, "field 'llyzm'", LinearLayout.class);
    yzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYzmLLClick();
      }
    });
    // Only a click handler is bound for the next button, with no field, so nextButtonView is the
    // one reference unbind can use to reach it.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextButtonClick'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPSDActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etsmsverify = null;
    target.tvsmsverify = null;
    target.mPbLoading = null;
    target.llyzm = null;

    // Removing both listeners drops the anonymous classes' references to the activity.
    yzmView.setOnClickListener(null);
    yzmView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
