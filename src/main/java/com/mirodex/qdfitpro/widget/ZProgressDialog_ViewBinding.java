/*
 * A generated ButterKnife binder that fills ZProgressDialog's three package-private view fields
 * from the inflated layout and clears them again on unbind.
 */
package com.mirodex.qdfitpro.widget;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class ZProgressDialog_ViewBinding implements Unbinder {
  private ZProgressDialog target;

  @UiThread
  public ZProgressDialog_ViewBinding(ZProgressDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails at bind time.
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZProgressDialog target = this.target;
    // Unbinding works only once: the target is dropped first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tip = null;
    target.tv_message = null;
    target.iv_icon = null;
  }
}
