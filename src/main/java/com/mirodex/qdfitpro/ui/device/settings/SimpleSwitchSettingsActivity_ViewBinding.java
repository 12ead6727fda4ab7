/*
 * Connects the activity's six annotated view fields to views in a given layout and clears them
 * again. The constructor, reached through ButterKnife.bind(this) in onCreate, looks up each id and
 * assigns the cast view; unbind nulls the same fields and can succeed only once.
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

public class SimpleSwitchSettingsActivity_ViewBinding implements Unbinder {
    private SimpleSwitchSettingsActivity target;

    @UiThread
    public SimpleSwitchSettingsActivity_ViewBinding(SimpleSwitchSettingsActivity target, View source) {
        this.target = target;

        target.iv_left_image = Utils.findRequiredViewAsType(source, R.id.iv_left_image, "field 'iv_left_image'", ImageView.class);
        target.tv_simple_title = Utils.findRequiredViewAsType(source, R.id.tv_simple_title, "field 'tv_simple_title'", TextView.class);
        target.tv_simple_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_simple_sub_title, "field 'tv_simple_sub_title'", TextView.class);
        target.msb_simple_switch = Utils.findRequiredViewAsType(source, R.id.msb_simple_switch, "field 'msb_simple_switch'", MySwitchButton.class);
        target.iv_device_head_tip = Utils.findRequiredViewAsType(source, R.id.iv_device_head_tip, "field 'iv_device_head_tip'", ImageView.class);
        target.tv_device_head_tip = Utils.findRequiredViewAsType(source, R.id.tv_device_head_tip, "field 'tv_device_head_tip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target already null and throws IllegalStateException instead of
        // clearing twice.
        SimpleSwitchSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the binding drops its activity reference; the six fields are then
        // nulled so the activity no longer points at its views.
        this.target = null;

        target.iv_left_image = null;
        target.tv_simple_title = null;
        target.tv_simple_sub_title = null;
        target.msb_simple_switch = null;
        target.iv_device_head_tip = null;
        target.tv_device_head_tip = null;
    }
}
