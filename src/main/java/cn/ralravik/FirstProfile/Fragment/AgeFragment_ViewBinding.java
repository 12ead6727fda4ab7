/*
 * Binds and releases the date picker field of an AgeFragment: the constructor looks the view up
 * once, and unbind clears it, after which the binding can't be reused.
 */
package cn.ralravik.FirstProfile.Fragment;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class AgeFragment_ViewBinding implements Unbinder {
  private AgeFragment target;

  @UiThread
  public AgeFragment_ViewBinding(AgeFragment target, View source) {
    this.target = target;

    target.mAgeDateDp = Utils.findRequiredViewAsType(source, R.id.pro_profileage_date, "field 'mAgeDateDp'", DatePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgeFragment target = this.target;
    // Dropping the target before clearing the fields makes any second unbind call throw here
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgeDateDp = null;
  }
}
