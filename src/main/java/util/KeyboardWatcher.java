/*
 * Detects the soft keyboard appearing and disappearing by comparing a view's size along one axis
 * with the visible window frame on every global layout pass. watch registers the instance with the
 * view's ViewTreeObserver. A listener set afterwards gets a callback only when the shown or hidden
 * state flips. With no listener the state is still tracked, but nothing is reported.
 */
package util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final int HORIZONTAL = 2;
    private static final int VERTICAL = 1;
    private KeyboardListener listener;
    private boolean keyboardShown = false;
    private View watchedView;
    /**
     * Matched against VERTICAL and HORIZONTAL; any other value leaves the computed hidden extent
     * at 0.
     */
    private int axis;
    private Rect visibleFrame;

    public KeyboardWatcher(View watchedView, int axis) {
        this.watchedView = watchedView;
        this.axis = axis;
        this.visibleFrame = new Rect();
    }

    public static KeyboardWatcher watch(View watchedView, int axis) {
        KeyboardWatcher watcher = new KeyboardWatcher(watchedView, axis);

        ViewTreeObserver observer = watchedView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(watcher);

        return watcher;
    }

    @Override
    public void onGlobalLayout() {
        // The frame object is reused across layouts, so it is cleared before being filled again.
        this.visibleFrame.setEmpty();

        this.watchedView.getWindowVisibleDisplayFrame(this.visibleFrame);

        int keyboardHeight = 0;
        switch (axis) {
            case KeyboardWatcher.VERTICAL:
                // Hidden extent: a view height of 2000 with a visible frame from 0 to 1200 gives
                // 800.
                keyboardHeight = this.watchedView.getHeight() - (visibleFrame.bottom - visibleFrame.top);
                break;

            case KeyboardWatcher.HORIZONTAL:
                keyboardHeight = this.watchedView.getWidth() - (visibleFrame.right - visibleFrame.left);
                break;
        }

        // Navigation Bar
        int navigationBarHeight = 0;
        boolean hasNavBar = ScreenUtil.hasNavigationBar(watchedView.getContext());
        if (hasNavBar) {
            navigationBarHeight = ScreenUtil.getNavigationBarHeight(watchedView.getContext());
        }

        // A hidden extent no taller than the navigation bar is the bar itself, not a keyboard.
        if (keyboardHeight <= navigationBarHeight) {
            // A hide callback fires only on the shown-to-hidden transition, not on every layout
            // while hidden.
            if (this.keyboardShown) {
                if (this.listener != null) {
                    this.listener.onKeyboardHidden(this.axis);
                }
            }
            this.keyboardShown = false;
        } else {
            // Reported once per transition: while the keyboard stays shown, later size changes
            // produce no further callback.
            if (!this.keyboardShown && this.listener != null) {
                this.listener.onKeyboardShown(this.axis, keyboardHeight);
            }
            keyboardShown = true;
        }
    }

    public static KeyboardWatcher watchActivity(Activity activity, int axis) {
        // android.R.id.content is the activity's content root, so the watched size is that of the
        // laid-out content.
        View watchView = activity.findViewById(android.R.id.content);
        return watch(watchView, axis);
    }

    public static KeyboardWatcher watchActivityDefault(Activity activity) {
        return watchActivity(activity, VERTICAL);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardShown(int axis, int keyboardSize);

        void onKeyboardHidden(int axis);
    }
}
