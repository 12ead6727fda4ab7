// Stand-in for MPAndroidChart's ChartTouchListener, written for this project: turns touches on a
// chart with axes into taps (highlight), double taps (zoom in), long presses, drags (scroll) and
// two-finger pinches (x zoom), as the chart's flags allow, and tells its OnChartGestureListener.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.BarLineChartBase;

/**
 * Tells a long press only on release, while MPAndroidChart reports it as soon as the finger has
 * been held long enough. Pinches and drags here change only x. No fling is detected, so
 * onChartFling is never called. onTouch returns true for every event.
 */
public class ChartTouchListener implements View.OnTouchListener {

    /** The gesture a touch turned out to be. */
    public enum ChartGesture {
        NONE, DRAG, PINCH_ZOOM, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS
    }

    private final BarLineChartBase<?> chart;
    private final int touchSlop;
    private ChartGesture lastGesture = ChartGesture.NONE;
    private float startX;
    private float startY;
    private float lastX;
    private float startSpacing;
    private float lastScale;
    private long lastTapTime = -1;

    public ChartTouchListener(BarLineChartBase<?> chart) {
        this.chart = chart;
        touchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        OnChartGestureListener l = chart.getOnChartGestureListener();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = lastX = e.getX();
                startY = e.getY();
                lastGesture = ChartGesture.NONE;
                if (l != null) {
                    l.onChartGestureStart(e, lastGesture);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (e.getPointerCount() == 2 && (chart.isScaleXEnabled() || chart.isPinchZoomEnabled())) {
                    startSpacing = Math.max(1f, Math.abs(e.getX(0) - e.getX(1)));
                    lastScale = 1f;
                    lastGesture = ChartGesture.PINCH_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastGesture == ChartGesture.PINCH_ZOOM) {
                    if (e.getPointerCount() < 2) {
                        break;
                    }
                    float scale = Math.max(1f, Math.abs(e.getX(0) - e.getX(1))) / startSpacing;
                    chart.zoom(scale / lastScale, 1f, (e.getX(0) + e.getX(1)) / 2f, 0f);
                    lastScale = scale;
                    if (l != null) {
                        l.onChartScale(e, scale, 1f);
                    }
                } else if (lastGesture == ChartGesture.DRAG || Math.abs(e.getX() - startX) > touchSlop) {
                    lastGesture = ChartGesture.DRAG;
                    if (chart.isDragEnabled()) {
                        chart.translate(e.getX() - lastX);
                    }
                    lastX = e.getX();
                    if (l != null) {
                        l.onChartTranslate(e, e.getX() - startX, e.getY() - startY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (lastGesture == ChartGesture.NONE) {
                    if (e.getEventTime() - e.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                        lastGesture = ChartGesture.LONG_PRESS;
                        if (l != null) {
                            l.onChartLongPressed(e);
                        }
                    } else if (lastTapTime >= 0 && e.getDownTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        lastGesture = ChartGesture.DOUBLE_TAP;
                        if (chart.isDoubleTapToZoomEnabled() && chart.isScaleXEnabled()) {
                            chart.zoom(1.4f, 1.4f, e.getX(), e.getY());
                        }
                        if (l != null) {
                            l.onChartDoubleTapped(e);
                        }
                    } else {
                        lastGesture = ChartGesture.SINGLE_TAP;
                        chart.highlightTouch(e.getX());
                        if (l != null) {
                            l.onChartSingleTapped(e);
                        }
                    }
                    lastTapTime = e.getEventTime();
                }
                if (l != null) {
                    l.onChartGestureEnd(e, lastGesture);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (l != null) {
                    l.onChartGestureEnd(e, lastGesture);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
