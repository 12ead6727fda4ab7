/*
 * Binds BleScanActivity's view fields to views found in the given layout and routes clicks on the
 * retry button to onViewClick; unbind reverses all of it. The constructor must run after the
 * layout is set, because each find call throws if its id is missing or has the wrong type, and the
 * description strings name the field in that error. unbind can run once only: it clears target
 * first, so a second call throws IllegalStateException.
 */
package com.mirodex.qdfitpro.ui.device.scan;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.ralravik.view.RadarDiffuseView;

import com.mirodex.qdfitpro.R;

public class BleScanActivity_ViewBinding implements Unbinder {
  private BleScanActivity target;

  /**
   * The button is kept so unbind can remove the click listener set on it.
   */
  private View clickView;

  @UiThread
  public BleScanActivity_ViewBinding(final BleScanActivity target, View source) {
    this.target = target;

    target.fl_ble_scan = Utils.findRequiredViewAsType(source, R.id.fl_ble_scan, "field 'fl_ble_scan'", FrameLayout.class);
    target.rl_device_list = Utils.findRequiredViewAsType(source, R.id.rl_device_list, "field 'rl_device_list'", RelativeLayout.class);
    target.tv_scan_tip = Utils.findRequiredViewAsType(source, R.id.tv_scan_tip, "field 'tv_scan_tip'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_device_scan, "field 'mRecyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.btn_device_research, "field 'btn_device_research' and method 'onViewClick'");
    target.btn_device_research = Utils.castView(view, R.id.btn_device_research, "field 'btn_device_research'", Button.class);
    clickView = view;
    // Clicks reach onViewClick through DebouncingOnClickListener.doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'radarView'", RadarDiffuseView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleScanActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so a repeated unbind reaches the exception above
    // instead of writing to the activity again.
    this.target = null;

    target.fl_ble_scan = null;
    target.rl_device_list = null;
    target.tv_scan_tip = null;
    target.mRecyclerView = null;
    target.btn_device_research = null;
    target.radarView = null;

    // Removing the listener drops the anonymous class, which holds the activity, from the view.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
