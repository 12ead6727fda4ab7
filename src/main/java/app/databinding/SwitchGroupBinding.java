/*
 * Abstract data-binding holder that keeps final references to four XUI SwitchButton views and a
 * divider view. A subclass passes them in, together with the binding component, root and local
 * field count.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

abstract public class SwitchGroupBinding extends ViewDataBinding {
    /**
     * All four switches share one type, so in the constructor only argument position tells
     * switchFirst from switchFourth. The divider parameter sits between the third and fourth
     * switches.
     */
    @NonNull
    public final SwitchButton switchFirst;

    @NonNull
    public final SwitchButton switchSecond;

    @NonNull
    public final SwitchButton switchThird;

    @NonNull
    public final View divider;

    @NonNull
    public final SwitchButton switchFourth;

    protected SwitchGroupBinding(Object _internalNonNullBindingComponent, View _root,
            int _localFieldCount, SwitchButton switchFirst, SwitchButton switchSecond,
            SwitchButton switchThird, View divider, SwitchButton switchFourth) {
        // A null component passes this cast; a non-component object throws ClassCastException.
        super((android.databinding.DataBindingComponent) _internalNonNullBindingComponent, _root, _localFieldCount);
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.switchThird = switchThird;
        this.divider = divider;
        this.switchFourth = switchFourth;
    }
}
