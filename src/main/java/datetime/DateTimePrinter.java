/*
 * Contract for printers that append either an instant, with its chronology, offset, zone and
 * locale, or a partial to a StringBuffer, and that estimate the printed length.
 */
package datetime;

import java.util.Locale;

import org.joda.time.DateTimeZone;
import org.joda.time.Chronology;
import org.joda.time.ReadablePartial;

public interface DateTimePrinter {

    void printTo(StringBuffer buffer, long instant, Chronology chronology, int offset, DateTimeZone zone, Locale locale);

    void printPartial(StringBuffer buffer, ReadablePartial partial, Locale locale);

    int estimatePrintedLength();
}
