/*
 * Connects FragmentSleepDetailsWeek to its layout. The constructor looks up each view by id,
 * stores it in the fragment's fields, and sends clicks on the back and ahead calendar arrows to
 * the fragment's onViewClick. unbind reverses this by clearing the fields and listeners, and it
 * may run only once per binding.
 */
package com.mirodex.qdfitpro.ui.home;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.widget.UnitTextView;

public class FragmentSleepDetailsWeek_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can clear the fragment's fields; unbind sets it to null, which marks the
     * binding as cleared.
     */
    private FragmentSleepDetailsWeek target;

    /**
     * Kept only so that unbind can remove their click listeners.
     */
    private View viewCalendarBack;
    private View viewCalendarAhead;

    @UiThread
    public FragmentSleepDetailsWeek_ViewBinding(final FragmentSleepDetailsWeek target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: Butter Knife's Utils throws when the id is not in the layout or
        // the view is not of the given type, and puts the quoted field text in the message.
        target.tv_calendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tv_calendar'", TextView.class);
        target.tv_sleep_status = Utils.findRequiredViewAsType(source, R.id.tv_sleep_status, "field 'tv_sleep_status'", TextView.class);
        target.tv_sleep_begin_time = Utils.findRequiredViewAsType(source, R.id.tv_sleep_begin_time, "field 'tv_sleep_begin_time'", TextView.class);
        target.tv_sleep_end_time = Utils.findRequiredViewAsType(source, R.id.tv_sleep_end_time, "field 'tv_sleep_end_time'", TextView.class);
        target.utv_sleep_total = Utils.findRequiredViewAsType(source, R.id.utv_sleep_total, "field 'utv_sleep_total'", UnitTextView.class);
        target.utv_sleep_deep = Utils.findRequiredViewAsType(source, R.id.utv_sleep_deep, "field 'utv_sleep_deep'", UnitTextView.class);
        target.utv_sleep_light = Utils.findRequiredViewAsType(source, R.id.utv_sleep_light, "field 'utv_sleep_light'", UnitTextView.class);
        target.utv_sleep_awake = Utils.findRequiredViewAsType(source, R.id.utv_sleep_awake, "field 'utv_sleep_awake'", UnitTextView.class);
        target.tv_sleep_start_sleep_time_early = Utils.findRequiredViewAsType(source, R.id.tv_sleep_start_sleep_time_early, "field 'tv_sleep_start_sleep_time_early'", TextView.class);
        target.tv_sleep_start_sleep_time_latest = Utils.findRequiredViewAsType(source, R.id.tv_sleep_start_sleep_time_latest, "field 'tv_sleep_start_sleep_time_latest'", TextView.class);
        target.tv_sleep_get_up_time_early = Utils.findRequiredViewAsType(source, R.id.tv_sleep_get_up_time_early, "field 'tv_sleep_get_up_time_early'", TextView.class);
        target.tv_sleep_get_up_time_latest = Utils.findRequiredViewAsType(source, R.id.tv_sleep_get_up_time_latest, "field 'tv_sleep_get_up_time_latest'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sleep_details, "field 'mRecyclerView'", RecyclerView.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.chart_sleep, "field 'mBarChart'", BarChart.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        view = Utils.findRequiredView(source, R.id.calendar_back, "method 'onViewClick'");
        viewCalendarBack = view;
        // DebouncingOnClickListener ignores rapid repeated clicks; both arrows call the same
        // onViewClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_ahead, "method 'onViewClick'");
        viewCalendarAhead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSleepDetailsWeek target = this.target;
        // A second unbind fails here, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the old view tree; fragment code
        // that touches these views after this finds null.
        target.tv_calendar = null;
        target.tv_sleep_status = null;
        target.tv_sleep_begin_time = null;
        target.tv_sleep_end_time = null;
        target.utv_sleep_total = null;
        target.utv_sleep_deep = null;
        target.utv_sleep_light = null;
        target.utv_sleep_awake = null;
        target.tv_sleep_start_sleep_time_early = null;
        target.tv_sleep_start_sleep_time_latest = null;
        target.tv_sleep_get_up_time_early = null;
        target.tv_sleep_get_up_time_latest = null;
        target.mRecyclerView = null;
        target.mBarChart = null;
        target.tv_no_data = null;

        // The listeners are removed because they capture target and would otherwise keep calling
        // into it.
        viewCalendarBack.setOnClickListener(null);
        viewCalendarBack = null;
        viewCalendarAhead.setOnClickListener(null);
        viewCalendarAhead = null;
    }
}
