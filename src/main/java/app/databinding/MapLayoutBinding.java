/*
 * Concrete binding for a layout whose only mapped child is a MapLayout. It has the library locate
 * the views, passes the map to the MapFrameBinding superclass and keeps the root LinearLayout. It
 * declares no variables, so its rebind cycle only sets and clears a single dirty flag.
 */
package app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.mirodex.qdfitpro.R;

public class MapLayoutBinding extends MapFrameBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Only the map has an id entry; slot 0 is taken by the root, which is why mapBindings is
        // asked for 2 slots.
        sViewsWithIds.put(R.id.map_layout, 1);
    }

    // views
    @NonNull
    private final LinearLayout rootView;

    public MapLayoutBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private MapLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no local observable fields are registered, matching onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (com.talsaro.v2.gps.map.MapLayout) bindings[1]
            );
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        // Tags the root with this binding, then schedules a first rebind that will only clear the
        // flag.
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock that invalidateAll and hasPendingBindings use keeps
            // reads and writes of the 64-bit flag consistent across threads.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
