/*
 * Wires a SexFragment's woman and man buttons: each view is found once, stored in the fragment's
 * button field, and given a debouncing listener that passes the clicked Button to the matching
 * handler. The views are also held here so unbind can remove the listeners after clearing the
 * fragment's fields.
 */
package cn.ralravik.FirstProfile.Fragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class SexFragment_ViewBinding implements Unbinder {
  private SexFragment target;

  private View womanButtonView;

  private View manButtonView;

  @UiThread
  public SexFragment_ViewBinding(final SexFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pro_profilesex_woman, "field 'mSexWomanBt' and method 'onWomanButtonClick'");
    // castView checks that the found view is a Button before it is assigned, so the field and the
    // listener's view are the same object.
    target.mSexWomanBt = Utils.castView(view, R.id.pro_profilesex_woman, "field 'mSexWomanBt'", Button.class);
    womanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to Button so it fits the handler's first parameter.
        target.onWomanButtonClick(Utils.castParam(v, "doClick", 0, "onWomanButtonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pro_profilesex_man, "field 'mSexManBt' and method 'onManButtonClick'");
    target.mSexManBt = Utils.castView(view, R.id.pro_profilesex_man, "field 'mSexManBt'", Button.class);
    manButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onManButtonClick(Utils.castParam(v, "doClick", 0, "onManButtonClick", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSexWomanBt = null;
    target.mSexManBt = null;

    // Both button views stay reachable through this binding until they are nulled here, after
    // their listeners are removed.
    womanButtonView.setOnClickListener(null);
    womanButtonView = null;
    manButtonView.setOnClickListener(null);
    manButtonView = null;
  }
}
