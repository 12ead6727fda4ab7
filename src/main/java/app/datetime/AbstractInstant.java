/*
 * Supplies comparison, equality, hashing, ISO text output and conversions for an instant whose
 * subclass provides only getMillis and getChronology. Ordering looks at milliseconds alone, while
 * equality also needs equal chronologies, so two instants can compare as 0 yet not be equal.
 */
package app.datetime;

import org.joda.convert.ToString;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.Instant;
import org.joda.time.MutableDateTime;
import org.joda.time.ReadableInstant;

import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.field.FieldUtils;

public abstract class AbstractInstant implements ReadableInstant {
    public DateTimeZone getZone() {
        return this.getChronology().getZone();
    }

    @Override
    public int compareTo(ReadableInstant instant) {
        if (this == instant) {
            return 0;
        }
        long otherMillis = instant.getMillis();
        long millis = this.getMillis();
        if (millis == otherMillis) {
            return 0;
        }
        // Compares the longs instead of subtracting them, so instants far apart cannot overflow
        // the int result.
        return millis < otherMillis ? -1 : 1;
    }

    @Override
    public boolean isBefore(ReadableInstant instant) {
        // DateTimeUtils.getInstantMillis treats a null argument as the current time, so
        // isBefore(null) tests against now.
        return this.isBeforeMillis(DateTimeUtils.getInstantMillis(instant));
    }

    public boolean isBeforeMillis(long millis) {
        return this.getMillis() < millis;
    }

    @Override
    public boolean equals(Object instant) {
        if (this == instant) {
            return true;
        } else if (!(instant instanceof ReadableInstant)) {
            return false;
        } else {
            ReadableInstant other = (ReadableInstant)instant;
            return this.getMillis() == other.getMillis() && FieldUtils.equals(this.getChronology(), other.getChronology());
        }
    }

    @Override
    public int hashCode() {
        long millis = this.getMillis();
        // Folds the high 32 bits into the low ones, as Long.hashCode does, then adds the
        // chronology hash, so instants that are equal under equals hash alike.
        return (int)(millis ^ millis >>> 32) + this.getChronology().hashCode();
    }

    @Override
    @ToString
    public String toString() {
        return ISODateTimeFormat.dateTime().print(this);
    }

    public MutableDateTime toMutableDateTime() {
        // The copy keeps the millis and zone but uses the library's default ISO chronology in that
        // zone, not necessarily this instant's chronology.
        return new MutableDateTime(this.getMillis(), this.getZone());
    }

    public DateTime toDateTime() {
        return new DateTime(this.getMillis(), this.getZone());
    }

    @Override
    public Instant toInstant() {
        // An Instant keeps only the milliseconds and drops the chronology and zone.
        return new Instant(this.getMillis());
    }

    protected AbstractInstant() {
    }
}
