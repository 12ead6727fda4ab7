/*
 * Connects the activity's view fields to views inside the given source and routes clicks on the
 * selected-contacts row to its onViewClick. unbind clears those fields and the listener again, and
 * may be called only once.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class ContactsSelectorActivity_ViewBinding implements Unbinder {
  private ContactsSelectorActivity activity;

  private View okView;

  @UiThread
  public ContactsSelectorActivity_ViewBinding(ContactsSelectorActivity target, View source) {
    this.activity = target;

    // Each required lookup throws, naming the field, when the id is absent from the layout or the
    // view has another type, so layout and field declarations must stay in step.
    target.base_right_btn = Utils.findRequiredViewAsType(source, R.id.base_right_btn, "field 'base_right_btn'", Button.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_selected_contacts, "field 'll_ok' and method 'onViewClick'");
    target.ll_ok = Utils.castView(view, R.id.ll_selected_contacts, "field 'll_ok'", LinearLayout.class);
    // The clicked view is kept so unbind can remove its listener after the activity's fields are
    // cleared.
    okView = view;
    // Clicks pass through DebouncingOnClickListener before reaching onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_no_contacts = Utils.findRequiredViewAsType(source, R.id.ll_no_contacts, "field 'll_no_contacts'", LinearLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsSelectorActivity target = activity;
    // Nulling activity first makes a second unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.base_right_btn = null;
    target.ll_ok = null;
    target.mRecyclerView = null;
    target.ll_no_contacts = null;
    target.scroll_view = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
