/*
 * Connects PermissionSettingsActivity to its inflated views the way ButterKnife does. The
 * constructor looks up eleven status TextViews plus the nearby row container by id and assigns
 * them into the activity's fields. It then attaches a debouncing click listener to each of the
 * eleven permission rows, all forwarding to the activity's onViewClick. The click views are kept
 * in fields so that unbind can detach the listeners and then clear every reference it set; a
 * second unbind throws.
 */
package com.mirodex.qdfitpro.ui.mine;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class PermissionSettingsActivity_ViewBinding implements Unbinder
{
    /**
     * Set by the constructor and cleared by unbind; null here marks the bindings as already
     * released.
     */
    private PermissionSettingsActivity target;

    /**
     * Each of these views holds the click listener for one row and is kept only so unbind can
     * remove that listener.
     */
    private View nearbyView;
    private View notificationView;
    private View statusBarView;
    private View locationView;
    private View phoneStateView;
    private View callPhoneView;
    private View receiveSmsView;
    private View contactsView;
    private View callLogView;
    private View cameraView;
    private View storageView;

    /**
     * Every lookup is required: when an id is missing from the layout, the ButterKnife utility
     * fails with the given description string naming the field or method that needed it.
     */
    @UiThread
    public PermissionSettingsActivity_ViewBinding(final PermissionSettingsActivity target, View source)
    {
        this.target = target;

        View view;
        // Each status label is found and cast to TextView in one step and stored straight into the
        // activity's field.
        target.permission_notification_status = Utils.findRequiredViewAsType(source, R.id.permission_notification_status, "field 'permission_notification_status'", TextView.class);
        target.permission_status_bar_and_notification_status = Utils.findRequiredViewAsType(source, R.id.permission_status_bar_and_notification_status, "field 'permission_status_bar_and_notification_status'", TextView.class);
        target.permission_location_status = Utils.findRequiredViewAsType(source, R.id.permission_location_status, "field 'permission_location_status'", TextView.class);
        target.permission_phone_state_status = Utils.findRequiredViewAsType(source, R.id.permission_phone_state_status, "field 'permission_phone_state_status'", TextView.class);
        target.permission_call_phone_status = Utils.findRequiredViewAsType(source, R.id.permission_call_phone_status, "field 'permission_call_phone_status'", TextView.class);
        target.permission_receive_sms_status = Utils.findRequiredViewAsType(source, R.id.permission_receive_sms_status, "field 'permission_receive_sms_status'", TextView.class);
        target.permission_contacts_status = Utils.findRequiredViewAsType(source, R.id.permission_contacts_status, "field 'permission_contacts_status'", TextView.class);
        target.permission_call_log_status = Utils.findRequiredViewAsType(source, R.id.permission_call_log_status, "field 'permission_call_log_status'", TextView.class);
        target.permission_camera_status = Utils.findRequiredViewAsType(source, R.id.permission_camera_status, "field 'permission_camera_status'", TextView.class);
        target.permission_storage_status = Utils.findRequiredViewAsType(source, R.id.permission_storage_status, "field 'permission_storage_status'", TextView.class);
        target.permission_nearby_status = Utils.findRequiredViewAsType(source, R.id.permission_nearby_status, "field 'permission_nearby_status'", TextView.class);
        // The nearby row is both a bound field and a click target, so it is looked up once, then
        // cast to RelativeLayout for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.rl_permission_nearby, "field 'rl_permission_nearby' and method 'onViewClick'");
        target.rl_permission_nearby = Utils.castView(view, R.id.rl_permission_nearby, "field 'rl_permission_nearby'", RelativeLayout.class);
        nearbyView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before forwarding, so a
        // quick double tap does not issue two permission requests.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // The listener uses the final constructor parameter, not the field, so it keeps
                // calling the activity even after the field is cleared; unbind therefore removes
                // the listeners as well.
                target.onViewClick(v);
            }
        });
        // These rows have no field in the activity, only the click binding, which is why the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.rl_permission_notification, "method 'onViewClick'");
        notificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_permission_status_bar_and_notification, "method 'onViewClick'");
        statusBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_permission_location, "method 'onViewClick'");
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_permission_phone_state, "method 'onViewClick'");
        phoneStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_permission_call_phone, "method 'onViewClick'");
        callPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_permission_receive_sms, "method 'onViewClick'");
        receiveSmsView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_permission_contacts, "method 'onViewClick'");
        contactsView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_permission_call_log, "method 'onViewClick'");
        callLogView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_permission_camera, "method 'onViewClick'");
        cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_permission_storage, "method 'onViewClick'");
        storageView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PermissionSettingsActivity target = this.target;
        // Throwing here makes a second unbind fail fast instead of dereferencing views that were
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so the guard above trips on any later call.
        this.target = null;

        // Clearing the activity's view fields drops its references to the view tree; those fields
        // must not be used after unbind.
        target.permission_notification_status = null;
        target.permission_status_bar_and_notification_status = null;
        target.permission_location_status = null;
        target.permission_phone_state_status = null;
        target.permission_call_phone_status = null;
        target.permission_receive_sms_status = null;
        target.permission_contacts_status = null;
        target.permission_call_log_status = null;
        target.permission_camera_status = null;
        target.permission_storage_status = null;
        target.permission_nearby_status = null;
        target.rl_permission_nearby = null;

        // Listeners are detached before the fields are dropped, since each anonymous listener
        // still refers to the activity through the captured target.
        nearbyView.setOnClickListener(null);
        nearbyView = null;
        notificationView.setOnClickListener(null);
        notificationView = null;
        statusBarView.setOnClickListener(null);
        statusBarView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        phoneStateView.setOnClickListener(null);
        phoneStateView = null;
        callPhoneView.setOnClickListener(null);
        callPhoneView = null;
        receiveSmsView.setOnClickListener(null);
        receiveSmsView = null;
        contactsView.setOnClickListener(null);
        contactsView = null;
        callLogView.setOnClickListener(null);
        callLogView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
        storageView.setOnClickListener(null);
        storageView = null;
    }
}
