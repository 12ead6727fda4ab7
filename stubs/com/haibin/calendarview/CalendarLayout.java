/*
 * Stand-in for the haibin CalendarLayout, written for this project: a vertical LinearLayout that
 * holds the CalendarView and the content below it. It does not fold the month to a week.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
