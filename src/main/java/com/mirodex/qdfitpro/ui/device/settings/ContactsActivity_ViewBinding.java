/*
 * Binds the confirm layout view into the activity's ll_ok field and clears that field again on
 * unbind.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class ContactsActivity_ViewBinding implements Unbinder {
    private ContactsActivity activity;
    
    @UiThread
    public ContactsActivity_ViewBinding(ContactsActivity activity, View view) {
        this.activity = activity;
        // Looks the view up by id in the given root; the quoted field name is used in the error
        // raised when the view is missing.
        activity.ll_ok = Utils.findRequiredViewAsType(view,
                R.id.ll_selected_contacts1, "field 'll_ok'", LinearLayout.class);
    }
    
    @CallSuper
    @Override
    public void unbind() {
        ContactsActivity target = activity;
        // The activity reference is cleared below, so a second unbind throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        
        target.ll_ok = null;
    }
}
