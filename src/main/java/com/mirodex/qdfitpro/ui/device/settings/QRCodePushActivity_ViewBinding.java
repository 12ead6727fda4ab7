/*
 * Connects QRCodePushActivity to its layout: the constructor finds views by id, stores three of
 * them in the activity's fields and sends clicks on the send button and the album row to
 * onViewClick. unbind undoes all of this and can run only once.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class QRCodePushActivity_ViewBinding implements Unbinder {
  private QRCodePushActivity target;

  private View sendButtonView;

  private View choiceAlbumView;

  @UiThread
  public QRCodePushActivity_ViewBinding(final QRCodePushActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks this id. The text names the field and the
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_custom_dial_send, "field 'btn_custom_dial_send' and method 'onViewClick'");
    target.btn_custom_dial_send = Utils.castView(view, R.id.btn_custom_dial_send, "field 'btn_custom_dial_send'", Button.class);
    // Kept so that unbind can remove the click listener later.
    sendButtonView = view;
    // Both clickable views go to the same onViewClick through DebouncingOnClickListener. The activity
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rl_custom_dial_element = Utils.findRequiredViewAsType(source, R.id.rl_custom_dial_element, "field 'rl_custom_dial_element'", RelativeLayout.class);
    target.rl_watch_product_pic = Utils.findRequiredViewAsType(source, R.id.rl_watch_product_pic, "field 'rl_watch_product_pic'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_choice_album, "method 'onViewClick'");
    choiceAlbumView = view;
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
    QRCodePushActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_custom_dial_send = null;
    target.rl_custom_dial_element = null;
    target.rl_watch_product_pic = null;

    // Removing the listeners stops clicks from reaching the released activity.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    choiceAlbumView.setOnClickListener(null);
    choiceAlbumView = null;
  }
}
