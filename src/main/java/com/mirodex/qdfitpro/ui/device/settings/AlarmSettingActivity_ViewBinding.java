/*
 * Connects AlarmSettingActivity's two header views: the constructor finds each required view by ID
 * in the given root and assigns it to the activity's field. unbind sets those fields and the
 * stored activity to null, and calling unbind a second time throws IllegalStateException.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class AlarmSettingActivity_ViewBinding implements Unbinder {
    private AlarmSettingActivity activity;


    @UiThread
    public AlarmSettingActivity_ViewBinding(AlarmSettingActivity activity, View view) {
        this.activity = activity;

        // findRequiredViewAsType fails with the quoted field name if the ID is missing or the view
        // has the wrong type.
        activity.iv_device_head_tip = Utils.findRequiredViewAsType(view,R.id.iv_device_head_tip,"field 'iv_device_head_tip'",ImageView.class);
        activity.tv_device_head_tip = Utils.findRequiredViewAsType(view,R.id.tv_device_head_tip,"field 'tv_device_head_tip'",TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmSettingActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.iv_device_head_tip = null;
        target.tv_device_head_tip = null;

    }
}
