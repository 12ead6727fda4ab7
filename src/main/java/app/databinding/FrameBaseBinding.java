/*
 * Abstract base that holds one FrameLayout as frameContainer; FragmentContainerBinding passes it
 * the view from slot 1 of its mapped array.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

public abstract class FrameBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final FrameLayout frameContainer;

    protected FrameBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout frameContainer
    ) {
        // The component arrives as Object and is cast here, so a non-null object of another type
        // throws ClassCastException.
        super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
    }

}
