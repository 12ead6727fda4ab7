/*
 * Looks up the guide fragment's five views in a root view and assigns them to its fields. It wires
 * the guide button so that a click calls onGudieImmediatelyClick. unbind clears the fields and
 * removes the listener. The button view is also kept in its own field, because unbind still needs
 * it after the fragment's field has been set to null.
 */
package cn.ralravik.activity.k6_search;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class YDDeviceGuideFragment_ViewBinding implements Unbinder {
  private YDDeviceGuideFragment target;

  private View guideButtonView;

  @UiThread
  public YDDeviceGuideFragment_ViewBinding(final YDDeviceGuideFragment target, View source) {
    this.target = target;

    View view;
    target.mGuideTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_guide_title, "field 'mGuideTitleTv'", TextView.class);
    target.mFrameIv = Utils.findRequiredViewAsType(source, R.id.iv_FrameAnimation_01, "field 'mFrameIv'", ImageView.class);
    target.mGuideDesTv = Utils.findRequiredViewAsType(source, R.id.tv_guide_bottom, "field 'mGuideDesTv'", TextView.class);
    target.mPageDotIv = Utils.findRequiredViewAsType(source, R.id.iv_pageDot, "field 'mPageDotIv'", ImageView.class);
    // The button is looked up once as a plain View. It is then cast for the field and reused as
    // the click source.
    view = Utils.findRequiredView(source, R.id.btn_guide_immediately, "field 'mGuideBt' and method 'onGudieImmediatelyClick'");
    target.mGuideBt = Utils.castView(view, R.id.btn_guide_immediately, "field 'mGuideBt'", Button.class);
    guideButtonView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGudieImmediatelyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YDDeviceGuideFragment target = this.target;
    // Unbinding a second time finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideTitleTv = null;
    target.mFrameIv = null;
    target.mGuideDesTv = null;
    target.mPageDotIv = null;
    target.mGuideBt = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    guideButtonView.setOnClickListener(null);
    guideButtonView = null;
  }
}
