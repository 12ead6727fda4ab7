package behavior;

import android.view.ViewGroup;

/**
 * The layout that hosts a ScrollBehavior: attach moves the content into a wrapper inside it.
 */
public interface BehaviorHost {

    Container getHostContainer();

    interface Container {
        /** The host layout, the content's parent. */
        ViewGroup getLayout();
    }
}
