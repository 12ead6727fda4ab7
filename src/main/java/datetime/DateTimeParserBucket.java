/*
 * Collects field values parsed from text and turns them into a UTC millisecond instant. Parsers
 * call saveField for each value and may set a zone or offset. parseMillis then sorts the fields
 * from largest to smallest unit, applies them in turn to a base local instant in a UTC chronology,
 * and converts the result to UTC using the offset or zone. saveState and restoreState let a parser
 * snapshot the fields, zone and offset before trying an alternative and roll back if it fails. The
 * field array is shared between snapshot and bucket until a write forces a copy.
 */
package datetime;

import java.util.Arrays;
import java.util.Locale;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DateTimeZone;
import org.joda.time.DurationFieldType;
import org.joda.time.DateTimeUtils;
import org.joda.time.Chronology;
import org.joda.time.DateTimeField;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.IllegalInstantException;
import org.joda.time.DurationField;

public class DateTimeParserBucket {

    /**
     * Base local instant that the fields are applied on top of; any field that was not parsed
     * keeps its value from here.
     */
    private final long millis;
    private final Chronology chronology;
    private final Locale locale;
    private final Integer pivotYear;
    private final int defaultYear;
    private DateTimeZone zone;
    private Integer offset;
    private SavedField[] savedFields;
    /**
     * Number of used slots in savedFields; slots at or beyond this index are ignored.
     */
    private int savedFieldCount;
    /**
     * True when savedFields may be the same array that a SavedState holds, so the array is copied
     * before any write or in-place sort.
     */
    private boolean savedFieldsShared;
    /**
     * Cached snapshot, cleared by every change, so saveState builds a new one only after something
     * has changed.
     */
    private Object savedState;

    public DateTimeParserBucket(long instantLocal, Chronology chrono, Locale locale, Integer pivotYear, int defaultYear) {
        super();
        this.savedFields = new SavedField[8];
        Chronology base = DateTimeUtils.getChronology(chrono);
        this.millis = instantLocal;
        this.zone = base.getZone();
        // Fields are applied in UTC so that zone transitions cannot disturb them; the original
        // zone is kept separately and applied once, at the end of parseMillis.
        this.chronology = base.withUTC();
        this.locale = (locale == null ? Locale.getDefault() : locale);
        this.pivotYear = pivotYear;
        this.defaultYear = defaultYear;
    }

    public void setZone(DateTimeZone zone) {
        // Clearing the cached snapshot makes the next saveState capture the new zone; setOffset
        // does the same for the offset.
        this.savedState = null;
        this.zone = zone;
    }

    public Integer getPivotYear() {
        return this.pivotYear;
    }

    public void setOffset(Integer offset) {
        this.savedState = null;
        this.offset = offset;
    }

    public Locale getLocale() {
        return this.locale;
    }

    public Chronology getChronology() {
        return this.chronology;
    }

    public Object saveState() {
        // Repeated calls with no change in between return the same object.
        if (this.savedState == null) {
            this.savedState = new SavedState();
        }
        return this.savedState;
    }

    public boolean restoreState(Object savedState) {
        // Only snapshots made by this bucket restore successfully; anything else, including null,
        // returns false and changes nothing.
        if (savedState instanceof SavedState && ((SavedState) savedState).restore(this)) {
            this.savedState = savedState;
            return true;
        }
        return false;
    }

    public long parseMillis(boolean querying, String text) {
        SavedField[] savedFields = this.savedFields;
        int count = this.savedFieldCount;
        if (this.savedFieldsShared) {
            // The sort works in place, so a shared array is cloned first to leave the snapshot's
            // order untouched.
            this.savedFields = savedFields = this.savedFields.clone();
            this.savedFieldsShared = false;
        }
        sortSavedFields(savedFields, count);
        if (count > 0) {
            // If the largest saved field lies between the two duration ranges, add the default year and parse again
            DurationField months = DurationFieldType.months().getField(this.chronology);
            DurationField days = DurationFieldType.days().getField(this.chronology);
            DurationField first = savedFields[0].field.getDurationField();
            // Because the order is reversed, these tests pass when the largest field's unit lies
            // between days and months inclusive, for example when only month-of-year and
            // day-of-month were parsed. The added year sorts first, so the recursive call does not
            // take this branch again.
            if (compareDurations(first, months) >= 0 && compareDurations(first, days) <= 0) {
                this.saveField(DateTimeFieldType.year(), this.defaultYear);
                return this.parseMillis(querying, text);
            }
        }
        long instant = this.millis;
        try {
            // Each field overwrites its part of the running instant, largest unit first: year,
            // then month, then day.
            for (int i = 0; i < count; ++i) {
                instant = savedFields[i].computeMillis(instant, querying);
            }
            // When querying, the first pass floors after every field; this second pass reapplies
            // them all and floors only after the last, smallest field.
            if (querying) {
                for (int i = 0; i < count; ++i) {
                    instant = savedFields[i].computeMillis(instant, i == count - 1);
                }
            }
        } catch (IllegalFieldValueException e) {
            // Adds the input text to the message and rethrows the same exception.
            if (text != null) {
                e.prependMessage("Cannot parse \"" + text + '\"');
            }
            throw e;
        }
        if (this.offset != null) {
            // An explicit offset takes precedence over the zone. Subtracting converts local time
            // to UTC, so local 12:00 with an offset of +2h becomes 10:00 UTC.
            instant -= this.offset;
        } else if (this.zone != null) {
            int offset = this.zone.getOffsetFromLocal(instant);
            instant -= offset;
            // A changed offset means the local time falls into a zone transition gap
            int offset2 = this.zone.getOffset(instant);
            if (offset != offset2) {
                String message = "Illegal instant due to time zone offset transition (" + this.zone + ')';
                if (text != null) {
                    message = "Cannot parse \"" + text + "\": " + message;
                }
                throw new IllegalInstantException(message);
            }
        }
        return instant;
    }

