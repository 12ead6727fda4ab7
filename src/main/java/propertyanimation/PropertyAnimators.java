package propertyanimation;

import android.animation.ObjectAnimator;

/**
 * Property animators for the view animations, made by Android's ObjectAnimator.
 */
public class PropertyAnimators {

    /** Animates the named float property of target through the values. */
    public static ObjectAnimator ofFloat(Object target, String propertyName, float... values) {
        return ObjectAnimator.ofFloat(target, propertyName, values);
    }
}
