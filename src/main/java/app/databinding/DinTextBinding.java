/*
 * Holds one typed reference to a DinFontTextView, passed in by a subclass. The constructor casts
 * the component argument to DataBindingComponent, so a non-null object of another type throws
 * ClassCastException.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import cn.ralravik.view.DinFontTextView;

public abstract class DinTextBinding extends ViewDataBinding {

	@NonNull
	public final DinFontTextView dinTextView;

	protected DinTextBinding(Object bindingComponent, View root, int localFieldCount,
			DinFontTextView dinTextView) {
		super((android.databinding.DataBindingComponent) bindingComponent, root, localFieldCount);
		this.dinTextView = dinTextView;
	}
}
