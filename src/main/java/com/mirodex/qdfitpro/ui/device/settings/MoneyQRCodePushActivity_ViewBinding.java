/*
 * Generated ButterKnife binding: the constructor assigns the three view fields and attaches click
 * listeners, and unbind clears them again. unbind may run only once per binding.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

/**
 * Binds the three views onto MoneyQRCodePushActivity and routes clicks on the send button and the
 * album row to onViewClick through DebouncingOnClickListener.
 */
public class MoneyQRCodePushActivity_ViewBinding implements Unbinder {
    private MoneyQRCodePushActivity activity;
    private View sendButtonView;
    private View albumView;

    @UiThread
    public MoneyQRCodePushActivity_ViewBinding(final MoneyQRCodePushActivity target, View view) {
        activity = target;
        // The send button is looked up once and used both for the field and as the click source.
        View sendView = Utils.findRequiredView(view, R.id.btn_custom_dial_send, "field 'btn_custom_dial_send' and method 'onViewClick'");
        target.btn_custom_dial_send = Utils.castView(sendView, R.id.btn_custom_dial_send, "field 'btn_custom_dial_send'", Button.class);
        sendButtonView = sendView;
        // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClick.
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.rl_custom_dial_element = Utils.findRequiredViewAsType(view, R.id.rl_custom_dial_element, "field 'rl_custom_dial_element'", RelativeLayout.class);
        target.rl_watch_product_pic = Utils.findRequiredViewAsType(view, R.id.rl_watch_product_pic, "field 'rl_watch_product_pic'", RelativeLayout.class);
        // The album row only takes clicks; no field holds it, so its view is kept here so unbind
        // can detach the listener.
        View album_view = Utils.findRequiredView(view, R.id.rl_choice_album, "method 'onViewClick'");
        albumView = album_view;
        album_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoneyQRCodePushActivity target = activity;
        // A second unbind throws because the first one set activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.btn_custom_dial_send = null;
        target.rl_custom_dial_element = null;
        target.rl_watch_product_pic = null;

        // Listeners are removed so the views no longer reference the activity after unbinding.
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        albumView.setOnClickListener(null);
        albumView = null;
    }
}
