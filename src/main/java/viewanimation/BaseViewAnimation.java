package viewanimation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * A view animation: a subclass puts its animators for the target into animatorSet, which runs
 * for duration milliseconds.
 */
public abstract class BaseViewAnimation {

    protected long duration;

    protected AnimatorSet animatorSet = new AnimatorSet();

    public abstract void setupAnimation(View target);
}
