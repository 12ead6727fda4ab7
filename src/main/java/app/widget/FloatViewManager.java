/*
 * Keeps one process-wide FloatView reference and the WindowManager used to take it off the screen.
 * getInstance creates the manager on the first call and keeps that first Context. createFloatView
 * builds the view once, and removeFloatView detaches it and drops it so the next create builds a
 * fresh one.
 */
package app.widget;

import android.content.Context;
import android.view.WindowManager;

import com.mirodex.qdfitpro.widget.FloatView;

public class FloatViewManager {
    private static FloatViewManager instance;
    private Context context;
    private FloatView floatView;
    private WindowManager windowManager;

    private WindowManager getWindowManager() {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public static FloatViewManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatViewManager(context);
        }
        return instance;
    }

    private FloatViewManager(Context context) {
        this.context = context;
    }

    public void createFloatView(Context context) {
        getWindowManager();
        if (floatView == null) {
            floatView = new FloatView(context);
        }
    }

    public void removeFloatView() {
        if (floatView != null) {
            getWindowManager().removeView(floatView);
            floatView = null;
        }
    }

    /**
     * Reports whether a FloatView object is held, not whether it is attached to a window.
     */
    public boolean isShowing() {
        return floatView != null;
    }
}
