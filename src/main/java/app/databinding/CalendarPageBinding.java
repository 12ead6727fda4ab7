/*
 * Gives typed access to the views of the calendar page layout, which declares no data variables.
 * The static table assigns seven view IDs to slots 1 to 7 of the array that
 * ViewDataBinding.mapBindings fills, and the layout root goes in slot 0. The private constructor
 * casts each slot and passes it to CalendarBinding in that class's argument order. The constructor
 * then calls invalidateAll, which marks the binding dirty and requests a rebind, and
 * executeBindings only clears that mark because there is nothing to bind.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mirodex.qdfitpro.R;

public class CalendarPageBinding extends CalendarBinding {
    /**
     * Each value is a slot index in the mapped array, so the largest one, 7, means mapBindings
     * must be asked for at least 8 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(R.id.btn, 2);
        sViewsWithIds.put(R.id.tv_date, 3);
        sViewsWithIds.put(R.id.calendarLayout, 4);
        sViewsWithIds.put(R.id.calendarView, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.ll_no_data, 7);
    }

    /**
     * Kept here rather than in the superclass because slot 0 is the root, which has no entry in
     * the ID table.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public CalendarPageBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 for the root and 1 to 7 for the IDs in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private CalendarPageBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor, not slot order; for example the Button
        // comes from slot 2 (R.id.btn) and the CalendarView from slot 5.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[2]
                , (com.haibin.calendarview.CalendarLayout) bindings[4]
                , (com.haibin.calendarview.CalendarView) bindings[5]
                , (android.widget.LinearLayout) bindings[7]
                , (android.support.v7.widget.RecyclerView) bindings[6]
                , (android.view.View) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        // The cast requires the layout root to be a LinearLayout, otherwise construction fails
        // with ClassCastException.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Runs after the root's own tag is cleared, so it records this binding on the root view
        // for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Writes the single bit 0x1 under the lock so hasPendingBindings turns true, then asks the
     * library to run executeBindings on a later frame.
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
     * True between an invalidateAll and the next executeBindings, because after construction only
     * those two write dirtyFlags.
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
     * Nothing is bound, so clearing the flag under the same lock as invalidateAll is all that ends
     * the pending state.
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
