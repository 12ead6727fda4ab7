/*
 * Connects the select button in a PopSelectDialBg layout to its onViewClick method through a
 * DebouncingOnClickListener, which drops repeat clicks that come too quickly. unbind removes that
 * listener and clears both references; it may run only once.
 */
package com.mirodex.qdfitpro.widget;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class PopSelectDialBg_ViewBinding implements Unbinder {
  private PopSelectDialBg target;

  private View view;

  @UiThread
  public PopSelectDialBg_ViewBinding(final PopSelectDialBg target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_dial_pop_select_bg, "method 'onViewClick'");
    this.view = view;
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
    PopSelectDialBg target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view.setOnClickListener(null);
    this.view = null;
  }
}
