/*
 * Connects DialPushCustomActivity to its inflated layout. The constructor looks up each required
 * view under the given source and stores nine of them in the activity's fields. It also attaches a
 * debounced click listener to four container views, and all four forward to the activity's single
 * onViewClick handler. Those four views are kept here so unbind can detach their listeners later.
 * unbind must run at most once, after the constructor: it clears the activity's fields and
 * listeners and drops the reference to the activity.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class DialPushCustomActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private DialPushCustomActivity activity;

  private View viewChoiceImageItem;

  private View viewChoiceClockPosition;

  private View viewChoiceClockType;

  private View viewChoiceClockStyle;

  @UiThread
  public DialPushCustomActivity_ViewBinding(final DialPushCustomActivity target, View source) {
    this.activity = target;

    // Reused for each lookup. findRequiredView throws if the id is absent from source, naming the
    // field or method in the message, so a layout missing any of these ids fails here rather than
    // later with a null field.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_choice_image_item, "field 'rl_choice_image_item' and method 'onViewClick'");
    target.rl_choice_image_item = Utils.castView(view, R.id.rl_choice_image_item, "field 'rl_choice_image_item'", RelativeLayout.class);
    viewChoiceImageItem = view;
    // DebouncingOnClickListener swallows clicks that arrive while an earlier click is still being
    // dispatched, so a double tap calls onViewClick once. The clicked view is passed on so the
    // handler can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choice_clock_position, "field 'rl_choice_clock_position' and method 'onViewClick'");
    target.rl_choice_clock_position = Utils.castView(view, R.id.rl_choice_clock_position, "field 'rl_choice_clock_position'", RelativeLayout.class);
    viewChoiceClockPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.img_bg_digital = Utils.findRequiredViewAsType(source, R.id.img_bg_digital, "field 'img_bg_digital'", ImageView.class);
    target.img_fg_digital = Utils.findRequiredViewAsType(source, R.id.img_fg_digital, "field 'img_fg_digital'", ImageView.class);
    target.rl_img_fg = Utils.findRequiredViewAsType(source, R.id.rl_img_fg, "field 'rl_img_fg'", RelativeLayout.class);
    target.rl_dial_style_digit = Utils.findRequiredViewAsType(source, R.id.rl_dial_style_digit, "field 'rl_dial_style_digit'", RelativeLayout.class);
    target.tv_dial_custom_type_right = Utils.findRequiredViewAsType(source, R.id.tv_dial_custom_type_right, "field 'tv_dial_custom_type_right'", TextView.class);
    target.tv_dial_custom_position_right = Utils.findRequiredViewAsType(source, R.id.tv_dial_custom_position_right, "field 'tv_dial_custom_position_right'", TextView.class);
    target.tv_dial_custom_current_type = Utils.findRequiredViewAsType(source, R.id.tv_dial_custom_current_type, "field 'tv_dial_custom_current_type'", TextView.class);
    // These two containers are only click targets: no activity field is assigned, which is why the
    // message mentions the method alone.
    view = Utils.findRequiredView(source, R.id.rl_choice_clock_type, "method 'onViewClick'");
    viewChoiceClockType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choice_clock_style, "method 'onViewClick'");
    viewChoiceClockStyle = view;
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
    DialPushCustomActivity target = this.activity;
    // Guards against a second call, which would otherwise dereference the already nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.rl_choice_image_item = null;
    target.rl_choice_clock_position = null;
    target.img_bg_digital = null;
    target.img_fg_digital = null;
    target.rl_img_fg = null;
    target.rl_dial_style_digit = null;
    target.tv_dial_custom_type_right = null;
    target.tv_dial_custom_position_right = null;
    target.tv_dial_custom_current_type = null;

    // Listeners are removed before the references are dropped, so these views no longer hold
    // listeners that call into the activity.
    viewChoiceImageItem.setOnClickListener(null);
    viewChoiceImageItem = null;
    viewChoiceClockPosition.setOnClickListener(null);
    viewChoiceClockPosition = null;
    viewChoiceClockType.setOnClickListener(null);
    viewChoiceClockType = null;
    viewChoiceClockStyle.setOnClickListener(null);
    viewChoiceClockStyle = null;
  }
}
