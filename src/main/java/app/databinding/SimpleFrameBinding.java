/*
 * Gives typed access to a layout whose FrameLayout root is the only view, with no data variables.
 * With no ID table, mapBindings fills just one slot with the root, which FrameContentBinding
 * stores as frameContainer. The constructor clears that view's tag, records the binding on the
 * root, and marks it pending with invalidateAll.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class SimpleFrameBinding extends FrameContentBinding {
    /**
     * Null because no child view needs a slot; only the root is collected.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public SimpleFrameBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the root view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private SimpleFrameBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, so frameContainer and the root are the same FrameLayout, and no
        // separate root field is needed.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[0]
        );
        // Uses frameContainer because it is the root, so this clears the root's tag.
        this.frameContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Writes 0x1 under the lock and schedules the rebind.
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
     * Nonzero dirtyFlags means a rebind is still pending.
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
     * Nothing to bind, so this only resets the flag.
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
