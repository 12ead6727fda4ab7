/*
 * Reads the calendar year, month and day from the instant's milliseconds through the subclass's
 * chronology, so results follow that chronology's calendar and zone.
 */
package app.datetime;

import org.joda.time.ReadableDateTime;

public abstract class AbstractDateTimeFields extends AbstractInstant implements ReadableDateTime {
    public int getYear() {
        return this.getChronology().year().get(this.getMillis());
    }

    public int getMonthOfYear() {
        return this.getChronology().monthOfYear().get(this.getMillis());
    }

    public int getDayOfMonth() {
        return this.getChronology().dayOfMonth().get(this.getMillis());
    }

    protected AbstractDateTimeFields() {
    }
}
