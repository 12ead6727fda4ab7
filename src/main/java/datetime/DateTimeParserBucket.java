package datetime;

import java.util.Arrays;
import java.util.Locale;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DateTimeZone;
import org.joda.time.DurationFieldType;
import org.joda.time.I1I_2;
import org.joda.time.IL1Iii_2;
import org.joda.time.ILil_2;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.IllegalInstantException;
import org.joda.time.Iu4e28L_2;

/**
 * Collects parsed field values, applies them in sorted order to a base instant, then converts the
 * result using the offset, or the zone when no offset is set.
 */
public class DateTimeParserBucket {

    private final long millis;
    private final IL1Iii_2 chronology;
    private final Locale locale;
    private final Integer pivotYear;
    private final int defaultYear;
    private DateTimeZone zone;
    private Integer offset;
    private SavedField[] savedFields;
    private int savedFieldCount;
    private boolean savedFieldsShared;
    private Object savedState;

    public DateTimeParserBucket(long instantLocal, IL1Iii_2 chrono, Locale locale, Integer pivotYear, int defaultYear) {
        super();
        // Starts with room for 8 fields. saveField doubles the array when it is full.
        this.savedFields = new SavedField[8];
        IL1Iii_2 base = I1I_2.ILil(chrono);
        this.millis = instantLocal;
        this.zone = base.Lil();
        this.chronology = base.LI丨丨l丨l();
        // A null locale falls back to the default locale.
        this.locale = (locale == null ? Locale.getDefault() : locale);
        this.pivotYear = pivotYear;
        this.defaultYear = defaultYear;
    }

