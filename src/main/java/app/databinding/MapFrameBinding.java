/*
 * Abstract base that keeps one MapLayout as mapView, assigned once after ViewDataBinding has been
 * set up with the component, root and local field count.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class MapFrameBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.talsaro.v2.gps.map.MapLayout mapView;

    protected MapFrameBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.talsaro.v2.gps.map.MapLayout mapView
    ) {
        // Casts the Object component, so a non-null value that is not a DataBindingComponent
        // throws.
        super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.mapView = mapView;
    }

}
