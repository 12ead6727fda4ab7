/*
 * Resolves a small layout of title text, subtitle text and a MySwitchButton under a LinearLayout
 * root. It passes the three views to SwitchItemBaseBinding and keeps the root privately. The flags
 * follow a simple cycle: set to 0x1 during construction and cleared by executeBindings.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralravik.view.MySwitchButton;

import com.mirodex.qdfitpro.R;

public class SwitchItemBinding extends SwitchItemBaseBinding {
  private static final SparseIntArray sViewIds;
  static {
    // The three mapped IDs take slots 1 to 3. Slot 0, the root, comes from its binding tag, which
    // is why mapBindings is given an array size of 4.
    sViewIds = new SparseIntArray();
    sViewIds.put(R.id.item_title, 1);
    sViewIds.put(R.id.item_subTitle, 2);
    sViewIds.put(R.id.sw_remind, 3);
  }
  // views
  @NonNull
  private final LinearLayout mRootView;
  
  public SwitchItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIds));
  }
  private SwitchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 (item_subTitle) is passed before slot 1 (item_title) because arguments follow the
    // superclass parameter order. Both are TextView, so reversing them would compile and swap the
    // two texts.
    super(bindingComponent, root, 0
      , (TextView) bindings[2]
      , (TextView) bindings[1]
      , (MySwitchButton) bindings[3]
      );
    // Casting slot 0 throws ClassCastException if the layout root is not a LinearLayout. A null
    // slot makes the setTag call throw NullPointerException.
    this.mRootView = (LinearLayout) bindings[0];
    this.mRootView.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }
  /**
   * Sets the single dirty bit, then requests a rebind, which later clears it through
   * executeBindings.
   */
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
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
