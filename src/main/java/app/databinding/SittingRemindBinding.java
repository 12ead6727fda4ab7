/*
 * Resolves a layout of title and subtitle texts, a MySwitchButton and three LinearLayout rows
 * holding text views, and passes them to the SettingsItemBaseBinding constructor. The outer
 * LinearLayout is kept as a private root. State is one dirty-flag word, set by invalidateAll
 * during construction and cleared by executeBindings.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralravik.view.MySwitchButton;

import com.mirodex.qdfitpro.R;

public class SittingRemindBinding extends SettingsItemBaseBinding {
  private static final SparseIntArray sViewIds;
  static {
    sViewIds = new SparseIntArray();
    // Slots 0 and 1 are missing from this table, so both are filled from binding tags, and the
    // constructor clears both tags. R.id.root_view sits at slot 2 and is passed on only as a plain
    // View.
    sViewIds.put(R.id.root_view, 2);
    sViewIds.put(R.id.item_title, 3);
    sViewIds.put(R.id.item_subTitle, 4);
    sViewIds.put(R.id.sw_remind, 5);
    sViewIds.put(R.id.ll_start_time, 6);
    sViewIds.put(R.id.textView10, 7);
    sViewIds.put(R.id.tv_start_time, 8);
    sViewIds.put(R.id.ll_end_time, 9);
    sViewIds.put(R.id.tv_end_time, 10);
    sViewIds.put(R.id.ll_sitting_time, 11);
    sViewIds.put(R.id.textView8, 12);
    sViewIds.put(R.id.tv_sitting_time, 13);
  }
  // views
  @NonNull
  private final LinearLayout mRootView;
  
  public SittingRemindBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 slots cover indexes 0 to 13.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewIds));
  }
  private SittingRemindBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (LinearLayout) bindings[1]
      , (TextView) bindings[4]
      , (TextView) bindings[3]
      , (LinearLayout) bindings[9]
      , (LinearLayout) bindings[11]
      , (LinearLayout) bindings[6]
      , (View) bindings[2]
      , (MySwitchButton) bindings[5]
      , (TextView) bindings[7]
      , (TextView) bindings[12]
      , (TextView) bindings[10]
      , (TextView) bindings[13]
      , (TextView) bindings[8]
      );
    // containerLayout receives slot 1, the tagged LinearLayout passed first to the superclass.
    this.containerLayout.setTag(null);
    // Slot 0 is the outer LinearLayout, kept here rather than passed to the superclass. The cast
    // throws ClassCastException if the root has another type.
    this.mRootView = (LinearLayout) bindings[0];
    this.mRootView.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  protected void executeBindings() {
    // Only resets the flags, because no view is bound to an expression.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
