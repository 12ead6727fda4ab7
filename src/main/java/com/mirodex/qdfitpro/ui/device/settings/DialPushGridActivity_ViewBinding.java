/*
 * Connects a DialPushGridActivity to its layout. The constructor finds each required view in the
 * source view and stores it in the activity's fields. Clicks on base_right_btn go through a
 * debouncing listener to the activity's onViewClick. unbind must follow the constructor exactly
 * once: it nulls the activity's fields, detaches the click listener, and throws on a second call
 * because the target reference is already cleared.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.mirodex.common.widget.loading.AVLoadingIndicatorView;
import com.mirodex.qdfitpro.R;

public class DialPushGridActivity_ViewBinding implements Unbinder {
  private DialPushGridActivity target;

  /**
   * Held apart from the activity field so unbind can still remove the listener after
   * target.base_right_btn has been set to null.
   */
  private View baseRightBtnView;

  @UiThread
  public DialPushGridActivity_ViewBinding(final DialPushGridActivity target, View source) {
    this.target = target;

    View view;
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.fl_wallpaper_push = Utils.findRequiredViewAsType(source, R.id.fl_wallpaper_push, "field 'fl_wallpaper_push'", FrameLayout.class);
    target.fl_loading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", FrameLayout.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    // Looked up as a plain View first, so the same reference can be cast into the field and also
    // receive the click listener. A missing id fails here with the quoted description.
    view = Utils.findRequiredView(source, R.id.base_right_btn, "field 'base_right_btn' and method 'onViewClick'");
    target.base_right_btn = Utils.castView(view, R.id.base_right_btn, "field 'base_right_btn'", Button.class);
    baseRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialPushGridActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching any view makes a second unbind stop at the exception above.
    this.target = null;

    target.tv_no_data = null;
    target.fl_wallpaper_push = null;
    target.fl_loading = null;
    target.avi = null;
    target.base_right_btn = null;
    target.refreshLayout = null;

    baseRightBtnView.setOnClickListener(null);
    baseRightBtnView = null;
  }
}
