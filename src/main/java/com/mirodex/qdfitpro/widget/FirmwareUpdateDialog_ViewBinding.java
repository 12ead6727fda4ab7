/*
 * Binds FirmwareUpdateDialog's annotated fields to views in the inflated layout by id, and clears
 * them again when unbinding.
 */
package com.mirodex.qdfitpro.widget;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class FirmwareUpdateDialog_ViewBinding implements Unbinder {
  private FirmwareUpdateDialog target;

  @UiThread
  public FirmwareUpdateDialog_ViewBinding(FirmwareUpdateDialog target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of the wrong class fails here,
    // using the quoted field name in the message.
    target.dialog_update_title = Utils.findRequiredViewAsType(source, R.id.dialog_update_title, "field 'dialog_update_title'", TextView.class);
    target.pb_dialog_download = Utils.findRequiredViewAsType(source, R.id.pb_dialog_download, "field 'pb_dialog_download'", ProgressBar.class);
    target.tv_dialog_percent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_percent, "field 'tv_dialog_percent'", TextView.class);
    target.tv_dialog_size = Utils.findRequiredViewAsType(source, R.id.tv_dialog_size, "field 'tv_dialog_size'", TextView.class);
    target.rl_download_size = Utils.findRequiredViewAsType(source, R.id.rl_download_size, "field 'rl_download_size'", RelativeLayout.class);
    target.fl_firmware_update = Utils.findRequiredViewAsType(source, R.id.fl_firmware_update, "field 'fl_firmware_update'", FrameLayout.class);
    target.iv_firmware_update_success = Utils.findRequiredViewAsType(source, R.id.iv_firmware_update_success, "field 'iv_firmware_update_success'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmwareUpdateDialog target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the views after unbind.
    target.dialog_update_title = null;
    target.pb_dialog_download = null;
    target.tv_dialog_percent = null;
    target.tv_dialog_size = null;
    target.rl_download_size = null;
    target.fl_firmware_update = null;
    target.iv_firmware_update_success = null;
  }
}
