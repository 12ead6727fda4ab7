/*
 * Wires OxygenDetailsActivity to its layout: the constructor looks up each required view in
 * source, stores it on the target's fields and attaches debounced click listeners that forward to
 * target.onViewClick. The clicked views are also kept here so unbind can detach their listeners.
 * unbind clears every reference and may run only once.
 */
package com.mirodex.qdfitpro.ui.home;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class OxygenDetailsActivity_ViewBinding implements Unbinder {
    private OxygenDetailsActivity target;
    private View viewIvBack;
    private View viewBtnStartTest;

    @UiThread
    public OxygenDetailsActivity_ViewBinding(final OxygenDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.ll_root_view = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'll_root_view'", RelativeLayout.class);
        // The description string only feeds the error message thrown when the id is absent from
        // the layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The start-test button has no field on the activity, so this binding is its only
        // reference and is what lets unbind remove its listener.
        view = Utils.findRequiredView(source, R.id.btn_start_test, "method 'onViewClick'");
        viewBtnStartTest = view;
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
        OxygenDetailsActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_root_view = null;
        target.iv_back = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnStartTest.setOnClickListener(null);
        viewBtnStartTest = null;
    }
}
