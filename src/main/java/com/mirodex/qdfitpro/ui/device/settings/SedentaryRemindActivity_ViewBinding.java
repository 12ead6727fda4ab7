/*
 * Binds three header views from source into the activity's fields and clears them on unbind. The
 * constructor looks each view up by id and type through Utils.findRequiredViewAsType; unbind nulls
 * the fields and the stored target.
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

public class SedentaryRemindActivity_ViewBinding implements Unbinder {
  private SedentaryRemindActivity target;

  @UiThread
  public SedentaryRemindActivity_ViewBinding(SedentaryRemindActivity target, View source) {
    this.target = target;

    target.iv_device_head_tip = Utils.findRequiredViewAsType(source, R.id.iv_device_head_tip, "field 'iv_device_head_tip'", ImageView.class);
    target.tv_device_head_tip = Utils.findRequiredViewAsType(source, R.id.tv_device_head_tip, "field 'tv_device_head_tip'", TextView.class);
    target.tv_interval_time_sub = Utils.findRequiredViewAsType(source, R.id.tv_interval_time_sub, "field 'tv_interval_time_sub'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SedentaryRemindActivity target = this.target;
    // Target is nulled below, so a second unbind call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_device_head_tip = null;
    target.tv_device_head_tip = null;
    target.tv_interval_time_sub = null;
  }
}
