/*
 * Binds a layout that holds only a root LinearLayout and a fragment_container FrameLayout, passing
 * both views to FrameAndLinearBinding. dirtyFlags, read and written under the instance lock,
 * tracks a pending rebind: invalidateAll sets it, and executeBindings clears it without touching
 * any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mirodex.qdfitpro.R;

/**
 * Binding of v2_activity_gps_sport: its root LinearLayout is slot 0 and its fragment_container FrameLayout slot 1.
 */
public class GpsSportContainerBinding extends FrameAndLinearBinding {
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.fragment_container, 1);
	}

	/**
	 * -1 sets all bits, so a new binding reports pending bindings even before invalidateAll runs.
	 */
	private long dirtyFlags = -1L;

	public GpsSportContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		// Two slots: the root plus the single id in sViewsWithIds.
		this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, sViewsWithIds));
	}

	private GpsSportContainerBinding(DataBindingComponent bindingComponent, View view,
			Object[] bindings) {
		super(bindingComponent, view, 0
				, (FrameLayout) bindings[1]
				, (LinearLayout) bindings[0]
		);
		// Clears the root's layout tag once mapping is done, then ties the binding to the root
		// view; invalidateAll runs last, after both fields are set.
		linearLayout.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1L;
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
		synchronized (this) {
			if (dirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0L;
		}
	}
}
