/*
 * Binds the six annotated view fields of DeviceNoDisturbActivity from a root view and clears them
 * on unbind. The constructor performs every lookup, and unbind nulls the same fields and the
 * stored target.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.ralravik.view.MySwitchButton;

import com.mirodex.qdfitpro.R;

public class DeviceNoDisturbActivity_ViewBinding implements Unbinder {
  private DeviceNoDisturbActivity target;

  @UiThread
  public DeviceNoDisturbActivity_ViewBinding(DeviceNoDisturbActivity target, View source) {
    this.target = target;

    // Each lookup is required and type-checked; the quoted field name identifies the field in the
    // error raised when a view is missing or of the wrong type.
    target.lvNoDisturb = Utils.findRequiredViewAsType(source, R.id.lv_nodisturb, "field 'lvNoDisturb'", ListView.class);
    target.iv_device_head_tip = Utils.findRequiredViewAsType(source, R.id.iv_device_head_tip, "field 'iv_device_head_tip'", ImageView.class);
    target.tv_device_head_tip = Utils.findRequiredViewAsType(source, R.id.tv_device_head_tip, "field 'tv_device_head_tip'", TextView.class);
    target.tv_body_no_disturb_vibrate = Utils.findRequiredViewAsType(source, R.id.tv_body_no_disturb_vibrate, "field 'tv_body_no_disturb_vibrate'", TextView.class);
    target.sw_no_disturb_vibrate = Utils.findRequiredViewAsType(source, R.id.sw_no_disturb_vibrate, "field 'sw_no_disturb_vibrate'", MySwitchButton.class);
    target.rl_no_disturb_value = Utils.findRequiredViewAsType(source, R.id.rl_no_disturb_value, "field 'rl_no_disturb_value'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceNoDisturbActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvNoDisturb = null;
    target.iv_device_head_tip = null;
    target.tv_device_head_tip = null;
    target.tv_body_no_disturb_vibrate = null;
    target.sw_no_disturb_vibrate = null;
    target.rl_no_disturb_value = null;
  }
}
