/*
 * Binds a layout whose root RelativeLayout holds a tv_number DinFontTextView. The text view goes
 * to DinTextBinding and the root is kept here. dirtyFlags, guarded by the instance lock, tracks a
 * pending rebind that executeBindings clears without writing to any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ralravik.view.DinFontTextView;

import com.mirodex.qdfitpro.R;

public class NumberItemBinding extends DinTextBinding {

	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.tv_number, 1);
	}

	/**
	 * The superclass takes only the text view, so the root from slot 0 is held privately for the
	 * tag clearing done in the constructor.
	 */
	@NonNull
	private final RelativeLayout rootLayout;

	/**
	 * All bits are set at first, so the binding reports pending work before invalidateAll sets the
	 * value to 1.
	 */
	private long dirtyFlags = -1L;

	public NumberItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		// Two slots: the root at 0 and tv_number at 1.
		this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, sViewsWithIds));
	}

	private NumberItemBinding(DataBindingComponent bindingComponent, View view,
			Object[] bindings) {
		super(bindingComponent, view, 0
				, (DinFontTextView) bindings[1]
		);
		rootLayout = (RelativeLayout) bindings[0];
		rootLayout.setTag(null);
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
