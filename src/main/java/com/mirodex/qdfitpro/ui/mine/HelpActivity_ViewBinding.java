/*
 * Assigns HelpActivity's RecyclerView and tip TextView from the layout by id and clears them on
 * unbind. findRequiredViewAsType fails if a view is absent or is not of the requested class.
 */
package com.mirodex.qdfitpro.ui.mine;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_mine_help, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_mine_help_tip = Utils.findRequiredViewAsType(source, R.id.tv_mine_help_tip, "field 'tv_mine_help_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be nulled first, so a second unbind throws instead of clearing
    // twice.
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_mine_help_tip = null;
  }
}
