// Stand-in for MPAndroidChart's Easing, written for this project: only the easing the code uses.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /** How an animation's phase runs from 0 to 1 over its duration. */
    public enum EasingOption implements TimeInterpolator {
        Linear {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        }
    }
}
