/*
 * Wires WebViewActivity's views and button handlers from an inflated layout, and undoes that
 * wiring on unbind. The constructor looks up each required view by id and assigns it to the
 * activity's fields. It routes clicks on both buttons to onViewClick through debouncing listeners,
 * which drop rapid repeat clicks. unbind may run only once.
 */
package com.mirodex.qdfitpro.ui.mine;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    /**
     * Lets unbind clear the activity's fields; it is null once unbind has run, which is how a
     * second call is detected.
     */
    private WebViewActivity target;

    /**
     * Kept so unbind can detach the click listeners.
     */
    private View cancelView;
    private View confirmView;

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or if the view has
        // another type, and names the field in the message.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", LinearLayout.class);
        // The buttons are not stored on the activity; only their listeners are set, and each
        // passes the clicked view so onViewClick can switch on its id.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Clears the activity references first and then removes the listeners, so the views no longer
     * reach the activity through the anonymous listeners.
     */
    @CallSuper
    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.webView = null;
        target.root_view = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
