/*
 * Connects AboutActivity's four clickable views to onViewClick and disconnects them again. The
 * constructor looks up each view by id in source, keeps it in a field and attaches a
 * DebouncingOnClickListener that forwards to the target. unbind clears those listeners and
 * references, and it can run only once.
 */
package com.mirodex.qdfitpro.ui.mine;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View appNameView;

  private View logoView;

  private View policyView;

  private View agreementView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description text names
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_privacy_item_agreement, "method 'onViewClick'");
    agreementView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so one tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_app_name, "method 'onViewClick'");
    appNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo, "method 'onViewClick'");
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_item_policy, "method 'onViewClick'");
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails fast instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    agreementView.setOnClickListener(null);
    agreementView = null;
    appNameView.setOnClickListener(null);
    appNameView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    policyView.setOnClickListener(null);
    policyView = null;
  }
}
