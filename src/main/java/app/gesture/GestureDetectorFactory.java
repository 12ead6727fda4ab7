/*
 * Builds a DefaultGestureDetector and attaches the listener before returning it, so it is ready
 * for onTouchEvent.
 */
package app.gesture;

import android.content.Context;

public final class GestureDetectorFactory {
    public static GestureDetector2 create(Context context, GestureListener listener){
        GestureDetector2 gestureDetector2;
        gestureDetector2 = new DefaultGestureDetector(context);
        gestureDetector2.setListener(listener);
        return gestureDetector2;
    }
}
