/*
 * Assigns a WeightFragment's ruler and value label from its view and nulls them on unbind; unbind
 * throws if it is called again.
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

public class WeightFragment_ViewBinding implements Unbinder {
  private WeightFragment target;

  @UiThread
  public WeightFragment_ViewBinding(WeightFragment target, View source) {
    this.target = target;

    // Fails if the view with this id is absent or isn't a RulerView.
    target.mWeightRv = Utils.findRequiredViewAsType(source, R.id.ruler_height, "field 'mWeightRv'", RulerView.class);
    target.mWeightValueTv = Utils.findRequiredViewAsType(source, R.id.pro_profileweight_value, "field 'mWeightValueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightFragment target = this.target;
    // Because target is nulled before the fields, this check catches repeat calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeightRv = null;
    target.mWeightValueTv = null;
  }
}
