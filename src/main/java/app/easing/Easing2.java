package app.easing;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Subclasses supply accelerating and decelerating curves for t between 0 and 1.
 */
public abstract class Easing2 {

    public static final Easing2 ACCELERATE_DECELERATE = new AccelerateDecelerateEasing();
    public static final Easing2 LINEAR = new LinearEasing();

    /**
     * Returns an easing function corresponding to the given id
     *
     * @param id the id the easing function; must be 0 or 1
     * @return easing function corresponding to {@code id}
     */
    public static Easing2 fromId(int id) {
        // Ids 0 and 1 return shared instances; any other id throws.
        switch (id) {
            case 0:
                return ACCELERATE_DECELERATE;
            case 1:
                return LINEAR;
            default:
                throw new IllegalArgumentException("Unknown id: " + id);
        }
    }

    /**
     * Returns the accelerating curve's value for {@code t}.
     *
     * @param t value between 0 and 1
     */
    public abstract float accelerate(float t);
    /**
     * Returns the decelerating curve's value for t between 0 and 1.
     */
    public abstract float decelerate(float t);


    /**
     * Returns a value for the derivative of the easing function at {@code v}.
     *
     * @return the derivative of the easing function at {@code v}.
     * Defaults to {@code 1}.
     */
    public float derivative(float v) {
        // 1 fits LinearEasing, whose two curves both equal t.
        return 1.0f;
    }

    public static class LinearEasing extends Easing2 {


        @Override
        public float accelerate(float t) {
            return t;
        }

        @Override
        public float decelerate(float t) {
            return t;
        }
    }

    public static class AccelerateDecelerateEasing extends Easing2 {
        private final Interpolator accelerator;
        private final Interpolator decelerator;

        public AccelerateDecelerateEasing() {
            // Both curves use factor 3.
            this(3f);
        }

        public AccelerateDecelerateEasing(float factor) {
            // Both interpolators share one factor; with 3, accelerate(0.5) is 0.5^6 = 0.015625 and
            // decelerate(0.5) is 0.984375.
            accelerator = new AccelerateInterpolator(factor);
            decelerator = new DecelerateInterpolator(factor);
        }

        @Override
        public float derivative(float t) {
            // Decelerate never falls below accelerate, so the result lies between 0.5 and 1; it is
            // 1 at t = 0 and t = 1, and at t = 0.5 it is 1 / 1.96875 ≈ 0.508.
            return 1.0f / (1.0f - accelerate(t) + decelerate(t));
        }

        @Override
        public float accelerate(float t) {
            return accelerator.getInterpolation(t);
        }

        @Override
        public float decelerate(float t) {
            return decelerator.getInterpolation(t);
        }


    }
}
