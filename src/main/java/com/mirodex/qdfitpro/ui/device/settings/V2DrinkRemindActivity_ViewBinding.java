/*
 * Copies the drink-reminder activity's header image and header text views from a root view into
 * the activity's fields, and sets those fields back to null on unbind. The fields are only usable
 * between construction and unbind.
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

public class V2DrinkRemindActivity_ViewBinding implements Unbinder {
  private V2DrinkRemindActivity target;

  @UiThread
  public V2DrinkRemindActivity_ViewBinding(V2DrinkRemindActivity target, View source) {
    this.target = target;

    target.iv_device_head_tip = Utils.findRequiredViewAsType(source, R.id.iv_device_head_tip, "field 'iv_device_head_tip'", ImageView.class);
    target.tv_device_head_tip = Utils.findRequiredViewAsType(source, R.id.tv_device_head_tip, "field 'tv_device_head_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V2DrinkRemindActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails at once instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_device_head_tip = null;
    target.tv_device_head_tip = null;
  }
}
