/*
 * Binds a YDFirstProfileActivity's three step indicator icons and routes the Next button and the
 * top-left back icon to its handlers through debouncing listeners. The clickable views are kept in
 * fields so unbind can detach their listeners after nulling the activity's fields; unbind throws
 * if it is called twice.
 */
package cn.ralravik.FirstProfile;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class YDFirstProfileActivity_ViewBinding implements Unbinder {
  private YDFirstProfileActivity target;

  private View nextButtonView;

  private View navBackView;

  @UiThread
  public YDFirstProfileActivity_ViewBinding(final YDFirstProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, so the activity
    // layout must provide all five views.
    target.mProfileHeightIv = Utils.findRequiredViewAsType(source, R.id.iv_profile_down_height, "field 'mProfileHeightIv'", ImageView.class);
    target.mProfileWeightIv = Utils.findRequiredViewAsType(source, R.id.iv_profile_down_weight, "field 'mProfileWeightIv'", ImageView.class);
    target.mProfileAgeIv = Utils.findRequiredViewAsType(source, R.id.iv_profile_down_age, "field 'mProfileAgeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_profile_down_next, "method 'onProfileNextButtonClick'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileNextButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nav_back, "method 'onNavBackClick'");
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YDFirstProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileHeightIv = null;
    target.mProfileWeightIv = null;
    target.mProfileAgeIv = null;

    // Detaching the listeners stops a later tap from reaching an activity whose bindings are
    // cleared.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;
  }
}
