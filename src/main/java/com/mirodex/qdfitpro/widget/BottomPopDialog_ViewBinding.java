/*
 * Wires the seven day buttons of a BottomPopDialog to its onViewClick handler, and later removes
 * that wiring. The constructor looks up each button in the given view and gives it a debouncing
 * listener that forwards the clicked view. It keeps each button so that unbind can clear it.
 * unbind may run only once per instance.
 */
package com.mirodex.qdfitpro.widget;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class BottomPopDialog_ViewBinding implements Unbinder {
  private BottomPopDialog target;

  /**
   * Buttons kept only so that unbind can detach their listeners and drop the references.
   */
  private View sunView;
  private View monView;
  private View tueView;
  private View wedView;
  private View thurView;
  private View friView;
  private View satView;

  @UiThread
  public BottomPopDialog_ViewBinding(BottomPopDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the 'onViewClick' method if the layout lacks
    // this button, so the layout must contain all seven.
    view = Utils.findRequiredView(source, R.id.btn_alarm_sun, "method 'onViewClick'");
    sunView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a fast double tap
    // toggles the day once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alarm_mon, "method 'onViewClick'");
    monView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alarm_tue, "method 'onViewClick'");
    tueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alarm_wed, "method 'onViewClick'");
    wedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alarm_thur, "method 'onViewClick'");
    thurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alarm_fri, "method 'onViewClick'");
    friView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alarm_sat, "method 'onViewClick'");
    satView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Clearing target first makes any second call fail with IllegalStateException. Each button
    // then loses its listener and its reference, so the dialog and its views can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    sunView.setOnClickListener(null);
    sunView = null;
    monView.setOnClickListener(null);
    monView = null;
    tueView.setOnClickListener(null);
    tueView = null;
    wedView.setOnClickListener(null);
    wedView = null;
    thurView.setOnClickListener(null);
    thurView = null;
    friView.setOnClickListener(null);
    friView = null;
    satView.setOnClickListener(null);
    satView = null;
  }
}
