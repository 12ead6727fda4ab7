/*
 * Connects a PopSelectDialControl to four dial-choice views inside a source view, and sends each
 * click to the control's onViewClick with the clicked view. The constructor finds every view by id
 * and attaches a listener to it. unbind detaches the listeners and drops every reference, and it
 * may be called only once.
 */
package com.mirodex.qdfitpro.widget;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class PopSelectDialControl_ViewBinding implements Unbinder {
  private PopSelectDialControl target;

  private View dialSelect0;

  private View dialSelect1;

  private View dialSelect2;

  private View dialSelect3;

  @UiThread
  public PopSelectDialControl_ViewBinding(final PopSelectDialControl target, View source) {
    this.target = target;

    // Throws if the id is missing from source; the text names the bound method in that error.
    dialSelect0 = Utils.findRequiredView(source, R.id.ll_dial_control_dialSelect0, "method 'onViewClick'");
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so a fast double tap reaches onViewClick once.
    dialSelect0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    dialSelect1 = Utils.findRequiredView(source, R.id.ll_dial_control_dialSelect1, "method 'onViewClick'");
    dialSelect1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    dialSelect2 = Utils.findRequiredView(source, R.id.ll_dial_control_dialSelect2, "method 'onViewClick'");
    dialSelect2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    dialSelect3 = Utils.findRequiredView(source, R.id.ll_dial_control_dialSelect3, "method 'onViewClick'");
    dialSelect3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captures target, so clearing them stops the views from keeping the control
    // reachable.
    dialSelect0.setOnClickListener(null);
    dialSelect0 = null;
    dialSelect1.setOnClickListener(null);
    dialSelect1 = null;
    dialSelect2.setOnClickListener(null);
    dialSelect2 = null;
    dialSelect3.setOnClickListener(null);
    dialSelect3 = null;
  }
}
