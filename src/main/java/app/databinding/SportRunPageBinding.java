/*
 * Gives typed access to the views of the running sport page layout, which declares no data
 * variables. Twenty-one IDs take slots 1 to 21 of the array that mapBindings fills, and slot 0 is
 * the FrameLayout root, which this class keeps privately. The private constructor casts each slot
 * to its widget type and passes twenty-one views to SportControlBinding in that class's argument
 * order. It then calls invalidateAll, which sets the dirty flag and requests a rebind, and
 * executeBindings only clears the flag because there is nothing to bind.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mirodex.qdfitpro.R;

public class SportRunPageBinding extends SportControlBinding {
    /**
     * Indices run from 1 to 21 with no gaps, so the mapped array needs 22 slots; adding an ID
     * means raising that count and extending the superclass call.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(R.id.tv_gps_title, 2);
        sViewsWithIds.put(R.id.gps_sign_level, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.setting, 5);
        sViewsWithIds.put(R.id.distance, 6);
        sViewsWithIds.put(R.id.tv_distance_unit, 7);
        sViewsWithIds.put(R.id.tv_time, 8);
        sViewsWithIds.put(R.id.tv_pace, 9);
        sViewsWithIds.put(R.id.tv_heart_rate_util, 10);
        sViewsWithIds.put(R.id.tv_heart_rate, 11);
        sViewsWithIds.put(R.id.view_center, 12);
        sViewsWithIds.put(R.id.ll_show_longpress_tip, 13);
        sViewsWithIds.put(R.id.tv_longpress_tip, 14);
        sViewsWithIds.put(R.id.map, 15);
        sViewsWithIds.put(R.id.restart, 16);
        sViewsWithIds.put(R.id.pause, 17);
        sViewsWithIds.put(R.id.unlocked, 18);
        sViewsWithIds.put(R.id.locked, 19);
        sViewsWithIds.put(R.id.stop, 20);
        sViewsWithIds.put(R.id.view, 21);
    }

    /**
     * Slot 0 is the only view not passed to the superclass, so this field is the only reference to
     * the root.
     */
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public SportRunPageBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-two slots: the root in 0 and the 21 mapped IDs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    private SportRunPageBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order comes from the superclass, not slots: slot 6 (R.id.distance) is first, as a
        // DinFontTextView, and slot 12 (R.id.view_center) is last, as a plain View. Slots 19
        // (R.id.locked) and 20 (R.id.stop) are RoundProgressBtn, and slots 15 to 18 are
        // XUIAlphaImageButton. Any mismatch between a slot's view type in the layout and its cast
        // here throws ClassCastException at construction.
        super(bindingComponent, root, 0
                , (cn.ralravik.view.DinFontTextView) bindings[6]
                , (cn.ralravik.view.GPSSignLevelView) bindings[3]
                , (android.widget.LinearLayout) bindings[13]
                , (cn.ralravik.view.roundprogressbtn.RoundProgressBtn) bindings[19]
                , (com.xuexiang.xui.widget.alpha.XUIAlphaImageButton) bindings[15]
                , (com.xuexiang.xui.widget.alpha.XUIAlphaImageButton) bindings[17]
                , (com.xuexiang.xui.widget.alpha.XUIAlphaImageButton) bindings[16]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[5]
                , (cn.ralravik.view.roundprogressbtn.RoundProgressBtn) bindings[20]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (cn.ralravik.view.DinFontTextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[14]
                , (cn.ralravik.view.DinFontTextView) bindings[9]
                , (cn.ralravik.view.DinFontTextView) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (com.xuexiang.xui.widget.alpha.XUIAlphaImageButton) bindings[18]
                , (android.widget.ImageView) bindings[21]
                , (android.view.View) bindings[12]
        );
        // The layout root must be a FrameLayout for this cast.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag; setRootTag then stores this binding on the root view.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding pending with 0x1 under the lock, then asks the library to call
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
     * True from invalidateAll until executeBindings resets the flag.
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
     * No expressions to evaluate; resetting under the lock ends the pending state.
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
