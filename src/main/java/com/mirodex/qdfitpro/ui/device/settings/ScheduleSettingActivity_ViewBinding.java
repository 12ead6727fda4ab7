/*
 * Binds ScheduleSettingActivity's header icon and text views from its layout and clears them on
 * unbind, which can run only once.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class ScheduleSettingActivity_ViewBinding implements Unbinder {
  private ScheduleSettingActivity target;

  @UiThread
  public ScheduleSettingActivity_ViewBinding(ScheduleSettingActivity target, View source) {
    this.target = target;

    // Each view must exist in source with the given type, or binding fails and reports the field
    // description.
    target.iv_device_head_tip = Utils.findRequiredViewAsType(source, R.id.iv_device_head_tip, "field 'iv_device_head_tip'", ImageView.class);
    target.tv_device_head_tip = Utils.findRequiredViewAsType(source, R.id.tv_device_head_tip, "field 'tv_device_head_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleSettingActivity target = this.target;
    // target is nulled before the fields, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_device_head_tip = null;
    target.tv_device_head_tip = null;
  }
}
