/*
 * Connects HeartRateDetailsActivity to its layout. The constructor finds each view by id and
 * stores it in the activity's fields. It sends clicks on the back icon, the start-test button, the
 * date-dialog view and the two calendar arrows to the activity's single onViewClick. unbind clears
 * all those fields, detaches the five listeners, and throws if called a second time.
 */
package com.mirodex.qdfitpro.ui.home;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.widget.BpChartView;
import com.mirodex.qdfitpro.widget.RingView;
import com.mirodex.qdfitpro.widget.UnitTextView;

public class HeartRateDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private HeartRateDetailsActivity target;

    /**
     * Each clickable view is kept only so that unbind can remove its listener.
     */
    private View viewStartTest;
    private View viewBack;
    private View viewShowDateDialog;
    private View viewCalendarBack;
    private View viewCalendarAhead;

    @UiThread
    public HeartRateDetailsActivity_ViewBinding(final HeartRateDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing from the layout or the view has a
        // different type, naming the quoted field.
        target.ll_root_view = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'll_root_view'", RelativeLayout.class);
        target.rl_draw = Utils.findRequiredViewAsType(source, R.id.rl_draw, "field 'rl_draw'", RelativeLayout.class);
        // iv_back is both a field and a click target, so the view is found once, then cast into
        // the field, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewBack = view;
        // All five listeners are debounced and call the same onViewClick, which has to tell the
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start_test, "field 'btn_start_test' and method 'onViewClick'");
        target.btn_start_test = Utils.castView(view, R.id.btn_start_test, "field 'btn_start_test'", Button.class);
        viewStartTest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.ringView = Utils.findRequiredViewAsType(source, R.id.ringView, "field 'ringView'", RingView.class);
        target.tv_calendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tv_calendar'", TextView.class);
        // The field mBarChart receives the LineChart with id mRateLineChar, and the current-rate
        // views also have ids that differ from their field names, so a layout rename has to be
        // matched here by id, not by field name.
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.mRateLineChar, "field 'mBarChart'", LineChart.class);
        target.tv_current_rate = Utils.findRequiredViewAsType(source, R.id.current_rate, "field 'tv_current_rate'", TextView.class);
        target.tv_current_rate_status = Utils.findRequiredViewAsType(source, R.id.current_rate_status, "field 'tv_current_rate_status'", TextView.class);
        target.ll_current_layout = Utils.findRequiredViewAsType(source, R.id.ll_current_layout, "field 'll_current_layout'", LinearLayout.class);
        target.ll_avg_layout = Utils.findRequiredViewAsType(source, R.id.ll_avg_layout, "field 'll_avg_layout'", LinearLayout.class);
        target.utv_avg = Utils.findRequiredViewAsType(source, R.id.utv_avg, "field 'utv_avg'", UnitTextView.class);
        target.utv_min = Utils.findRequiredViewAsType(source, R.id.utv_min, "field 'utv_min'", UnitTextView.class);
        target.utv_max = Utils.findRequiredViewAsType(source, R.id.utv_max, "field 'utv_max'", UnitTextView.class);
        target.tv_avg_title = Utils.findRequiredViewAsType(source, R.id.tv_avg_title, "field 'tv_avg_title'", TextView.class);
        target.tv_min_title = Utils.findRequiredViewAsType(source, R.id.tv_min_title, "field 'tv_min_title'", TextView.class);
        target.tv_max_title = Utils.findRequiredViewAsType(source, R.id.tv_max_title, "field 'tv_max_title'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_heart_rate, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        target.tv_data_details = Utils.findRequiredViewAsType(source, R.id.tv_data_details, "field 'tv_data_details'", TextView.class);
        target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
        target.mBpChartView = Utils.findRequiredViewAsType(source, R.id.mBpChartView, "field 'mBpChartView'", BpChartView.class);
        // The date-dialog view and the calendar arrows are only click targets and get no field in
        // the activity.
        view = Utils.findRequiredView(source, R.id.showDateDialog, "method 'onViewClick'");
        viewShowDateDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_back, "method 'onViewClick'");
        viewCalendarBack = view;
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
        HeartRateDetailsActivity target = this.target;
        // target is read and set to null before any field is cleared, so the binding counts as
        // cleared from this point on.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to the views; activity code that
        // runs after unbind finds them null.
        target.ll_root_view = null;
        target.rl_draw = null;
        target.iv_back = null;
        target.btn_start_test = null;
        target.ringView = null;
        target.tv_calendar = null;
        target.mBarChart = null;
        target.tv_current_rate = null;
        target.tv_current_rate_status = null;
        target.ll_current_layout = null;
        target.ll_avg_layout = null;
        target.utv_avg = null;
        target.utv_min = null;
        target.utv_max = null;
        target.tv_avg_title = null;
        target.tv_min_title = null;
        target.tv_max_title = null;
        target.mRecyclerView = null;
        target.tv_no_data = null;
        target.tv_data_details = null;
        target.tv_bar_title = null;
        target.mBpChartView = null;

        // The listeners reach the activity through target, so each one is detached before the
        // stored view reference is dropped.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewStartTest.setOnClickListener(null);
        viewStartTest = null;
        viewShowDateDialog.setOnClickListener(null);
        viewShowDateDialog = null;
        viewCalendarBack.setOnClickListener(null);
        viewCalendarBack = null;
        viewCalendarAhead.setOnClickListener(null);
        viewCalendarAhead = null;
    }
}
