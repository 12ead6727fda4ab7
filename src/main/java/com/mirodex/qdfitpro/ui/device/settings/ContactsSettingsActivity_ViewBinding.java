/*
 * Binds the contacts settings screen's views to fields of a ContactsSettingsActivity and sends
 * clicks on two of them to its onViewClick method, using ButterKnife. The constructor fills every
 * field and attaches the listeners. unbind undoes both and may run only once per binding.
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

public class ContactsSettingsActivity_ViewBinding implements Unbinder {
  private ContactsSettingsActivity target;

  /**
   * Kept only so unbind can detach the click listener. The activity's own field for this view is
   * nulled separately.
   */
  private View baseRightBtnView;

  private View llAddContactsView;

  @UiThread
  public ContactsSettingsActivity_ViewBinding(ContactsSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, naming the field and method from
    // this message. The lookup order therefore decides which missing view is reported first, and
    // fields set before a failure stay set.
    view = Utils.findRequiredView(source, R.id.base_right_btn, "field 'base_right_btn' and method 'onViewClick'");
    target.base_right_btn = Utils.castView(view, R.id.base_right_btn, "field 'base_right_btn'", Button.class);
    baseRightBtnView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending,
    // so a fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The field ll_add_contacts is filled from the view with id ll_send_contacts, so onViewClick
    // sees that id when this row is tapped.
    view = Utils.findRequiredView(source, R.id.ll_send_contacts, "field 'll_add_contacts' and method 'onViewClick'");
    target.ll_add_contacts = Utils.castView(view, R.id.ll_send_contacts, "field 'll_add_contacts'", LinearLayout.class);
    llAddContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_no_contacts = Utils.findRequiredViewAsType(source, R.id.ll_no_contacts, "field 'll_no_contacts'", LinearLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsSettingsActivity target = this.target;
    // The target is cleared before anything else, so a second call to unbind fails here instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.base_right_btn = null;
    target.ll_add_contacts = null;
    target.mRecyclerView = null;
    target.ll_no_contacts = null;
    target.scroll_view = null;

    // The anonymous listeners hold the activity, so removing them stops these views from keeping
    // it reachable.
    baseRightBtnView.setOnClickListener(null);
    baseRightBtnView = null;
    llAddContactsView.setOnClickListener(null);
    llAddContactsView = null;
  }
}
