/*
 * Hands the path straight to the platform's API 21 ObjectAnimator.ofFloat overload, which drives
 * both named properties from the path's coordinates; callers must check the version first.
 */
package app.animation2;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Path;

@TargetApi(21)
/* package */ class PathAnimatorApi21 {
    public static ObjectAnimator createPathAnimator(Object target,
                                                    String xPropName, String yPropName, Path path) {
        return ObjectAnimator.ofFloat(target, xPropName, yPropName, path);
    }
}
