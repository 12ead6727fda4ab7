package datetime;

import java.util.Locale;

import org.joda.time.DateTimeZone;
import org.joda.time.IL1Iii_2;
import org.joda.time.u4e28il_2;

/**
 * Writes an instant or a partial into a StringBuffer. estimatePrintedLength is a size hint.
 */
public interface DateTimePrinter {

    void printTo(StringBuffer buffer, long instant, IL1Iii_2 chronology, int offset, DateTimeZone zone, Locale locale);

    void printPartial(StringBuffer buffer, u4e28il_2 partial, Locale locale);

    int estimatePrintedLength();
}
