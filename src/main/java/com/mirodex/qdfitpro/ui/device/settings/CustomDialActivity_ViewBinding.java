/*
 * Connects the custom dial screen's layout to a CustomDialActivity with ButterKnife, with the same
 * views, ids and click routing as the circle dial binding. Four choice rows and a send button
 * forward clicks to onViewClick. The scroll container, dial element views, hand and scale images
 * and the preview containers are stored without listeners. After the constructor has filled the
 * fields from source, a single unbind call reverses it, and a second call throws
 * IllegalStateException.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.widget.DialElementView;

public class CustomDialActivity_ViewBinding implements Unbinder {
  private CustomDialActivity target;

  /**
   * The binding keeps its own references to the five clickable views because unbind needs them to
   * remove listeners after the activity's fields have been nulled.
   */
  private View rlChoiceImageItemView;

  private View rlChoiceClockComponentsView;

  private View rlChoiceClockAnalogView;

  private View rlChoiceClockDigitalView;

  private View btnCustomDialSendView;

  /**
   * All ids must be present in source with the expected classes. The first that is not stops the
   * constructor with an exception, leaving earlier fields assigned.
   */
  @UiThread
  public CustomDialActivity_ViewBinding(CustomDialActivity target, View source) {
    this.target = target;

    View view;
    // The description string ends up in the exception message if this id is missing or is not a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_choice_image_item, "field 'rl_choice_image_item' and method 'onViewClick'");
    target.rl_choice_image_item = Utils.castView(view, R.id.rl_choice_image_item, "field 'rl_choice_image_item'", RelativeLayout.class);
    rlChoiceImageItemView = view;
    // The listener captures the target parameter, so clicks reach the activity without going
    // through this binding's target field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choice_clock_components, "field 'rl_choice_clock_components' and method 'onViewClick'");
    target.rl_choice_clock_components = Utils.castView(view, R.id.rl_choice_clock_components, "field 'rl_choice_clock_components'", RelativeLayout.class);
    rlChoiceClockComponentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choice_clock_analog, "field 'rl_choice_clock_analog' and method 'onViewClick'");
    target.rl_choice_clock_analog = Utils.castView(view, R.id.rl_choice_clock_analog, "field 'rl_choice_clock_analog'", RelativeLayout.class);
    rlChoiceClockAnalogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choice_clock_digital, "field 'rl_choice_clock_digital' and method 'onViewClick'");
    target.rl_choice_clock_digital = Utils.castView(view, R.id.rl_choice_clock_digital, "field 'rl_choice_clock_digital'", RelativeLayout.class);
    rlChoiceClockDigitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // From here each view is found and cast in one call, and none of these views gets a click
    // handler.
    target.ns_dial_custom = Utils.findRequiredViewAsType(source, R.id.ns_dial_custom, "field 'ns_dial_custom'", NestedScrollView.class);
    target.controlViewStep = Utils.findRequiredViewAsType(source, R.id.controlViewStep, "field 'controlViewStep'", DialElementView.class);
    target.controlViewHr = Utils.findRequiredViewAsType(source, R.id.controlViewHr, "field 'controlViewHr'", DialElementView.class);
    target.controlViewCa = Utils.findRequiredViewAsType(source, R.id.controlViewCa, "field 'controlViewCa'", DialElementView.class);
    target.controlViewDis = Utils.findRequiredViewAsType(source, R.id.controlViewDis, "field 'controlViewDis'", DialElementView.class);
    // timeDigitalView is a DialElementView like the four data elements, whereas the two views
    // after it are looked up as ImageView.
    target.timeDigitalView = Utils.findRequiredViewAsType(source, R.id.timeDigitalView, "field 'timeDigitalView'", DialElementView.class);
    target.timePointView = Utils.findRequiredViewAsType(source, R.id.timePointView, "field 'timePointView'", ImageView.class);
    target.timeScaleView = Utils.findRequiredViewAsType(source, R.id.timeScaleView, "field 'timeScaleView'", ImageView.class);
    // The send button is the fifth and last view routed to onViewClick. Its click is debounced
    // like the others.
    view = Utils.findRequiredView(source, R.id.btn_custom_dial_send, "field 'btn_custom_dial_send' and method 'onViewClick'");
    target.btn_custom_dial_send = Utils.castView(view, R.id.btn_custom_dial_send, "field 'btn_custom_dial_send'", Button.class);
    btnCustomDialSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rl_custom_dial_element = Utils.findRequiredViewAsType(source, R.id.rl_custom_dial_element, "field 'rl_custom_dial_element'", RelativeLayout.class);
    target.rl_watch_product_pic = Utils.findRequiredViewAsType(source, R.id.rl_watch_product_pic, "field 'rl_watch_product_pic'", RelativeLayout.class);
    target.ns_pre_custom_line = Utils.findRequiredViewAsType(source, R.id.ns_pre_custom_line, "field 'ns_pre_custom_line'", RelativeLayout.class);
  }

  /**
   * Overrides must call this implementation, since it alone clears the bindings it made.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomDialActivity target = this.target;
    // Reading the target into a local first lets the binding drop its own reference before it
    // clears the activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen view fields set in the constructor are reset, so nothing on the activity points
    // at views from the old layout.
    target.rl_choice_image_item = null;
    target.rl_choice_clock_components = null;
    target.rl_choice_clock_analog = null;
    target.rl_choice_clock_digital = null;
    target.ns_dial_custom = null;
    target.controlViewStep = null;
    target.controlViewHr = null;
    target.controlViewCa = null;
    target.controlViewDis = null;
    target.timeDigitalView = null;
    target.timePointView = null;
    target.timeScaleView = null;
    target.btn_custom_dial_send = null;
    target.rl_custom_dial_element = null;
    target.rl_watch_product_pic = null;
    target.ns_pre_custom_line = null;

    // The listeners are removed only after the fields are cleared. They use the saved View
    // references, so the order works even though the activity's fields are already null.
    rlChoiceImageItemView.setOnClickListener(null);
    rlChoiceImageItemView = null;
    rlChoiceClockComponentsView.setOnClickListener(null);
    rlChoiceClockComponentsView = null;
    rlChoiceClockAnalogView.setOnClickListener(null);
    rlChoiceClockAnalogView = null;
    rlChoiceClockDigitalView.setOnClickListener(null);
    rlChoiceClockDigitalView = null;
    btnCustomDialSendView.setOnClickListener(null);
    btnCustomDialSendView = null;
  }
}