    private static void sortSavedFields(SavedField[] savedFields, int count) {
        // Arrays.sort on objects is stable, like the insertion sort below, so equal fields keep
        // the order in which they were saved.
        if (count > 10) {
            Arrays.sort(savedFields, 0, count);
        } else {
            // insertion sort for small arrays
            int i = 0;
            while (i < count) {
                int j = i;
                while (j > 0 && savedFields[j - 1].compareTo(savedFields[j]) > 0) {
                    SavedField t = savedFields[j];
                    savedFields[j] = savedFields[j - 1];
                    savedFields[j - 1] = t;
                    --j;
                }
                ++i;
            }
        }
    }

    public void saveField(DateTimeFieldType field, String text, Locale locale) {
        this.saveField(new SavedField(field.getField(this.chronology), text, locale));
    }

    public void saveField(DateTimeFieldType field, int value) {
        this.saveField(new SavedField(field.getField(this.chronology), value));
    }

    public void saveField(DateTimeField field, int value) {
        this.saveField(new SavedField(field, value));
    }

    private void saveField(SavedField field) {
        SavedField[] savedFields = this.savedFields;
        final int savedFieldCount = this.savedFieldCount;
        // Doubles the capacity when the array is full (8 slots become 16), or copies at the same
        // size when the array is shared, so a snapshot's array is not written into.
        if (savedFieldCount == savedFields.length || this.savedFieldsShared) {
            SavedField[] newArray = new SavedField[(savedFieldCount == savedFields.length) ? (savedFieldCount * 2) : savedFields.length];
            System.arraycopy(savedFields, 0, newArray, 0, savedFieldCount);
            this.savedFields = savedFields = newArray;
            this.savedFieldsShared = false;
        }
        // Invalidates the cached snapshot because the set of fields has changed.
        this.savedState = null;
        savedFields[savedFieldCount] = field;
        this.savedFieldCount = savedFieldCount + 1;
    }

    /**
     * A null duration, or one whose isSupported() is false, sorts before all others and ties with its
     * kind. Other durations compare in reverse natural order.
     */
    static int compareDurations(DurationField a, DurationField b) {
        if (a == null || !a.isSupported()) {
            if (b == null || !b.isSupported()) {
                return 0;
            }
            return -1;
        } else {
            if (b == null || !b.isSupported()) {
                return 1;
            }
            // For example, a years field sorts before a days field.
            return -a.compareTo(b);
        }
    }

    /**
     * Snapshot of the zone and offset plus a reference to the field array and its count; the array
     * itself is shared, not copied.
     */
    class SavedState {

        final DateTimeZone zone;
        final Integer offset;
        final SavedField[] fields;
        final int count;

        boolean restore(DateTimeParserBucket v) {
            // Only the bucket that created the snapshot can be restored from it.
            if (v != DateTimeParserBucket.this) {
                return false;
            }
            v.zone = this.zone;
            v.offset = this.offset;
            v.savedFields = this.fields;
            // Sets the shared flag only when the snapshot holds fewer fields than the bucket
            // currently has, so a later saveField or parseMillis copies the array before changing
            // it.
            if (this.count < v.savedFieldCount) {
                v.savedFieldsShared = true;
            }
            v.savedFieldCount = this.count;
            return true;
        }

        private SavedState() {
            super();
            this.zone = DateTimeParserBucket.this.zone;
            this.offset = DateTimeParserBucket.this.offset;
            this.fields = savedFields;
            this.count = savedFieldCount;
        }
    }

    /**
     * One parsed value for one field, held either as a number or as text with its locale. Fields
     * sort by range duration first and then by their own duration.
     */
    static class SavedField implements Comparable<SavedField> {

        final DateTimeField field;
        final int value;
        final String text;
        final Locale locale;

        SavedField(DateTimeField field, int value) {
            super();
            this.field = field;
            this.value = value;
            this.text = null;
            this.locale = null;
        }

        SavedField(DateTimeField field, String text, Locale locale) {
            super();
            this.field = field;
            this.value = 0;
            this.text = text;
            this.locale = locale;
        }

        @Override
        public int compareTo(SavedField other) {
            DateTimeField otherField = other.field;
            // For example, day-of-month (range months) sorts before hour-of-day (range days);
            // fields with equal ranges fall back to comparing their own unit.
            int result = DateTimeParserBucket.compareDurations(this.field.getRangeDurationField(), otherField.getRangeDurationField());
            if (result != 0) {
                return result;
            }
            return DateTimeParserBucket.compareDurations(this.field.getDurationField(), otherField.getDurationField());
        }

        long computeMillis(long instant, boolean reset) {
            long millis;
            // Numeric values go through setExtended; text values go through the field's
            // locale-aware set.
            if (this.text == null) {
                millis = this.field.setExtended(instant, this.value);
            } else {
                millis = this.field.set(instant, this.text, this.locale);
            }
            if (reset) {
                // Flooring clears every unit smaller than this field.
                millis = this.field.roundFloor(millis);
            }
            return millis;
        }
    }
}
