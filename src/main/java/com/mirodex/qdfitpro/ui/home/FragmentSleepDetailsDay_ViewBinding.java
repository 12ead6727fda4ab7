/*
 * Connects FragmentSleepDetailsDay to its views. The constructor finds each annotated view by id
 * within source, stores it in the matching fragment field, and routes clicks on the calendar back
 * and ahead views to onViewClick. unbind reverses this: it nulls every view field, detaches both
 * listeners and drops the click views it kept. target is nulled on the first unbind, so a second
 * call throws IllegalStateException.
 */
package com.mirodex.qdfitpro.ui.home;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.widget.SleepCartogramView;
import com.mirodex.qdfitpro.widget.UnitTextView;

public class FragmentSleepDetailsDay_ViewBinding implements Unbinder {
    /**
     * This field is null after unbind and serves as the guard against a second unbind.
     */
    private FragmentSleepDetailsDay target;

    /**
     * These two views have no field in the fragment, so they are kept here only so that unbind can
     * remove their listeners.
     */
    private View calendarBackView;
    private View calendarAheadView;

    @UiThread
    public FragmentSleepDetailsDay_ViewBinding(final FragmentSleepDetailsDay target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field name if the id is absent from source or the view
        // is not of the given class, so a layout that drops any of these ids breaks construction.
        target.tv_calendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tv_calendar'", TextView.class);
        target.tv_sleep_status = Utils.findRequiredViewAsType(source, R.id.tv_sleep_status, "field 'tv_sleep_status'", TextView.class);
        target.tv_sleep_begin_time = Utils.findRequiredViewAsType(source, R.id.tv_sleep_begin_time, "field 'tv_sleep_begin_time'", TextView.class);
        target.tv_sleep_end_time = Utils.findRequiredViewAsType(source, R.id.tv_sleep_end_time, "field 'tv_sleep_end_time'", TextView.class);
        target.utv_sleep_total = Utils.findRequiredViewAsType(source, R.id.utv_sleep_total, "field 'utv_sleep_total'", UnitTextView.class);
        target.utv_sleep_deep = Utils.findRequiredViewAsType(source, R.id.utv_sleep_deep, "field 'utv_sleep_deep'", UnitTextView.class);
        target.utv_sleep_light = Utils.findRequiredViewAsType(source, R.id.utv_sleep_light, "field 'utv_sleep_light'", UnitTextView.class);
        target.utv_sleep_awake = Utils.findRequiredViewAsType(source, R.id.utv_sleep_awake, "field 'utv_sleep_awake'", UnitTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sleep_details, "field 'mRecyclerView'", RecyclerView.class);
        target.sc_stats_view = Utils.findRequiredViewAsType(source, R.id.sc_stats_view, "field 'sc_stats_view'", SleepCartogramView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        // The calendar views are looked up without a cast because only their clicks are bound.
        view = Utils.findRequiredView(source, R.id.calendar_back, "method 'onViewClick'");
        calendarBackView = view;
        // Both buttons share onViewClick through DebouncingOnClickListener, which switches on the
        // view id to pick the direction.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The local view is reused, so each click view is saved to its own field before the next
        // lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.calendar_ahead, "method 'onViewClick'");
        calendarAheadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSleepDetailsDay target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes the guard above throw on any later call.
        this.target = null;

        // After this the fragment's view fields are null, so fragment code must not touch them
        // once bindings are cleared.
        target.tv_calendar = null;
        target.tv_sleep_status = null;
        target.tv_sleep_begin_time = null;
        target.tv_sleep_end_time = null;
        target.utv_sleep_total = null;
        target.utv_sleep_deep = null;
        target.utv_sleep_light = null;
        target.utv_sleep_awake = null;
        target.mRecyclerView = null;
        target.sc_stats_view = null;
        target.tv_no_data = null;

        // Removing the listeners frees both views from the anonymous listeners, which capture the
        // fragment.
        calendarBackView.setOnClickListener(null);
        calendarBackView = null;
        calendarAheadView.setOnClickListener(null);
        calendarAheadView = null;
    }
}
