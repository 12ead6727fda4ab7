/*
 * Binds a scanning screen whose ids name a radar view, three device icons and names, a pair area
 * and a cancel button, and hands them to the parent class as typed references. mapBindings fills a
 * thirteen-slot array by id. The private constructor casts each slot into the parent, then stores
 * the binding on the root and schedules the first rebind. With no variables or observed fields, a
 * rebind only clears the dirty flag.
 */
package app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mirodex.qdfitpro.R;

public class ScanDeviceBinding extends HomeRadarBinding  {

	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.stateDescription, 1);
		sViewsWithIds.put(R.id.scanLayout, 2);
		sViewsWithIds.put(R.id.radarView, 3);
		sViewsWithIds.put(R.id.centerIcon, 4);
		sViewsWithIds.put(R.id.deviceIcon1, 5);
		sViewsWithIds.put(R.id.deviceIcon2, 6);
		sViewsWithIds.put(R.id.deviceIcon3, 7);
		sViewsWithIds.put(R.id.deviceName1, 8);
		sViewsWithIds.put(R.id.deviceName2, 9);
		sViewsWithIds.put(R.id.deviceName3, 10);
		sViewsWithIds.put(R.id.pairLayout, 11);
		sViewsWithIds.put(R.id.cancelButton, 12);
	}
	private long mDirtyFlags = -1L;
	// views
	@NonNull
	private final android.widget.LinearLayout rootLayout;

	public ScanDeviceBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
	}
	private ScanDeviceBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the parent constructor's parameter order, not slot order. For example,
		// cancelButton maps to slot 12 yet goes first, cast to TextView. A view whose class does
		// not match its cast throws ClassCastException here.
		super(bindingComponent, root, 0
			, (android.widget.TextView) bindings[12]
			, (android.widget.ImageView) bindings[4]
			, (android.widget.ImageView) bindings[5]
			, (android.widget.ImageView) bindings[6]
			, (android.widget.ImageView) bindings[7]
			, (android.widget.TextView) bindings[8]
			, (android.widget.TextView) bindings[9]
			, (android.widget.TextView) bindings[10]
			, (android.widget.FrameLayout) bindings[11]
			, (cn.ralravik.view.RadarDiffuseView) bindings[3]
			, (android.support.constraint.ConstraintLayout) bindings[2]
			, (android.widget.TextView) bindings[1]
			);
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
