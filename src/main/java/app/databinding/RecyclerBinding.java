/*
 * Abstract data-binding holder that keeps final references to a header view and a RecyclerView. A
 * subclass finds both views and passes them in with the binding component, root and local field
 * count.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

abstract public class RecyclerBinding extends ViewDataBinding {
    @NonNull
    public final View headerView;

    @NonNull
    public final RecyclerView recyclerView;

    protected RecyclerBinding(Object _internalNonNullBindingComponent, View _root,
            int _localFieldCount, View headerView, RecyclerView recyclerView) {
        // A null component passes this cast; a non-component object throws ClassCastException.
        super((android.databinding.DataBindingComponent) _internalNonNullBindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.recyclerView = recyclerView;
    }
}
