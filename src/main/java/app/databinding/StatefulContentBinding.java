/*
 * Gives typed access to a layout whose LinearLayout root wraps one StatefulLayout, with no data
 * variables. mapBindings fills two slots, the root in 0 and the R.id.mLlStateful view in 1, and
 * both go to StatefulLinearBinding. No root field is declared here. The constructor clears the tag
 * on the superclass's rootPanel, records this binding on the root, and marks it pending with
 * invalidateAll.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mirodex.qdfitpro.R;

public class StatefulContentBinding extends StatefulLinearBinding {
    /**
     * A single entry at index 1, so two slots are needed.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mLlStateful, 1);
    }

    public StatefulContentBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the StatefulLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private StatefulContentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 must be a LinearLayout and slot 1 a StatefulLayout, or the casts throw.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (com.xuexiang.xui.widget.statelayout.StatefulLayout) bindings[1]
        );
        // rootPanel is inherited from the superclass, so the root's tag is cleared there instead
        // of through a local field.
        this.rootPanel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets dirtyFlags to 0x1 under the lock and requests the rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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

    /**
     * Pending while the flag is nonzero.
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
     * Only resets the flag; nothing is bound.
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
