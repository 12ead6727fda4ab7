/*
 * Samples the path at 201 evenly spaced distances into parallel x and y arrays, then builds an
 * ObjectAnimator with two float PropertyValuesHolders keyed on those arrays. Each sample becomes
 * one keyframe, so the two properties follow the path only as closely as 200 equal steps allow.
 */
package app.animation2;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.annotation.Size;

/**
 * A backport of the {@link android.animation.ObjectAnimator} behaviour
 * available in Lollipop and above.
 */
class LegacyPathAnimator {

    private static void fillPathPoints(Path path,
                                       @Size(201) float[] xPoints,
                                       @Size(201) float[] yPoints) {
        // With forceClosed false the path is measured as drawn, and this PathMeasure covers only
        // its first contour.
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float pathLength = pathMeasure.getLength();
        float[] points = new float[2];
        for (int i = 0; i < 201; i++) {
            // i runs from 0 to 200, so the first sample is at distance 0 and the last is at the
            // full length; for a length of 400 each step is 2, and i = 100 lands at 200.
            float distance = i * pathLength / 200f;
            pathMeasure.getPosTan(distance, points, null);
            xPoints[i] = points[0];
            yPoints[i] = points[1];
        }
    }

    public static ObjectAnimator createPathAnimator(Object target,
                                                    String xPropName, String yPropName, Path path) {
        float[] xPoints = new float[201];
        float[] yPoints = new float[201];
        fillPathPoints(path, xPoints, yPoints);
        return ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofFloat(xPropName, xPoints),
                PropertyValuesHolder.ofFloat(yPropName, yPoints));
    }
}
