/*
 * Wires the custom circle dial screen to a CustomCircleDialActivity through ButterKnife. Four
 * choice rows and the send button get click listeners that all call the activity's single
 * onViewClick, which must tell them apart by view id. The dial element views, image views and
 * containers are only looked up and stored. The constructor must run with the inflated layout as
 * source before the activity uses any of these fields, and unbind nulls them again and detaches
 * the listeners. Calling unbind a second time throws.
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

public class CustomCircleDialActivity_ViewBinding implements Unbinder {
  private CustomCircleDialActivity target;

  /**
   * Each of the five View fields keeps a clickable view that unbind must later strip of its
   * listener. They are separate from the typed fields on the activity, which unbind nulls as well.
   */
  private View rlChoiceImageItemView;

  private View rlChoiceClockComponentsView;

  private View rlChoiceClockAnalogView;

  private View rlChoiceClockDigitalView;

  private View btnCustomDialSendView;

  /**
   * The source is searched for each id in turn. The first missing id or wrong type throws, and any
   * fields assigned before that point remain set on the target.
   */
  @UiThread
  public CustomCircleDialActivity_ViewBinding(CustomCircleDialActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast each throw if they fail. The message names both the field and
    // onViewClick, so an error shows which binding broke.
    view = Utils.findRequiredView(source, R.id.rl_choice_image_item, "field 'rl_choice_image_item' and method 'onViewClick'");
    target.rl_choice_image_item = Utils.castView(view, R.id.rl_choice_image_item, "field 'rl_choice_image_item'", RelativeLayout.class);
    rlChoiceImageItemView = view;
    // Every click target here shares one debouncing listener type, so a second tap that lands
    // before the first has been handled is ignored rather than sent to onViewClick twice.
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
    // These plain lookups combine the find and the cast, so a view of the wrong class under one of
    // these ids fails right here and not later in the activity.
    target.ns_dial_custom = Utils.findRequiredViewAsType(source, R.id.ns_dial_custom, "field 'ns_dial_custom'", NestedScrollView.class);
    // The step, heart rate, calorie and distance elements and the digital time are all
    // DialElementView, while timePointView and timeScaleView are plain ImageViews.
    target.controlViewStep = Utils.findRequiredViewAsType(source, R.id.controlViewStep, "field 'controlViewStep'", DialElementView.class);
    target.controlViewHr = Utils.findRequiredViewAsType(source, R.id.controlViewHr, "field 'controlViewHr'", DialElementView.class);
    target.controlViewCa = Utils.findRequiredViewAsType(source, R.id.controlViewCa, "field 'controlViewCa'", DialElementView.class);
    target.controlViewDis = Utils.findRequiredViewAsType(source, R.id.controlViewDis, "field 'controlViewDis'", DialElementView.class);
    target.timeDigitalView = Utils.findRequiredViewAsType(source, R.id.timeDigitalView, "field 'timeDigitalView'", DialElementView.class);
    target.timePointView = Utils.findRequiredViewAsType(source, R.id.timePointView, "field 'timePointView'", ImageView.class);
    target.timeScaleView = Utils.findRequiredViewAsType(source, R.id.timeScaleView, "field 'timeScaleView'", ImageView.class);
    // The send button is bound after the dial elements and gets the same listener as the four
    // choice rows.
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
   * Subclasses that override this must call it, because only this method clears the activity's
   * fields and listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomCircleDialActivity target = this.target;
    // A null target means unbind has already run, and the call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released together with the layout even while the
    // activity itself stays alive.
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

    // Each listener holds the activity captured in the constructor, so clearing it drops that
    // reference from the view.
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
