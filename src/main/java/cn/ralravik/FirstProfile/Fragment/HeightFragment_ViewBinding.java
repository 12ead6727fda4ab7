/*
 * Assigns a HeightFragment's ruler and value label from its view and clears them on unbind; a
 * second unbind throws because the target is dropped first.
 */
package cn.ralravik.FirstProfile.Fragment;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.ralravik.FirstProfile.View.RulerView;

import com.mirodex.qdfitpro.R;

public class HeightFragment_ViewBinding implements Unbinder {
  private HeightFragment target;

  @UiThread
  public HeightFragment_ViewBinding(HeightFragment target, View source) {
    this.target = target;

    // The lookup throws unless the view with this id is a RulerView, so the layout must supply
    // that type.
    target.mHeightRv = Utils.findRequiredViewAsType(source, R.id.ruler_height, "field 'mHeightRv'", RulerView.class);
    target.mHeightValueTv = Utils.findRequiredViewAsType(source, R.id.pro_profileheight_value, "field 'mHeightValueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeightRv = null;
    target.mHeightValueTv = null;
  }
}
