/*
 * Binds YDHeartRangeActivity's zone labels, switch, maximum row and divider into its fields, and
 * routes clicks on the maximum row to onBpmMaxSettingClick. unbind reverses the binding once,
 * clearing those fields and detaching the row's listener.
 */
package cn.ralravik.HeartRateRange;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.ralravik.view.MySwitchButton;

import com.mirodex.qdfitpro.R;

public class YDHeartRangeActivity_ViewBinding implements Unbinder {
  private YDHeartRangeActivity target;

  private View bpmMaxSettingView;

  @UiThread
  public YDHeartRangeActivity_ViewBinding(final YDHeartRangeActivity target, View source) {
    this.target = target;

    View view;
    target.mBpmHighTv = Utils.findRequiredViewAsType(source, R.id.tv_bpm_high, "field 'mBpmHighTv'", TextView.class);
    target.mBpmMediumTv = Utils.findRequiredViewAsType(source, R.id.tv_bpm_medium, "field 'mBpmMediumTv'", TextView.class);
    target.mBpmLowTv = Utils.findRequiredViewAsType(source, R.id.tv_bpm_low, "field 'mBpmLowTv'", TextView.class);
    target.mBpmPickTv = Utils.findRequiredViewAsType(source, R.id.tv_bpm_maxvalue, "field 'mBpmPickTv'", TextView.class);
    target.mBpmMaxSw = Utils.findRequiredViewAsType(source, R.id.sw_bpm_max, "field 'mBpmMaxSw'", MySwitchButton.class);
    // The maximum row is both a field and a click target, so it is found once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.heartrate_range_ll, "field 'mBpmMaxLL' and method 'onBpmMaxSettingClick'");
    target.mBpmMaxLL = Utils.castView(view, R.id.heartrate_range_ll, "field 'mBpmMaxLL'", LinearLayout.class);
    bpmMaxSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBpmMaxSettingClick();
      }
    });
    // The divider is bound as a plain View with no type check, since the activity only changes its
    // visibility.
    target.mLine4 = Utils.findRequiredView(source, R.id.line4, "field 'mLine4'");
  }

  @Override
  @CallSuper
  public void unbind() {
    YDHeartRangeActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBpmHighTv = null;
    target.mBpmMediumTv = null;
    target.mBpmLowTv = null;
    target.mBpmPickTv = null;
    target.mBpmMaxSw = null;
    target.mBpmMaxLL = null;
    target.mLine4 = null;

    // Detaching the listener drops the reference it holds to the activity.
    bpmMaxSettingView.setOnClickListener(null);
    bpmMaxSettingView = null;
  }
}
