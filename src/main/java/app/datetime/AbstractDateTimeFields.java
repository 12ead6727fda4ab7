package app.datetime;

import org.joda.time.lu4e28Li1LL_2;

/**
 * The date getters read the value at this instant's millis from its own chronology.
 */
public abstract class AbstractDateTimeFields extends AbstractInstant implements lu4e28Li1LL_2 {
    public int getYear() {
        return this.getChronology().iI丨LLL1().I1I(this.getMillis());
    }

    public int getMonthOfYear() {
        return this.getChronology().丨丨丨丨().I1I(this.getMillis());
    }

    public int getDayOfMonth() {
        return this.getChronology().L丨1l().I1I(this.getMillis());
    }

    protected AbstractDateTimeFields() {
    }
}
