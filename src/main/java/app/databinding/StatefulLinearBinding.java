/*
 * Abstract data-binding holder that keeps final references to a LinearLayout and an XUI
 * StatefulLayout. A subclass supplies both views, along with the binding component, root and local
 * field count, through the protected constructor.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.xuexiang.xui.widget.statelayout.StatefulLayout;

abstract public class StatefulLinearBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootPanel;

    @NonNull
    public final StatefulLayout statefulLayout;

    protected StatefulLinearBinding(Object _internalNonNullBindingComponent, View _root,
            int _localFieldCount, LinearLayout rootPanel, StatefulLayout statefulLayout) {
        // A null component passes this cast; any other non-component object throws
        // ClassCastException before the fields are set.
        super((android.databinding.DataBindingComponent) _internalNonNullBindingComponent, _root, _localFieldCount);
        this.rootPanel = rootPanel;
        this.statefulLayout = statefulLayout;
    }
}
