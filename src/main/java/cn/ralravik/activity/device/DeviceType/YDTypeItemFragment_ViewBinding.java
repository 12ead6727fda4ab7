/*
 * Wires the three model rows of the type fragment to its click handler. Each required view is
 * looked up in the source, kept in a field, and given a debouncing listener that passes the
 * clicked view to onYDTypeItemClick. unbind reverses this: it detaches each listener and drops the
 * references, so it relies on the constructor having set all three view fields.
 */
package cn.ralravik.activity.device.DeviceType;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class YDTypeItemFragment_ViewBinding implements Unbinder {
  private YDTypeItemFragment target;

  private View yd818Layout;
  private View yd618Layout;
  private View yd518Layout;

  @UiThread
  public YDTypeItemFragment_ViewBinding(final YDTypeItemFragment fragment, View source) {
    this.target = fragment;

    yd818Layout = Utils.findRequiredView(source, R.id.ll_yd818, "method 'onYDTypeItemClick'");
    yd818Layout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onYDTypeItemClick(p0);
      }
    });
    yd618Layout = Utils.findRequiredView(source, R.id.ll_yd618, "method 'onYDTypeItemClick'");
    yd618Layout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onYDTypeItemClick(p0);
      }
    });
    yd518Layout = Utils.findRequiredView(source, R.id.ll_yd518, "method 'onYDTypeItemClick'");
    yd518Layout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onYDTypeItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against a second unbind; the first call nulls target, so repeating it throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captures the fragment, so removing it stops the view from holding the fragment
    // after unbinding.
    yd818Layout.setOnClickListener(null);
    yd818Layout = null;
    yd618Layout.setOnClickListener(null);
    yd618Layout = null;
    yd518Layout.setOnClickListener(null);
    yd518Layout = null;
  }
}
