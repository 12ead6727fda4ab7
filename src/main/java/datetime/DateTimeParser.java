/*
 * Contract for parsers that read text starting at a position into a DateTimeParserBucket.
 */
package datetime;

public interface DateTimeParser {

    int parseInto(DateTimeParserBucket parseBucket, String text, int position);

    int estimateParsedLength();
}
