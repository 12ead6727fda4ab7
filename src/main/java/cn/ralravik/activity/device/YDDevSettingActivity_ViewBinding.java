/*
 * Binds YDDevSettingActivity's annotated fields and click methods to views under a source view.
 * The constructor assigns four required views to the activity's fields and attaches debounced
 * click listeners to three views that call the activity's handlers. unbind nulls those fields,
 * detaches the listeners and can be called only once.
 */
package cn.ralravik.activity.device;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.ralravik.view.MySwitchButton;

import com.mirodex.qdfitpro.R;

public class YDDevSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private YDDevSettingActivity target;

  /**
   * The click views are kept so unbind can remove their listeners.
   */
  private View restartView;
  private View timeToShowView;
  private View upgradesView;

  @UiThread
  public YDDevSettingActivity_ViewBinding(final YDDevSettingActivity activity, View source) {
    this.target = activity;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // description string names the field in that error.
    activity.mScreenSwitch = Utils.findRequiredViewAsType(source, R.id.setting_screen_switch, "field 'mScreenSwitch'", MySwitchButton.class);
    activity.mTimestyleName = Utils.findRequiredViewAsType(source, R.id.setting_timestyle, "field 'mTimestyleName'", TextView.class);
    activity.mVersionNumTv = Utils.findRequiredViewAsType(source, R.id.setting_versionnum, "field 'mVersionNumTv'", TextView.class);
    activity.mOtaUpdateFlagIv = Utils.findRequiredViewAsType(source, R.id.iv_ota_updateflag, "field 'mOtaUpdateFlagIv'", ImageView.class);
    restartView = Utils.findRequiredView(source, R.id.setting_restart, "method 'settingRestartClicked'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one burst of taps calls the
    // handler once.
    restartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.settingRestartClicked();
      }
    });
    timeToShowView = Utils.findRequiredView(source, R.id.setting_timetoshow, "method 'settingTimetoShowClicked'");
    timeToShowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.settingTimetoShowClicked();
      }
    });
    upgradesView = Utils.findRequiredView(source, R.id.setting_upgrades, "method 'settingOtaUpdateClick'");
    upgradesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.settingOtaUpdateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YDDevSettingActivity activity = target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    activity.mScreenSwitch = null;
    activity.mTimestyleName = null;
    activity.mVersionNumTv = null;
    activity.mOtaUpdateFlagIv = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    restartView.setOnClickListener(null);
    restartView = null;
    timeToShowView.setOnClickListener(null);
    timeToShowView = null;
    upgradesView.setOnClickListener(null);
    upgradesView = null;
  }
}
