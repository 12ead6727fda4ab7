/*
 * Binds PeriodActivity's two header views. The constructor finds each required view in source by
 * id and assigns it to the target's field. unbind clears both fields and drops the target, so only
 * the first unbind succeeds.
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

public class PeriodActivity_ViewBinding implements Unbinder {
  private PeriodActivity target;

  @UiThread
  public PeriodActivity_ViewBinding(PeriodActivity target, View source) {
    this.target = target;

    target.iv_device_head_tip = Utils.findRequiredViewAsType(source, R.id.iv_device_head_tip, "field 'iv_device_head_tip'", ImageView.class);
    target.tv_device_head_tip = Utils.findRequiredViewAsType(source, R.id.tv_device_head_tip, "field 'tv_device_head_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeriodActivity target = this.target;
    // target is set to null below, so a second call to unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_device_head_tip = null;
    target.tv_device_head_tip = null;
  }
}
