/*
 * Abstract base that holds three view references, a RelativeLayout, a LinearLayout and a support
 * Toolbar, each assigned once after ViewDataBinding has been initialised.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.RelativeLayout relativeRoot;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    /**
     * Parameters map to fields by position, so a subclass must pass the views in this exact order.
     */
    protected ToolbarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout relativeRoot
            , android.widget.LinearLayout contentLayout
            , android.support.v7.widget.Toolbar toolbar
    ) {
        // The Object component is cast before use; a non-null value of another type throws
        // ClassCastException.
        super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.relativeRoot = relativeRoot;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }

}
