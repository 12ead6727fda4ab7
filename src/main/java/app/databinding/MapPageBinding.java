/*
 * Gives typed access to the views of the map page layout, which declares no data variables. Eight
 * IDs are assigned to slots 1 to 8, and slot 0 is the FrameLayout root, which this class keeps
 * privately. The constructor casts each slot and passes the views to GpsMapBinding, then calls
 * invalidateAll. That marks the binding dirty and requests a rebind, and executeBindings clears
 * the mark without touching any view.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mirodex.qdfitpro.R;

public class MapPageBinding extends GpsMapBinding {
    /**
     * The highest index is 8, matching the nine-slot array requested in the public constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map_layout, 1);
        sViewsWithIds.put(R.id.tv_gps_title, 2);
        sViewsWithIds.put(R.id.gps_sign_level, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.map, 5);
        sViewsWithIds.put(R.id.location, 6);
        sViewsWithIds.put(R.id.go_timer, 7);
        sViewsWithIds.put(R.id.view, 8);
    }

    /**
     * The root here is a FrameLayout, unlike the LinearLayout roots of the other page bindings.
     */
    @NonNull
    private final android.widget.FrameLayout mapRootFrame;

    public MapPageBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root and eight mapped IDs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private MapPageBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order differs from slot order: slot 7 (R.id.go_timer) is first, and slot 1
        // (R.id.map_layout) is cast to MapLayout as the fifth argument.
        super(bindingComponent, root, 0
                , (com.xuexiang.xui.widget.alpha.XUIAlphaImageButton) bindings[7]
                , (cn.ralravik.view.GPSSignLevelView) bindings[3]
                , (com.xuexiang.xui.widget.alpha.XUIAlphaImageButton) bindings[6]
                , (com.xuexiang.xui.widget.alpha.XUIAlphaImageButton) bindings[5]
                , (com.talsaro.v2.gps.map.MapLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[8]
        );
        // The cast requires the layout root to be a FrameLayout.
        this.mapRootFrame = (android.widget.FrameLayout) bindings[0];
        this.mapRootFrame.setTag(null);
        // Records this binding on the root view after the root's own tag has been cleared.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding pending with 0x1 under the lock, then asks the library to run
     * executeBindings later.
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
     * True only while dirtyFlags is nonzero, which holds from invalidateAll until executeBindings
     * runs.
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
     * There are no expressions to evaluate, so the only work is resetting the flag.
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
