/*
 * Holds typed references to one FrameLayout and one LinearLayout of a layout. A subclass sets both
 * once through the protected constructor, after ViewDataBinding has received the component, root
 * and field count.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class FrameAndLinearBinding extends ViewDataBinding {

	@NonNull
	public final FrameLayout frameLayout;

	@NonNull
	public final LinearLayout linearLayout;

	protected FrameAndLinearBinding(Object bindingComponent, View root, int localFieldCount,
			FrameLayout frameLayout, LinearLayout linearLayout) {
		super((android.databinding.DataBindingComponent) bindingComponent, root, localFieldCount);
		this.frameLayout = frameLayout;
		this.linearLayout = linearLayout;
	}
}
