/*
 * Binds a settings row layout and exposes its views through the parent class. The public
 * constructor walks the view tree with mapBindings into a twelve-slot array. The private
 * constructor casts each slot into the parent, clears tags and marks the binding dirty. With no
 * variables or observed fields, executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mirodex.qdfitpro.R;

public class LiftWristBinding extends ItemSwitchBinding  {

	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.root_view, 2);
		sViewsWithIds.put(R.id.item_title, 3);
		sViewsWithIds.put(R.id.sw_lift_wrist, 4);
		sViewsWithIds.put(R.id.ll_start_time, 5);
		sViewsWithIds.put(R.id.textView10, 6);
		sViewsWithIds.put(R.id.tv_start_time, 7);
		sViewsWithIds.put(R.id.ll_end_time, 8);
		sViewsWithIds.put(R.id.tv_end_time, 9);
		sViewsWithIds.put(R.id.ll_sitting_interval, 10);
		sViewsWithIds.put(R.id.tv_heart_interval_time_sub, 11);
	}
	/**
	 * Starts with every bit set, so hasPendingBindings is true even before invalidateAll narrows
	 * the value to 0x1.
	 */
	private long mDirtyFlags = -1L;
	// views
	@NonNull
	private final android.widget.LinearLayout rootLayout;

	public LiftWristBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
	}
	private LiftWristBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.LinearLayout) bindings[1]
			, (android.widget.TextView) bindings[3]
			, (android.widget.LinearLayout) bindings[8]
			, (android.widget.LinearLayout) bindings[10]
			, (android.widget.LinearLayout) bindings[5]
			, (android.view.View) bindings[2]
			, (cn.ralravik.view.MySwitchButton) bindings[4]
			, (android.widget.TextView) bindings[6]
			, (android.widget.TextView) bindings[9]
			, (android.widget.TextView) bindings[11]
			, (android.widget.TextView) bindings[7]
			);
		// Clears the lookup tag on the slot-1 view once it has been mapped.
		this.llRowOne.setTag(null);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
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
}
