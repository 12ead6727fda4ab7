/*
 * Connects the activity's detail TextView and GPS Switch to views in the given layout and forwards
 * the switch's check changes to onGpsSwitchCheckChangeed. The constructor does the lookups and
 * attaches the listener, and unbind undoes both, so unbind is valid once per binding.
 */
package cn.ralravik.debug.GPSTest;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class YDGPSTestActivity_ViewBinding implements Unbinder {
  private YDGPSTestActivity activity;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View switchView;

  @UiThread
  public YDGPSTestActivity_ViewBinding(YDGPSTestActivity target, View source) {
    activity = target;
    target.mGpsDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_gps_detail, "field 'mGpsDetailTv'", TextView.class);
    // One lookup serves both the mGpsSw field and the listener attached below.
    View view = Utils.findRequiredView(source, R.id.sw_gps, "field 'mGpsSw' and method 'onGpsSwitchCheckChangeed'");
    target.mGpsSw = Utils.castView(view, R.id.sw_gps, "field 'mGpsSw'", Switch.class);
    switchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onGpsSwitchCheckChangeed(button, isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YDGPSTestActivity target = activity;
    // Because activity is set to null just below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Nulling the fields drops the activity's references to the views.
    target.mGpsDetailTv = null;
    target.mGpsSw = null;

    ((CompoundButton) switchView).setOnCheckedChangeListener(null);
    switchView = null;
  }
}
