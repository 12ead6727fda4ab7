/*
 * Binds a layout made of a root LinearLayout, a StatefulLayout and a container RelativeLayout, and
 * passes all three to StatefulRelativeBinding. dirtyFlags, guarded by the instance lock, tracks a
 * pending rebind: invalidateAll sets it, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.mirodex.qdfitpro.R;

public class StatefulBinding extends StatefulRelativeBinding {

	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.mLlStateful, 1);
		// The container id comes from a different R class but shares this slot table; the slot
		// number, not where the id comes from, decides which array entry the view fills.
		sViewsWithIds.put(com.mirodex.common.R.id.container, 2);
	}

	private long dirtyFlags = -1L;

	public StatefulBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		// Three slots: the root at 0, mLlStateful at 1 and container at 2.
		this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
	}

	private StatefulBinding(DataBindingComponent bindingComponent, View view,
			Object[] bindings) {
		// Arguments follow the superclass order, not slot order: the container from slot 2 comes
		// first, the root from slot 0 second and the StatefulLayout from slot 1 last.
		super(bindingComponent, view, 0
				, (RelativeLayout) bindings[2]
				, (LinearLayout) bindings[0]
				, (StatefulLayout) bindings[1]
		);
		contentPanel.setTag(null);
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
