/*
 * Scales a target view from normal size up to 1.5 times on both axes together, with the inherited
 * duration set to 200.
 */
package app.anim;

import android.view.View;

import propertyanimation.PropertyAnimators;
import viewanimation.BaseViewAnimation;

public class ScaleAnimator extends BaseViewAnimation {
    public ScaleAnimator() {
        duration = 200L;
    }

    @Override
    public void setupAnimation(View target) {
        animatorSet.playTogether(PropertyAnimators.ofFloat(target, "scaleX", 1.0F, 1.5F),
                PropertyAnimators.ofFloat(target, "scaleY", 1.0F, 1.5F));
    }
}
