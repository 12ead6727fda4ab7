package app.animation;

import android.view.animation.Animation;

/**
 * Empty start and repeat callbacks; subclasses implement onAnimationEnd.
 */
public abstract class AnimationAdapter implements Animation.AnimationListener {

    /**
     * Subclasses may override; the default ignores the callback.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
