/*
 * Connects an AllProfileFragment to its inflated view: the constructor assigns the four label
 * fields and attaches a debouncing click listener to each of the four icons that forwards to the
 * matching fragment method. The icon views are kept in fields so unbind can remove those
 * listeners, and unbind then nulls every reference, leaving the binding unusable.
 */
package cn.ralravik.FirstProfile.Fragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class AllProfileFragment_ViewBinding implements Unbinder {
  private AllProfileFragment target;

  /**
   * Icon views are held only so unbind can detach their listeners; the fragment has no fields for
   * them.
   */
  private View sexIconView;

  private View heightIconView;

  private View weightIconView;

  private View ageIconView;

  @UiThread
  public AllProfileFragment_ViewBinding(final AllProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view isn't a TextView, so a
    // layout change fails here rather than later.
    target.mSexNameTv = Utils.findRequiredViewAsType(source, R.id.tv_sex_name, "field 'mSexNameTv'", TextView.class);
    target.mHeightNameTv = Utils.findRequiredViewAsType(source, R.id.tv_height_name, "field 'mHeightNameTv'", TextView.class);
    target.mWeightNameTv = Utils.findRequiredViewAsType(source, R.id.tv_weight_name, "field 'mWeightNameTv'", TextView.class);
    target.mAgeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_age_name, "field 'mAgeNameTv'", TextView.class);
    // The description string names the handler method, and it appears in the error when the icon
    // is missing.
    view = Utils.findRequiredView(source, R.id.iv_sex_icon, "method 'onSexIconClick'");
    sexIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSexIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_height_icon, "method 'onHeightIconClick'");
    heightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeightIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weight_icon, "method 'onWeightIconClick'");
    weightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeightIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_age_icon, "method 'onAgeIconClick'");
    ageIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgeIconClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSexNameTv = null;
    target.mHeightNameTv = null;
    target.mWeightNameTv = null;
    target.mAgeNameTv = null;

    // Removing the listeners stops a late click from calling into a fragment whose view is gone.
    sexIconView.setOnClickListener(null);
    sexIconView = null;
    heightIconView.setOnClickListener(null);
    heightIconView = null;
    weightIconView.setOnClickListener(null);
    weightIconView = null;
    ageIconView.setOnClickListener(null);
    ageIconView = null;
  }
}
