/*
 * Connects the StepDetailsActivity layout to the activity. The constructor looks up each required
 * view in source and stores it in the matching activity field. For the clickable views it also
 * attaches a ButterKnife DebouncingOnClickListener that forwards to onViewClick, and keeps the
 * view in its own field so that unbind can later detach the listener. unbind clears every activity
 * field and listener once; a second call throws.
 */
package com.mirodex.qdfitpro.ui.home;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.widget.UnitTextView;

/**
 * @fileName StepDetailsActivity_ViewBinding.java
 */
public class StepDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which marks the binding as cleared.
     */
    private StepDetailsActivity bindingTarget;

    /**
     * Kept only so unbind can remove the click listener; calendarBackView and calendarAheadView
     * have no activity field at all.
     */
    private View ivBackView;
    private View timesDayView;
    private View timesWeekView;
    private View timesMonthView;
    private View showDateDialogView;
    private View calendarBackView;
    private View calendarAheadView;

    /**
     * Runs on the UI thread. Each findRequired call throws, with its description string naming the
     * field or method, if the id is missing from source; castView also throws if the view has the
     * wrong type.
     */
    @UiThread
    public StepDetailsActivity_ViewBinding(StepDetailsActivity target, View source) {
        bindingTarget = target;
        target.ll_root_view = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'll_root_view'", RelativeLayout.class);
        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
        target.iv_back = Utils.castView(ivBackView, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // The debouncing listener drops clicks that come too soon after a handled one, then calls
        // the activity's single onViewClick, which switches on the view id.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_calendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tv_calendar'", TextView.class);

        timesDayView = Utils.findRequiredView(source, R.id.tv_times_day, "field 'tv_times_day' and method 'onViewClick'");
        target.tv_times_day = Utils.castView(timesDayView, R.id.tv_times_day, "field 'tv_times_day'", TextView.class);
        timesDayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        timesWeekView = Utils.findRequiredView(source, R.id.tv_times_week, "field 'tv_times_week' and method 'onViewClick'");
        target.tv_times_week = Utils.castView(timesWeekView, R.id.tv_times_week, "field 'tv_times_week'", TextView.class);
        timesWeekView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        timesMonthView = Utils.findRequiredView(source, R.id.tv_times_month, "field 'tv_times_month' and method 'onViewClick'");
        target.tv_times_month = Utils.castView(timesMonthView, R.id.tv_times_month, "field 'tv_times_month'", TextView.class);
        timesMonthView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_step_goal_count = Utils.findRequiredViewAsType(source, R.id.tv_step_goal_count, "field 'tv_step_goal_count'", TextView.class);
        target.tv_step_calorie = Utils.findRequiredViewAsType(source, R.id.tv_step_calorie, "field 'tv_step_calorie'", TextView.class);

        target.tv_step_distance = Utils.findRequiredViewAsType(source, R.id.tv_step_distance, "field 'tv_step_distance'", TextView.class);

        target.utv_step_current = Utils.findRequiredViewAsType(source, R.id.utv_step_current, "field 'utv_step_current'", UnitTextView.class);

        target.tv_step_current_title = Utils.findRequiredViewAsType(source, R.id.tv_step_current_title, "field 'tv_step_current_title'", TextView.class);

        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fragment_stl_step, "field 'mRecyclerView'", RecyclerView.class);

        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.chart_step, "field 'mBarChart'", BarChart.class);

        // Looked up by the id showDateDialog but stored in the field iv_showDateDialog.
        showDateDialogView = Utils.findRequiredView(source, R.id.showDateDialog, "field 'iv_showDateDialog' and method 'onViewClick'");
        target.iv_showDateDialog = Utils.castView(showDateDialogView, R.id.showDateDialog, "field 'iv_showDateDialog'", ImageView.class);
        showDateDialogView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The arrow views are looked up only for their clicks, so their description strings name
        // just the method.
        calendarBackView = Utils.findRequiredView(source, R.id.calendar_back, "method 'onViewClick'");
        calendarBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        calendarAheadView = Utils.findRequiredView(source, R.id.calendar_ahead, "method 'onViewClick'");
        calendarAheadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is captured before bindingTarget is nulled so that its fields can still be
        // cleared; a second unbind finds null and throws.
        StepDetailsActivity target = bindingTarget;
        if (bindingTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        bindingTarget = null;

        // Every field the constructor set is nulled, so the activity no longer holds the views
        // after unbinding.
        target.ll_root_view = null;
        target.iv_back = null;
        target.tv_calendar = null;
        target.tv_times_day = null;
        target.tv_times_week = null;
        target.tv_times_month = null;
        target.tv_step_goal_count = null;
        target.tv_step_calorie = null;
        target.tv_step_distance = null;
        target.utv_step_current = null;
        target.tv_step_current_title = null;
        target.tv_no_data = null;
        target.mRecyclerView = null;
        target.mBarChart = null;
        target.iv_showDateDialog = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call into the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        timesDayView.setOnClickListener(null);
        timesDayView = null;
        timesWeekView.setOnClickListener(null);
        timesWeekView = null;
        timesMonthView.setOnClickListener(null);
        timesMonthView = null;
        showDateDialogView.setOnClickListener(null);
        showDateDialogView = null;
        calendarBackView.setOnClickListener(null);
        calendarBackView = null;
        calendarAheadView.setOnClickListener(null);
        calendarAheadView = null;
    }
}
