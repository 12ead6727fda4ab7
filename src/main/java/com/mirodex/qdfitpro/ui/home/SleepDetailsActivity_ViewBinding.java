/*
 * Wires SleepDetailsActivity to its layout. The constructor finds each required view in source,
 * type-checks it into the target's fields, and attaches debounced listeners on the back and date
 * buttons that forward to target.onViewClick. Those two views are also held here so unbind can
 * detach their listeners. unbind nulls every field it set on the target, as well as its own
 * references, and throws if called a second time.
 */
package com.mirodex.qdfitpro.ui.home;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.widget.CustomViewPager;

public class SleepDetailsActivity_ViewBinding implements Unbinder {
    private SleepDetailsActivity target;
    private View viewIvBack;
    private View viewShowDateDialog;

    @UiThread
    public SleepDetailsActivity_ViewBinding(final SleepDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the requested
        // class. The tab layout and pager lookups below fail the same way.
        target.ll_root_view = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'll_root_view'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tbl_sleep = Utils.findRequiredViewAsType(source, R.id.tbl_sleep, "field 'tbl_sleep'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_sleep_details, "field 'viewPager'", CustomViewPager.class);
        // The description names both the field and the method because this view is stored on the
        // activity and also receives the click listener.
        view = Utils.findRequiredView(source, R.id.showDateDialog, "field 'showDateDialog' and method 'onViewClick'");
        target.showDateDialog = Utils.castView(view, R.id.showDateDialog, "field 'showDateDialog'", ImageView.class);
        viewShowDateDialog = view;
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
        SleepDetailsActivity target = this.target;
        // Clearing this.target first makes a repeated unbind hit this check instead of touching
        // fields already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_root_view = null;
        target.iv_back = null;
        target.tbl_sleep = null;
        target.viewPager = null;
        target.showDateDialog = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewShowDateDialog.setOnClickListener(null);
        viewShowDateDialog = null;
    }
}
