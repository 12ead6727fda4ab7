/*
 * Binds the activity's six view fields by id from the source view and routes clicks on the
 * permissions row to onViewClick; unbind reverses both steps. Each lookup uses the required-view
 * helpers, so the layout must contain every id.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.ralravik.view.MySwitchButton;

import com.mirodex.qdfitpro.R;

public class YDPushSettingActivity_ViewBinding implements Unbinder {
  private YDPushSettingActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View permissionsView;

  @UiThread
  public YDPushSettingActivity_ViewBinding(final YDPushSettingActivity target, View source) {
    this.target = target;

    target.mPushSettingLv = Utils.findRequiredViewAsType(source, R.id.lv_pushSetting, "field 'mPushSettingLv'", ListView.class);
    target.mPhoneSwitch = Utils.findRequiredViewAsType(source, R.id.sw_phone, "field 'mPhoneSwitch'", MySwitchButton.class);
    target.mAllMsgSwitch = Utils.findRequiredViewAsType(source, R.id.sw_AllMsg, "field 'mAllMsgSwitch'", MySwitchButton.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.ll_msg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'll_msg'", LinearLayout.class);
    target.tv_notify_permissions = Utils.findRequiredViewAsType(source, R.id.tv_notify_permissions, "field 'tv_notify_permissions'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.ll_ydpush_permissions, "method 'onViewClick'");
    permissionsView = view;
    // Clicks on the permissions row reach onViewClick only through DebouncingOnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YDPushSettingActivity target = this.target;
    // target doubles as the bound flag: nulling it right after this check makes a second unbind
    // throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds the views after unbinding.
    target.mPushSettingLv = null;
    target.mPhoneSwitch = null;
    target.mAllMsgSwitch = null;
    target.ll_phone = null;
    target.ll_msg = null;
    target.tv_notify_permissions = null;

    permissionsView.setOnClickListener(null);
    permissionsView = null;
  }
}
