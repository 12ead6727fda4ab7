package app.animation2;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.os.Build;

/**
 * A backport of the {@link android.animation.ObjectAnimator} behaviour
 * available in Lollipop and above.
 */
public class PathAnimator {
    /**
     * Animates a target object's {@code xPropName} and {@code yPropName} properties along a
     * {@link Path path}, using the platform on API 21 and above and a {@link LegacyPathAnimator}
     * that samples the path below that.
     *
     * @param target            the object whose properties are animated
     * @param xPropName         the attribute name of the target's x property
     * @param yPropName         the attribute name of the target's y property
     * @param path              the animation {@link Path path}
     */
    public static ObjectAnimator createPathAnimator(Object target, String xPropName, String yPropName, Path path) {
        // The path overload of ObjectAnimator.ofFloat exists only from API 21. Older devices get
        // keyframes sampled from the path.
        if (Build.VERSION.SDK_INT >= 21) {
            return PathAnimatorApi21.createPathAnimator(target, xPropName, yPropName, path);
        }
        return LegacyPathAnimator.createPathAnimator(target, xPropName, yPropName, path);
    }
}
