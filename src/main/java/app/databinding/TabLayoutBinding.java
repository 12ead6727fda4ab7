/*
 * Abstract data-binding holder that keeps final references to a FrameLayout container and a
 * design-library TabLayout. A subclass supplies both views with the binding component, root and
 * local field count.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

abstract public class TabLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout tabContainer;

    @NonNull
    public final TabLayout tabLayout;

    protected TabLayoutBinding(Object _internalNonNullBindingComponent, View _root,
            int _localFieldCount, FrameLayout tabContainer, TabLayout tabLayout) {
        // A null component passes this cast; a non-component object throws ClassCastException.
        super((android.databinding.DataBindingComponent) _internalNonNullBindingComponent, _root, _localFieldCount);
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
    }
}
