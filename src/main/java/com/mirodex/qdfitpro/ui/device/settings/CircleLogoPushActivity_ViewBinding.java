/*
 * ButterKnife binding for CircleLogoPushActivity. The constructor finds the send button and the
 * two layouts, writes them into the activity's fields, and routes clicks on the send, camera and
 * album views to onViewClick. unbind reverses all of this.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class CircleLogoPushActivity_ViewBinding implements Unbinder {
  private CircleLogoPushActivity target;

  private View sendButtonView;

  private View albumChoiceView;

  private View cameraChoiceView;

  /**
   * findRequiredView throws if an id is missing from the layout, and its message names the field
   * or method that needed it.
   */
  @UiThread
  public CircleLogoPushActivity_ViewBinding(final CircleLogoPushActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_custom_dial_send, "field 'btn_custom_dial_send' and method 'onViewClick'");
    target.btn_custom_dial_send = Utils.castView(view, R.id.btn_custom_dial_send, "field 'btn_custom_dial_send'", Button.class);
    sendButtonView = view;
    // The click goes through DebouncingOnClickListener, so repeated taps are filtered before
    // onViewClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // These two layouts get no click listener; only their fields are set.
    target.rl_custom_dial_element = Utils.findRequiredViewAsType(source, R.id.rl_custom_dial_element, "field 'rl_custom_dial_element'", RelativeLayout.class);
    target.rl_watch_product_pic = Utils.findRequiredViewAsType(source, R.id.rl_watch_product_pic, "field 'rl_watch_product_pic'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_choice_camera, "method 'onViewClick'");
    cameraChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choice_album, "method 'onViewClick'");
    albumChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  /**
   * The target is cleared first, so a second call throws IllegalStateException. Nulling the fields
   * and listeners drops every reference back to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    CircleLogoPushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_custom_dial_send = null;
    target.rl_custom_dial_element = null;
    target.rl_watch_product_pic = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    cameraChoiceView.setOnClickListener(null);
    cameraChoiceView = null;
    albumChoiceView.setOnClickListener(null);
    albumChoiceView = null;
  }
}