    public void setZone(DateTimeZone zone) {
        // Any change drops the cached snapshot, so the next saveState captures the new values.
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

    public IL1Iii_2 getChronology() {
        return this.chronology;
    }

    /**
     * Returns the same snapshot until the zone, the offset or the fields change. The snapshot
     * holds the array itself, not a copy.
     */
    public Object saveState() {
        if (this.savedState == null) {
            this.savedState = new SavedState();
        }
        return this.savedState;
    }

    /**
     * Only snapshots made by this bucket restore. Anything else returns false and leaves the state
     * as it was.
     */
    public boolean restoreState(Object savedState) {
        if (savedState instanceof SavedState && ((SavedState) savedState).restore(this)) {
            this.savedState = savedState;
            return true;
        }
        return false;
    }

    public long parseMillis(boolean querying, String text) {
        SavedField[] savedFields = this.savedFields;
        int count = this.savedFieldCount;
        // Sorting works in place. A snapshot may share this array, so it is cloned first to keep
        // the snapshot's order intact.
        if (this.savedFieldsShared) {
            this.savedFields = savedFields = this.savedFields.clone();
            this.savedFieldsShared = false;
        }
        sortSavedFields(savedFields, count);
        if (count > 0) {
            // If the largest saved field lies between the two duration ranges, add the default year and parse again
            Iu4e28L_2 months = DurationFieldType.ILL().I丨L(this.chronology);
            Iu4e28L_2 days = DurationFieldType.ILil().I丨L(this.chronology);
            Iu4e28L_2 first = savedFields[0].field.ILL();
            if (compareDurations(first, months) >= 0 && compareDurations(first, days) <= 0) {
                this.saveField(DateTimeFieldType.iIilII1(), this.defaultYear);
                return this.parseMillis(querying, text);
            }
        }
        long instant = this.millis;
        try {
            // Applies each field in sorted order, starting from the base millis.
            for (int i = 0; i < count; ++i) {
                instant = savedFields[i].computeMillis(instant, querying);
            }
            // The second pass applies every field again, passing reset only for the last one.
            if (querying) {
                for (int i = 0; i < count; ++i) {
                    instant = savedFields[i].computeMillis(instant, i == count - 1);
                }
            }
        } catch (IllegalFieldValueException e) {
            if (text != null) {
                e.I1I("Cannot parse \"" + text + '\"');
            }
            throw e;
        }
        if (this.offset != null) {
            // An explicit offset takes precedence over the zone.
            instant -= this.offset;
        } else if (this.zone != null) {
            // Converts local time to UTC. An offset of 3600000 turns local 12:00 into 11:00.
            int offset = this.zone.iIi1(instant);
            instant -= offset;
            // A changed offset means the local time falls into a zone transition gap
            int offset2 = this.zone.lI丨lii(instant);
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
        // Both branches use compareTo and are stable, so they give the same order. Insertion sort
        // is used for up to 10 fields.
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
        this.saveField(new SavedField(field.l1IIi1丨(this.chronology), text, locale));
    }

    public void saveField(DateTimeFieldType field, int value) {
        this.saveField(new SavedField(field.l1IIi1丨(this.chronology), value));
    }

    public void saveField(ILil_2 field, int value) {
        this.saveField(new SavedField(field, value));
    }

    private void saveField(SavedField field) {
        SavedField[] savedFields = this.savedFields;
        final int savedFieldCount = this.savedFieldCount;
        if (savedFieldCount == savedFields.length || this.savedFieldsShared) {
            // Doubles the array when it is full (8 becomes 16). If the array is only shared, it is
            // copied at the same length so the snapshot's array is never written.
            SavedField[] newArray = new SavedField[(savedFieldCount == savedFields.length) ? (savedFieldCount * 2) : savedFields.length];
            System.arraycopy(savedFields, 0, newArray, 0, savedFieldCount);
            this.savedFields = savedFields = newArray;
            this.savedFieldsShared = false;
        }
        // A new field invalidates the cached snapshot.
        this.savedState = null;
        savedFields[savedFieldCount] = field;
        this.savedFieldCount = savedFieldCount + 1;
    }

    /**
     * A null duration, or one whose ll丨L1ii() is false, sorts before all others and ties with its
     * kind. Other durations compare in reverse natural order.
     */
    static int compareDurations(Iu4e28L_2 a, Iu4e28L_2 b) {
        if (a == null || !a.ll丨L1ii()) {
            if (b == null || !b.ll丨L1ii()) {
                return 0;
            }
            return -1;
        } else {
            if (b == null || !b.ll丨L1ii()) {
                return 1;
            }
            return -a.compareTo(b);
        }
    }

    class SavedState {

        final DateTimeZone zone;
        final Integer offset;
        final SavedField[] fields;
        final int count;

        /**
         * The array is reinstated by reference. Slots past count may still belong to a later
         * snapshot, so the array is marked shared and the next write copies it first.
         */
        boolean restore(DateTimeParserBucket v) {
            if (v != DateTimeParserBucket.this) {
                return false;
            }
            v.zone = this.zone;
            v.offset = this.offset;
            v.savedFields = this.fields;
            if (this.count < v.savedFieldCount) {
                v.savedFieldsShared = true;
            }
            v.savedFieldCount = this.count;
            return true;
        }

        /**
         * Captures the array by reference, together with the zone, the offset and the count at
         * this moment.
         */
        private SavedState() {
            super();
            this.zone = DateTimeParserBucket.this.zone;
            this.offset = DateTimeParserBucket.this.offset;
            this.fields = savedFields;
            this.count = savedFieldCount;
        }
    }

    /**
     * One parsed value: numeric when text is null, otherwise text with its locale.
     */
    static class SavedField implements Comparable<SavedField> {

        final ILil_2 field;
        final int value;
        final String text;
        final Locale locale;

        SavedField(ILil_2 field, int value) {
            super();
            this.field = field;
            this.value = value;
            this.text = null;
            this.locale = null;
        }

        SavedField(ILil_2 field, String text, Locale locale) {
            super();
            this.field = field;
            this.value = 0;
            this.text = text;
            this.locale = locale;
        }

        @Override
        public int compareTo(SavedField other) {
            ILil_2 otherField = other.field;
            int result = DateTimeParserBucket.compareDurations(this.field.lI丨lii(), otherField.lI丨lii());
            if (result != 0) {
                return result;
            }
            return DateTimeParserBucket.compareDurations(this.field.ILL(), otherField.ILL());
        }

        /**
         * A null text selects the numeric value. reset applies llliI after the value is set.
         */
        long computeMillis(long instant, boolean reset) {
            long millis;
            if (this.text == null) {
                millis = this.field.lI丨II(instant, this.value);
            } else {
                millis = this.field.LL1IL(instant, this.text, this.locale);
            }
            if (reset) {
                millis = this.field.llliI(millis);
            }
            return millis;
        }
    }
}
