/*
 * Binds the guide activity's pager field to the view with id vp_guide_page under the given root
 * view, and sets that field to null again in unbind; the binding keeps the activity reference only
 * until the first unbind.
 */
package cn.ralravik.activity.k6_search;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class YDDeviceGuideActivity_ViewBinding implements Unbinder {
  private YDDeviceGuideActivity target;

  @UiThread
  public YDDeviceGuideActivity_ViewBinding(YDDeviceGuideActivity target, View source) {
    this.target = target;

    target.mDeviceGuideVp = Utils.findRequiredViewAsType(source, R.id.vp_guide_page, "field 'mDeviceGuideVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YDDeviceGuideActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceGuideVp = null;
  }
}
