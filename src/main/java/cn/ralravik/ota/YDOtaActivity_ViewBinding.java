/*
 * Binds YDOtaActivity's view fields to views found under a source view and routes clicks on the
 * update button to onOtaUpdateClick. The constructor must run before the activity touches those
 * fields. unbind nulls the fields, detaches the click listener and may run only once.
 */
package cn.ralravik.ota;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class YDOtaActivity_ViewBinding implements Unbinder {
    /**
     * A null target marks bindings that are already cleared, which unbind checks.
     */
    private YDOtaActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View otaUpdateButton;

    @UiThread
    public YDOtaActivity_ViewBinding(final YDOtaActivity target, View source) {
        this.target = target;

        View view;
        target.otaCurVersionTv = Utils.findRequiredViewAsType(source, R.id.ota_curVersion_value, "field 'otaCurVersionTv'", TextView.class);
        target.otaUpdateLogTv = Utils.findRequiredViewAsType(source, R.id.ota_updateLog_value, "field 'otaUpdateLogTv'", TextView.class);
        target.otaUpdateTipTv = Utils.findRequiredViewAsType(source, R.id.ota_update_tip, "field 'otaUpdateTipTv'", TextView.class);
        // One lookup serves both the field and the click handler, so the error text names both.
        view = Utils.findRequiredView(source, R.id.ota_update_bt, "field 'otaUpdateTv' and method 'onOtaUpdateClick'");
        target.otaUpdateTv = Utils.castView(view, R.id.ota_update_bt, "field 'otaUpdateTv'", TextView.class);
        otaUpdateButton = view;
        // Clicks reach onOtaUpdateClick through the listener's doClick callback, not
        // through onClick directly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOtaUpdateClick();
            }
        });
        target.otaProgressBar = Utils.findRequiredViewAsType(source, R.id.ota_progressbar, "field 'otaProgressBar'", ProgressBar.class);
        target.otaProgressTv = Utils.findRequiredViewAsType(source, R.id.ota_progress_tv, "field 'otaProgressTv'", TextView.class);
        target.otaDeviceName = Utils.findRequiredViewAsType(source, R.id.ota_devicename, "field 'otaDeviceName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YDOtaActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.otaCurVersionTv = null;
        target.otaUpdateLogTv = null;
        target.otaUpdateTipTv = null;
        target.otaUpdateTv = null;
        target.otaProgressBar = null;
        target.otaProgressTv = null;
        target.otaDeviceName = null;

        // Removing the listener drops the anonymous class's reference to the old activity.
        otaUpdateButton.setOnClickListener(null);
        otaUpdateButton = null;
    }
}
