/*
 * Gives typed access to the views of the sport record list layout, which declares no data
 * variables. Two IDs take slots 1 and 2 of a three-slot array, and slot 0 is the LinearLayout
 * root, kept privately. The constructor passes the slot 1 view and the slot 2 RecyclerView to
 * RecyclerBinding, then calls invalidateAll. That call marks the binding dirty and requests a
 * rebind, and executeBindings only clears the flag.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mirodex.qdfitpro.R;

public class SportRecordBinding extends RecyclerBinding {
    /**
     * Largest index 2, so mapBindings needs three slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(R.id.sport_record_recyView, 2);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public SportRecordBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, then R.id.root_view, then the RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private SportRecordBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (R.id.root_view) is passed as a plain View, and slot 2 must be a RecyclerView for
        // its cast to succeed.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.support.v7.widget.RecyclerView) bindings[2]
        );
        // The layout root must be a LinearLayout.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks pending with 0x1 under the lock, then requests the rebind.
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
     * Checked under the lock shared with invalidateAll and executeBindings.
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
     * Clears the pending mark; no view values are set.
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
