/*
 * Butter Knife binding for UpdateDialog; it looks up the pb_dialog_download ProgressBar in the
 * source view as a required view of that type.
 */
package com.mirodex.qdfitpro.widget;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class UpdateDialog_ViewBinding implements Unbinder {

    @UiThread
    public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
        // Throws an exception naming the field when the id is missing or the view has another
        // type.
        ProgressBar progressBar = Utils.findRequiredViewAsType(source, R.id.pb_dialog_download, "field 'pb_dialog_download'", ProgressBar.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
