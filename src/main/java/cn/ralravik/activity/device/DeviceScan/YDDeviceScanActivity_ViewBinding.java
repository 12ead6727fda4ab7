/*
 * Fills the activity's two text fields from a source view and clears them again later. Each
 * binding can be unbound only once, because unbind nulls its target reference and a second call
 * throws.
 */
package cn.ralravik.activity.device.DeviceScan;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class YDDeviceScanActivity_ViewBinding implements Unbinder {
  private YDDeviceScanActivity target;

  @UiThread
  public YDDeviceScanActivity_ViewBinding(YDDeviceScanActivity target, View source) {
    this.target = target;

    target.mScanTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_scan_title, "field 'mScanTitleTv'", TextView.class);
    target.mScanSubTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_scan_subtitle, "field 'mScanSubTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YDDeviceScanActivity target = this.target;
    // A second unbind finds target already null and fails here, rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanTitleTv = null;
    target.mScanSubTitleTv = null;
  }
}
