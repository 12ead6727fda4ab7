/*
 * Fills the six view fields of DeviceFirmwareSettings from the root view when ButterKnife.bind
 * runs in onCreate, and unbind sets them back to null. Each lookup uses the layout id that the
 * field's @BindView annotation names.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.widget.RingView;

public class DeviceFirmwareSettings_ViewBinding implements Unbinder {

    private DeviceFirmwareSettings target;

    @UiThread
    public DeviceFirmwareSettings_ViewBinding(DeviceFirmwareSettings target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.ble_version = Utils.findRequiredViewAsType(source, R.id.ble_version, "field 'ble_version'", TextView.class);
        target.tv_fw_mac = Utils.findRequiredViewAsType(source, R.id.tv_fw_mac, "field 'tv_fw_mac'", TextView.class);
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        target.version_update_status = Utils.findRequiredViewAsType(source, R.id.version_update_status, "field 'version_update_status'", TextView.class);
        target.ble_update_button = Utils.findRequiredViewAsType(source, R.id.ble_update_button, "field 'ble_update_button'", Button.class);
        target.ringView_fw_update = Utils.findRequiredViewAsType(source, R.id.ringView_fw_update, "field 'ringView_fw_update'", RingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceFirmwareSettings target = this.target;
        // A second unbind call throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so a repeat call fails fast at the
        // check above.
        this.target = null;

        target.ble_version = null;
        target.tv_fw_mac = null;
        target.tv_progress = null;
        target.version_update_status = null;
        target.ble_update_button = null;
        target.ringView_fw_update = null;
    }
}
