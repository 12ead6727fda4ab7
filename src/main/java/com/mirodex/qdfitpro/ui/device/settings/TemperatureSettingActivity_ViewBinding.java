/*
 * Binds five views of TemperatureSettingActivity for ButterKnife. The constructor looks each view
 * id up in source and stores it in the matching field, and Utils.findRequiredViewAsType fails at
 * once if a view is missing or has the wrong type. unbind clears those fields again.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.ralravik.view.MySwitchButton;

import com.mirodex.qdfitpro.R;

public class TemperatureSettingActivity_ViewBinding implements Unbinder {
    private TemperatureSettingActivity target;

    @UiThread
    public TemperatureSettingActivity_ViewBinding(TemperatureSettingActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message for a failed lookup.
        target.iv_device_head_tip = Utils.findRequiredViewAsType(source, R.id.iv_device_head_tip, "field 'iv_device_head_tip'", ImageView.class);
        target.tv_device_head_tip = Utils.findRequiredViewAsType(source, R.id.tv_device_head_tip, "field 'tv_device_head_tip'", TextView.class);
        target.tv_interval_time_sub = Utils.findRequiredViewAsType(source, R.id.tv_interval_time_sub, "field 'tv_interval_time_sub'", TextView.class);
        target.body_temperature_high_alarm = Utils.findRequiredViewAsType(source, R.id.body_temperature_high_alarm, "field 'body_temperature_high_alarm'", TextView.class);
        target.sw_sitting_alarm = Utils.findRequiredViewAsType(source, R.id.sw_sitting_alarm, "field 'sw_sitting_alarm'", MySwitchButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TemperatureSettingActivity target = this.target;
        // target is cleared first, so a second unbind call throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_device_head_tip = null;
        target.tv_device_head_tip = null;
        target.tv_interval_time_sub = null;
        target.body_temperature_high_alarm = null;
        target.sw_sitting_alarm = null;
    }
}
