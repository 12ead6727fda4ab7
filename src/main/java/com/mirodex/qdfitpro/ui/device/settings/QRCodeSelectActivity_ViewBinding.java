/*
 * Binds the six choice rows of QRCodeSelectActivity's layout to its RelativeLayout fields and
 * sends every row's click to the activity's one onViewClick handler, through a listener that
 * ignores rapid repeat taps. For each row, the constructor looks up the view in source, casts it
 * and stores it in the target, keeps its own reference and sets the listener. unbind undoes this
 * once by nulling the target's fields and detaching each listener. A second unbind throws, because
 * the cleared target field marks the bindings as gone.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class QRCodeSelectActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound-or-cleared flag: unbind sets it to null, and a null here makes a
   * later unbind throw.
   */
  private QRCodeSelectActivity target;

  /**
   * Each row view is also held here, not only in the target, so that unbind can still remove its
   * listener after the target's fields are nulled.
   */
  private View rnaView;
  private View alipayView;
  private View wechatView;
  private View qqPayView;
  private View paypalView;
  private View otherView;

  @UiThread
  public QRCodeSelectActivity_ViewBinding(QRCodeSelectActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife reports this description string if the id is missing from source, so a layout
    // without this row fails at bind time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.rl_choice_rna, "field 'rlChoiceRna' and method 'onViewClick'");
    target.rlChoiceRna = Utils.castView(view, R.id.rl_choice_rna, "field 'rlChoiceRna'", RelativeLayout.class);
    rnaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six rows share this handler, so onViewClick has to tell them apart by the clicked
        // view.
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choice_alipay, "field 'rlChoiceAlipay' and method 'onViewClick'");
    target.rlChoiceAlipay = Utils.castView(view, R.id.rl_choice_alipay, "field 'rlChoiceAlipay'", RelativeLayout.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choice_wechat, "field 'rlChoiceWechat' and method 'onViewClick'");
    target.rlChoiceWechat = Utils.castView(view, R.id.rl_choice_wechat, "field 'rlChoiceWechat'", RelativeLayout.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choice_qq, "field 'rlChoiceQQPay' and method 'onViewClick'");
    target.rlChoiceQQPay = Utils.castView(view, R.id.rl_choice_qq, "field 'rlChoiceQQPay'", RelativeLayout.class);
    qqPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choice_paypal, "field 'rlChoicePaypal' and method 'onViewClick'");
    target.rlChoicePaypal = Utils.castView(view, R.id.rl_choice_paypal, "field 'rlChoicePaypal'", RelativeLayout.class);
    paypalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choice_other, "field 'rlChoiceOther' and method 'onViewClick'");
    target.rlChoiceOther = Utils.castView(view, R.id.rl_choice_other, "field 'rlChoiceOther'", RelativeLayout.class);
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChoiceRna = null;
    target.rlChoiceAlipay = null;
    target.rlChoiceWechat = null;
    target.rlChoiceQQPay = null;
    target.rlChoicePaypal = null;
    target.rlChoiceOther = null;

    // Detaching each listener drops the anonymous listener's link back to the activity, so the
    // views stop keeping it reachable.
    rnaView.setOnClickListener(null);
    rnaView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqPayView.setOnClickListener(null);
    qqPayView = null;
    paypalView.setOnClickListener(null);
    paypalView = null;
    otherView.setOnClickListener(null);
    otherView = null;
  }
}
