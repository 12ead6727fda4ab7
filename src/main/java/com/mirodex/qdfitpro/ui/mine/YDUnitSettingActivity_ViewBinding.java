/*
 * Connects YDUnitSettingActivity's eleven option TextViews to its fields and click handlers, and
 * later disconnects them. For each id, the constructor finds the view, casts it to TextView into
 * the matching activity field, and keeps it in a private field. It then installs a debouncing
 * listener that passes the clicked view to the handler for that group. unbind clears the activity
 * fields and then every listener, and it can run only once.
 */
package com.mirodex.qdfitpro.ui.mine;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class YDUnitSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    private YDUnitSettingActivity target;
    /**
     * Each private view field keeps a reference so unbind can remove the listener after the
     * activity field has been nulled.
     */
    private View kmView;

    private View milesView;

    private View kgView;

    private View poundsView;

    private View stonesView;

    private View centigradeView;
    private View fahrenheitView;

    private View time24View;

    private View time12View;

    private View mapGoogleView;

    private View mapAmapView;

    /**
     * Must be called on the UI thread. findRequiredView throws when an id is absent from source,
     * and castView throws when the view found is not a TextView, so a layout change that drops or
     * retypes an option fails at bind time.
     */
    @UiThread
    public YDUnitSettingActivity_ViewBinding(final YDUnitSettingActivity target, View source) {
        this.target = target;

        // The same view serves as both the field and the click source, so the lookup message names
        // both.
        View view = Utils.findRequiredView(source, R.id.tv_km, "field 'mKmTv' and method 'onLengthSettingClick'");
        target.mKmTv = Utils.castView(view, R.id.tv_km, "field 'mKmTv'", TextView.class);
        kmView = view;
        // Passes v, the clicked view, so the handler takes its non-null path, which switches on
        // the id and syncs the device.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLengthSettingClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_miles, "field 'mMilesTv' and method 'onLengthSettingClick'");
        target.mMilesTv = Utils.castView(view, R.id.tv_miles, "field 'mMilesTv'", TextView.class);
        milesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLengthSettingClick(v);
            }
        });
        // All three weight views route to onWeightSettingClick, which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.tv_kg, "field 'mKgTv' and method 'onWeightSettingClick'");
        target.mKgTv = Utils.castView(view, R.id.tv_kg, "field 'mKgTv'", TextView.class);
        kgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWeightSettingClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pounds, "field 'mPoundsTv' and method 'onWeightSettingClick'");
        target.mPoundsTv = Utils.castView(view, R.id.tv_pounds, "field 'mPoundsTv'", TextView.class);
        poundsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWeightSettingClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_stones, "field 'mStTv' and method 'onWeightSettingClick'");
        target.mStTv = Utils.castView(view, R.id.tv_stones, "field 'mStTv'", TextView.class);
        stonesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWeightSettingClick(v);
            }
        });
        // Both temperature views route to onTemperatureSettingClick.
        view = Utils.findRequiredView(source, R.id.tv_Centigrade, "field 'mCenTv' and method 'onTemperatureSettingClick'");
        target.mCenTv = Utils.castView(view, R.id.tv_Centigrade, "field 'mCenTv'", TextView.class);
        centigradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTemperatureSettingClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_Fahrenheit, "field 'mFaTv' and method 'onTemperatureSettingClick'");
        target.mFaTv = Utils.castView(view, R.id.tv_Fahrenheit, "field 'mFaTv'", TextView.class);
        fahrenheitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTemperatureSettingClick(v);
            }
        });
        // Both time views route to onTimeFormatSettingClick, which calls initDevice after each
        // click.
        view = Utils.findRequiredView(source, R.id.tv_time_24, "field 'tv_time_24' and method 'onTimeFormatSettingClick'");
        target.tv_time_24 = Utils.castView(view, R.id.tv_time_24, "field 'tv_time_24'", TextView.class);
        time24View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeFormatSettingClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_12, "field 'tv_time_12' and method 'onTimeFormatSettingClick'");
        target.tv_time_12 = Utils.castView(view, R.id.tv_time_12, "field 'tv_time_12'", TextView.class);
        time12View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeFormatSettingClick(v);
            }
        });
        // Both map views route to onMapSettingClick, which stores 1 for this view and 0 for
        // tv_map_amap.
        view = Utils.findRequiredView(source, R.id.tv_map_google, "field 'tv_map_google' and method 'onMapSettingClick'");
        target.tv_map_google = Utils.castView(view, R.id.tv_map_google, "field 'tv_map_google'", TextView.class);
        mapGoogleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMapSettingClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_map_amap, "field 'tv_map_amap' and method 'onMapSettingClick'");
        target.tv_map_amap = Utils.castView(view, R.id.tv_map_amap, "field 'tv_map_amap'", TextView.class);
        mapAmapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMapSettingClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        YDUnitSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mKmTv = null;
        target.mMilesTv = null;
        target.mKgTv = null;
        target.mPoundsTv = null;
        target.mStTv = null;
        target.mCenTv = null;
        target.mFaTv = null;
        target.tv_time_24 = null;
        target.tv_time_12 = null;
        target.tv_map_google = null;
        target.tv_map_amap = null;

        // Removing the listeners drops the reference each anonymous listener holds to the
        // activity, so the views no longer keep it reachable.
        kmView.setOnClickListener(null);
        kmView = null;
        milesView.setOnClickListener(null);
        milesView = null;
        kgView.setOnClickListener(null);
        kgView = null;
        poundsView.setOnClickListener(null);
        poundsView = null;
        stonesView.setOnClickListener(null);
        stonesView = null;
        centigradeView.setOnClickListener(null);
        centigradeView = null;
        fahrenheitView.setOnClickListener(null);
        fahrenheitView = null;
        time24View.setOnClickListener(null);
        time24View = null;
        time12View.setOnClickListener(null);
        time12View = null;
        mapGoogleView.setOnClickListener(null);
        mapGoogleView = null;
        mapAmapView.setOnClickListener(null);
        mapAmapView = null;
    }
}
