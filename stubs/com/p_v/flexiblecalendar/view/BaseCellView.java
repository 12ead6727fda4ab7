/*
 * Stand-in for FlexibleCalendar's BaseCellView (com.p_v.flexiblecalendar.view), written for this
 * project: the TextView that shows one day, and the cell types FlexibleCalendarView passes to
 * CalendarView.getCellView. Subclasses draw the day's events.
 */
package com.p_v.flexiblecalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.p_v.flexiblecalendar.entity.Event;

import java.util.List;

public class BaseCellView extends TextView {

    public static final int TODAY = 0;
    public static final int SELECTED = 1;
    public static final int REGULAR = 2;
    public static final int SELECTED_TODAY = 4;
    public static final int OUTSIDE_MONTH = 5;

    public BaseCellView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public BaseCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public BaseCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    /** The events of the shown day; the base cell does not draw them. */
    public void setEvents(List<? extends Event> events) {
    }
}
