/*
 * Binds the lift-wrist activity: it fills four view fields and gives three rows (start time, end
 * time, interval) click listeners that all forward to onViewClick, which then branches on the view
 * id. It keeps references to the three rows only so that unbind can detach their listeners later.
 * unbind nulls the target first, so a second call throws.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.ralravik.view.MySwitchButton;

import com.mirodex.qdfitpro.R;

public class V2LiftWristBrightActivity_ViewBinding implements Unbinder {
  private V2LiftWristBrightActivity target;

  private View startTimeView;

  private View endTimeView;

  private View intervalView;

  @UiThread
  public V2LiftWristBrightActivity_ViewBinding(final V2LiftWristBrightActivity target, View source) {
    this.target = target;

    View view;
    target.sw_lift_wrist = Utils.findRequiredViewAsType(source, R.id.sw_lift_wrist, "field 'sw_lift_wrist'", MySwitchButton.class);
    target.iv_device_head_tip = Utils.findRequiredViewAsType(source, R.id.iv_device_head_tip, "field 'iv_device_head_tip'", ImageView.class);
    target.tv_device_head_tip = Utils.findRequiredViewAsType(source, R.id.tv_device_head_tip, "field 'tv_device_head_tip'", TextView.class);
    target.tv_interval_time_sub = Utils.findRequiredViewAsType(source, R.id.tv_interval_time_sub, "field 'tv_interval_time_sub'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'onViewClick'");
    startTimeView = view;
    // ButterKnife's debouncing listener ignores a further click that comes before the previous one
    // has finished being handled, so one tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'onViewClick'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_interval, "method 'onViewClick'");
    intervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    V2LiftWristBrightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_lift_wrist = null;
    target.iv_device_head_tip = null;
    target.tv_device_head_tip = null;
    target.tv_interval_time_sub = null;

    // Removing the listeners drops the anonymous classes that still hold the final target, so the
    // activity is no longer reachable through these views.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    intervalView.setOnClickListener(null);
    intervalView = null;
  }
}
