/*
 * Calendar event whose only data is the colour it gives the calendar library.
 */
package event;

import com.p_v.flexiblecalendar.entity.Event;

public class CalendarEvent implements Event {
    private int color;

    public CalendarEvent(int color) { this.color = color; }

    @Override
    public int getColor() { return color; }
}
