/*
 * Abstract base that exposes one FrameLayout as frameContainer; SimpleFrameBinding gives it slot
 * 0, so there the container is the layout root itself.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

public abstract class FrameContentBinding extends ViewDataBinding {
    // views
    @NonNull
    public final FrameLayout frameContainer;

    protected FrameContentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout frameContainer
    ) {
        // Casts the Object component before ViewDataBinding gets it; any non-null value of another
        // type fails the cast.
        super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
    }

}
