/*
 * Connects a LogoPushActivity to its layout. The send button and the two dial layouts are stored
 * in activity fields. The send button, the camera choice and the album choice each get a
 * debouncing listener that passes the clicked view to onViewClick, which tells them apart by id.
 * The camera and album views are kept only in this object, so unbind can detach their listeners
 * later. unbind clears everything and rejects a second call.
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

public class LogoPushActivity_ViewBinding implements Unbinder {
  private LogoPushActivity target;

  /**
   * Each of the three view fields here holds a view whose click listener unbind must remove.
   */
  private View sendButtonView;

  private View choiceCameraView;

  private View choiceAlbumView;

  @UiThread
  public LogoPushActivity_ViewBinding(final LogoPushActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_custom_dial_send, "field 'btn_custom_dial_send' and method 'onViewClick'");
    target.btn_custom_dial_send = Utils.castView(view, R.id.btn_custom_dial_send, "field 'btn_custom_dial_send'", Button.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.rl_custom_dial_element = Utils.findRequiredViewAsType(source, R.id.rl_custom_dial_element, "field 'rl_custom_dial_element'", RelativeLayout.class);
    target.rl_watch_product_pic = Utils.findRequiredViewAsType(source, R.id.rl_watch_product_pic, "field 'rl_watch_product_pic'", RelativeLayout.class);
    // Bound only for its click handling, so no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.rl_choice_camera, "method 'onViewClick'");
    choiceCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choice_album, "method 'onViewClick'");
    choiceAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoPushActivity target = this.target;
    // A null target means unbind already ran. The check stops the listener fields, which are
    // nulled below, from being used a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_custom_dial_send = null;
    target.rl_custom_dial_element = null;
    target.rl_watch_product_pic = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    choiceCameraView.setOnClickListener(null);
    choiceCameraView = null;
    choiceAlbumView.setOnClickListener(null);
    choiceAlbumView = null;
  }
}
