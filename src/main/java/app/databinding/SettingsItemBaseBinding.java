/*
 * Holds thirteen public, final view references for a settings row layout: layouts, text views, a
 * divider and a switch. The constructor sets up ViewDataBinding first and then assigns each view
 * once, in parameter order. Every field is marked @NonNull, so the subclass that maps the layout
 * must supply a view for each parameter.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class SettingsItemBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.LinearLayout containerLayout;
    /**
     * labelText and valueText share a type, so only parameter position keeps them apart.
     */
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.LinearLayout leftLayout;
    @NonNull
    public final android.widget.LinearLayout rightLayout;
    @NonNull
    public final android.widget.LinearLayout itemLayout;
    /**
     * Typed as a plain View, so any view class from the layout fits.
     */
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final cn.ralravik.view.MySwitchButton switchButton;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView unitText;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.TextView hintText;

    /**
     * Parameters match the fields one to one by name and order; swapping two of the same type,
     * such as timeText and dateText, would still compile but bind the wrong views.
     */
    protected SettingsItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout containerLayout
            , android.widget.TextView labelText
            , android.widget.TextView valueText
            , android.widget.LinearLayout leftLayout
            , android.widget.LinearLayout rightLayout
            , android.widget.LinearLayout itemLayout
            , android.view.View divider
            , cn.ralravik.view.MySwitchButton switchButton
            , android.widget.TextView timeText
            , android.widget.TextView dateText
            , android.widget.TextView unitText
            , android.widget.TextView statusText
            , android.widget.TextView hintText
    ) {
        // The component parameter is an Object cast here, so a non-null object of another type
        // throws ClassCastException before any field is set.
        super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.itemLayout = itemLayout;
        this.divider = divider;
        this.switchButton = switchButton;
        this.timeText = timeText;
        this.dateText = dateText;
        this.unitText = unitText;
        this.statusText = statusText;
        // Fields are final, so these references cannot be swapped after construction.
        this.hintText = hintText;
    }

}
