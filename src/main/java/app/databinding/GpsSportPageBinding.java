/*
 * Gives typed access to the views of the GPS sport page layout, which declares no data variables.
 * Eight view IDs are assigned to slots 1 to 8 of the array that mapBindings fills, and slot 0
 * holds the LinearLayout root. The private constructor casts each slot to its widget type and
 * passes the views to GpsLevelBinding in that class's order. The constructor ends with
 * invalidateAll, and the rebind it requests only resets the dirty flag.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mirodex.qdfitpro.R;

public class GpsSportPageBinding extends GpsLevelBinding {
    /**
     * Indices run from 1 to 8, so the mapped array needs nine slots, which is the count passed
     * below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(R.id.my_title, 2);
        sViewsWithIds.put(R.id.tv_gps_title, 3);
        sViewsWithIds.put(R.id.gps_sign_level, 4);
        sViewsWithIds.put(R.id.setting, 5);
        sViewsWithIds.put(R.id.btn_go_map, 6);
        sViewsWithIds.put(R.id.btn_choose_sport, 7);
        sViewsWithIds.put(R.id.view_type, 8);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public GpsSportPageBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root in 0 plus the eight IDs in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private GpsSportPageBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order comes from the superclass constructor; for example, slot 7 (R.id.btn_choose_sport)
        // is first and slot 8 (R.id.view_type) is last, passed as a plain View.
        super(bindingComponent, root, 0
                , (com.xuexiang.xui.widget.alpha.XUIAlphaImageButton) bindings[7]
                , (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[6]
                , (cn.ralravik.view.GPSSignLevelView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (com.xuexiang.xui.widget.alpha.XUIAlphaImageButton) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[8]
        );
        // Slot 0 is the layout root; it must be a LinearLayout or the cast throws.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The value 0x1 is any nonzero mark; hasPendingBindings only tests for nonzero.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returning false tells the caller that no variable with this ID was accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    /**
     * Returning false means no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked.
        return false;
    }

    /**
     * Reads the flag under the lock, so it sees writes from invalidateAll made on other threads.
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
     * Resets the flag under the lock and touches no views.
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
