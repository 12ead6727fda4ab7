// Stand-in for MPAndroidChart's ViewPortHandler, written for this project: the zoom and scroll state
// of a chart. Its matrix works on the content width taken as 1: a scale of 2 shows half the x range,
// a translation of -0.5 starts the view one half content width into the data.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class ViewPortHandler {
    private final Matrix matrixTouch = new Matrix();
    private final float[] values = new float[9];
    private float minScaleX = 1f;
    private float maxScaleX = Float.MAX_VALUE;

    public Matrix getMatrixTouch() {
        return matrixTouch;
    }

    public void setMaximumScaleX(float xScale) {
        maxScaleX = Math.max(1f, xScale);
        limit();
    }

    public void setMinimumScaleX(float xScale) {
        minScaleX = Math.max(1f, xScale);
        limit();
    }

    public float getScaleX() {
        limit();
        return values[Matrix.MSCALE_X];
    }

    public float getTransX() {
        limit();
        return values[Matrix.MTRANS_X];
    }

    /** Scales x around the point at fraction pivot of the content width. */
    public void zoom(float scaleX, float pivot) {
        matrixTouch.postScale(scaleX, 1f, pivot, 0f);
        limit();
    }

    /** Moves the view by dx content widths (negative: towards larger x). */
    public void translate(float dx) {
        matrixTouch.postTranslate(dx, 0f);
        limit();
    }

    /** Keeps the scale within its limits and the view within the data. */
    private void limit() {
        matrixTouch.getValues(values);
        float scale = Math.min(Math.max(values[Matrix.MSCALE_X], minScaleX), maxScaleX);
        float trans = Math.min(Math.max(values[Matrix.MTRANS_X], 1f - scale), 0f);
        values[Matrix.MSCALE_X] = scale;
        values[Matrix.MTRANS_X] = trans;
        values[Matrix.MSCALE_Y] = 1f;
        values[Matrix.MTRANS_Y] = 0f;
        matrixTouch.setValues(values);
    }
}
