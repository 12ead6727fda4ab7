/*
 * Fills the list and switch fields of DeviceLanguageSettings from the root view when
 * ButterKnife.bind runs, and unbind sets both back to null.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import cn.ralravik.view.MySwitchButton;

import com.mirodex.qdfitpro.R;

public class DeviceLanguageSettings_ViewBinding implements Unbinder {

    private DeviceLanguageSettings target;

    @UiThread
    public DeviceLanguageSettings_ViewBinding(DeviceLanguageSettings target, View source) {
        this.target = target;

        // The lookup throws if the id is absent or the view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_device_language, "field 'mRecyclerView'", RecyclerView.class);
        target.msb_simple_switch = Utils.findRequiredViewAsType(source, R.id.msb_simple_switch, "field 'msb_simple_switch'", MySwitchButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceLanguageSettings target = this.target;
        // Unbinding twice throws, because the target is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.msb_simple_switch = null;
    }
}
