/*
 * Abstract data-binding holder that keeps final references to a RelativeLayout header, a
 * LinearLayout content panel and an XUI StatefulLayout. A subclass supplies the three views in
 * that order, together with the binding component, root and local field count.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xuexiang.xui.widget.statelayout.StatefulLayout;

abstract public class StatefulRelativeBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout headerPanel;

    @NonNull
    public final LinearLayout contentPanel;

    @NonNull
    public final StatefulLayout statefulLayout;

    protected StatefulRelativeBinding(Object _internalNonNullBindingComponent, View _root,
            int _localFieldCount, RelativeLayout headerPanel, LinearLayout contentPanel,
            StatefulLayout statefulLayout) {
        // A null component passes this cast, but a non-component object throws ClassCastException.
        // The three views then arrive by position, so the order of the subclass call decides which
        // field gets which view.
        super((android.databinding.DataBindingComponent) _internalNonNullBindingComponent, _root, _localFieldCount);
        this.headerPanel = headerPanel;
        this.contentPanel = contentPanel;
        this.statefulLayout = statefulLayout;
    }
}
