/*
 * Gives typed access to the views of the settings switch layout, which declares no data variables.
 * Five IDs go to slots 1 to 5 of the mapped array, and slot 0 is the LinearLayout root. The
 * constructor passes four SwitchButton views and one plain View to SwitchGroupBinding in that
 * class's order, then calls invalidateAll. The rebind that call requests only clears the dirty
 * flag.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mirodex.qdfitpro.R;

public class SettingsSwitchBinding extends SwitchGroupBinding {
    /**
     * Indices 1 to 5 require a six-slot array, which is the count used below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(R.id.pause_auto, 2);
        sViewsWithIds.put(R.id.text_to_speech, 3);
        sViewsWithIds.put(R.id.creen_always_on, 4);
        sViewsWithIds.put(R.id.heart_rate_alert, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public SettingsSwitchBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root in 0 and the five mapped IDs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private SettingsSwitchBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: slot 4 (R.id.creen_always_on) is first and slot 3
        // (R.id.text_to_speech) is last, while slot 1 (R.id.root_view) goes in as a plain View.
        super(bindingComponent, root, 0
                , (com.xuexiang.xui.widget.button.switchbutton.SwitchButton) bindings[4]
                , (com.xuexiang.xui.widget.button.switchbutton.SwitchButton) bindings[5]
                , (com.xuexiang.xui.widget.button.switchbutton.SwitchButton) bindings[2]
                , (android.view.View) bindings[1]
                , (com.xuexiang.xui.widget.button.switchbutton.SwitchButton) bindings[3]
        );
        // Slot 0 must be a LinearLayout for this cast to succeed.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag to 0x1 under the lock, then requests the rebind that runs executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returning false reports that this binding took no variable.
     */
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

    /**
     * Reports pending work until executeBindings clears the flag set by invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets dirtyFlags under the lock; there is nothing to write into the views.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
