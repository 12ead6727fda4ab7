package app.chart;

import android.support.v7.widget.LinearSnapHelper;

/**
 * Snaps the date list so that a whole day stands in the middle when a fling or drag ends; with
 * seven days in view that is the first visible day plus 3, the one the adapter highlights.
 */
public class DaySnapHelper extends LinearSnapHelper {
}
