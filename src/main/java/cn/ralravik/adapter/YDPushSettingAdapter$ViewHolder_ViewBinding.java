/*
 * Binds the five views of one push-setting list row into a YDPushSettingAdapter.ViewHolder and
 * later clears them. The constructor looks up each view by id inside the row's root view and
 * stores it in the holder's fields. unbind nulls those fields and the stored target, so a second
 * call to unbind fails.
 */
package cn.ralravik.adapter;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.ralravik.view.MySwitchButton;

import com.mirodex.qdfitpro.R;

public class YDPushSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YDPushSettingAdapter.ViewHolder target;

  @UiThread
  public YDPushSettingAdapter$ViewHolder_ViewBinding(YDPushSettingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // class, so the row layout must contain all five ids.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.pushItem_icon, "field 'iv_icon'", ImageView.class);
    target.iv_alpha = Utils.findRequiredViewAsType(source, R.id.alphaItem_icon, "field 'iv_alpha'", ImageView.class);
    target.iv_other = Utils.findRequiredViewAsType(source, R.id.otherItem_icon, "field 'iv_other'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.pushItem_title, "field 'tv_title'", TextView.class);
    target.cb_switch = Utils.findRequiredViewAsType(source, R.id.pushItem_switch, "field 'cb_switch'", MySwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YDPushSettingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.iv_icon = null;
    target.iv_alpha = null;
    target.iv_other = null;
    target.tv_title = null;
    target.cb_switch = null;
  }
}
