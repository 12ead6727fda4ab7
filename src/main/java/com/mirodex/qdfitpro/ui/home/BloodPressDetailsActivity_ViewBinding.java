/*
 * Connects BloodPressDetailsActivity to its views. The constructor looks up the root layout and
 * the back image into the activity's fields, and it routes clicks on both the back view and the
 * start-test view to onViewClick. unbind undoes all of this. The two click views are held in
 * fields so that unbind can detach their listeners.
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

public class BloodPressDetailsActivity_ViewBinding implements Unbinder {
    /**
     * This field is null once unbind has run, and it serves as the guard against a second unbind.
     */
    private BloodPressDetailsActivity target;

    private View backView;
    private View startTestView;

    @UiThread
    public BloodPressDetailsActivity_ViewBinding(final BloodPressDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted description if the id is missing from source or the
        // view is not of the given class.
        target.ll_root_view = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'll_root_view'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view;
        // Clicks go through DebouncingOnClickListener, which calls onViewClick from doClick
        // rather than directly from onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The start-test view is bound only for its click, so it gets no field in the activity.
        view = Utils.findRequiredView(source, R.id.rl_start_test, "method 'onViewClick'");
        startTestView = view;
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
        BloodPressDetailsActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared first, any later call throws at the check above instead of
        // touching views that are already released.
        this.target = null;

        target.ll_root_view = null;
        target.iv_back = null;

        // Removing the listeners frees the views from the anonymous listeners, which capture the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        startTestView.setOnClickListener(null);
        startTestView = null;
    }
}
