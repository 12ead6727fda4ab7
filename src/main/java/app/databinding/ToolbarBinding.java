/*
 * Binds a toolbar layout to the parent class. mapBindings fills three slots: slot 1 by the
 * tool_bar id and slot 2 by a container id taken from a second R class. Unlike the sibling
 * bindings, it keeps no root field. The root LinearLayout in slot 0 goes to the parent constructor
 * together with the RelativeLayout and the Toolbar.
 */
package app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mirodex.qdfitpro.R;

public class ToolbarBinding extends ToolbarBaseBinding  {

	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.tool_bar, 1);
		sViewsWithIds.put(com.mirodex.common.R.id.container, 2);
	}
	private long mDirtyFlags = -1L;

	public ToolbarBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
	}
	private ToolbarBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.RelativeLayout) bindings[2]
			, (android.widget.LinearLayout) bindings[0]
			, (android.support.v7.widget.Toolbar) bindings[1]
			);
		// contentLayout is inherited. Clearing its plain tag and then calling setRootTag leaves
		// this binding stored on root.
		this.contentLayout.setTag(null);
		setRootTag(root);
		// Marks the binding dirty and schedules a rebind, which only resets the flag to 0.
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
