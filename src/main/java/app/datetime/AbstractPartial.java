/*
 * Implements ordering, equality and hashing for a partial date or time whose subclass supplies the
 * size, the values and the field for each index. Field types are taken from getField using the
 * partial's own chronology.
 */
package app.datetime;

import org.joda.time.DateTimeFieldType;
import org.joda.time.ReadablePartial;

import org.joda.time.field.FieldUtils;

public abstract class AbstractPartial implements ReadablePartial, Comparable<ReadablePartial> {
    /**
     * Maps an index to its field in the given chronology; getFieldType, and through it every
     * comparison here, depends on this mapping.
     */
    protected abstract org.joda.time.DateTimeField getField(int index, org.joda.time.Chronology chronology);

    @Override
    public DateTimeFieldType getFieldType(int index) {
        return this.getField(index, this.getChronology()).getType();
    }

    public int compareTo(ReadablePartial partial) {
        if (this == partial) {
            return 0;
        }
        // Partials with a different size or field types cannot be ordered, so either mismatch
        // raises ClassCastException, as the Comparable contract allows.
        if (this.size() != partial.size()) {
            throw new ClassCastException("ReadablePartial objects must have matching field types");
        }
        int size = this.size();

        int i;
        for(i = 0; i < size; ++i) {
            // Field types are compared by reference, relying on each type being a shared constant
            // instance.
            if (this.getFieldType(i) != partial.getFieldType(i)) {
                throw new ClassCastException("ReadablePartial objects must have matching field types");
            }
        }

        size = this.size();

        // The first differing index decides, so for two-field partials (3,5) and (3,7) index 0
        // ties and index 1 returns -1.
        for(i = 0; i < size; ++i) {
            if (this.getValue(i) > partial.getValue(i)) {
                return 1;
            }
            if (this.getValue(i) < partial.getValue(i)) {
                return -1;
            }
        }

        return 0;
    }

    @Override
    public boolean equals(Object partial) {
        if (this == partial) {
            return true;
        }
        if (!(partial instanceof ReadablePartial)) {
            return false;
        }
        ReadablePartial other = (ReadablePartial)partial;
        // Unlike compareTo, a size or type mismatch here just yields false instead of throwing.
        if (this.size() != other.size()) {
            return false;
        }
        int size = this.size();

        for(int i = 0; i < size; ++i) {
            if (this.getValue(i) != other.getValue(i) || this.getFieldType(i) != other.getFieldType(i)) {
                return false;
            }
        }

        return FieldUtils.equals(this.getChronology(), other.getChronology());
    }

    @Override
    public int hashCode() {
        int size = this.size();
        // Starts from 157 and mixes in each value and field type with multiplier 23, using the
        // same inputs as equals so equal partials hash alike.
        int hash = 157;

        for(int i = 0; i < size; ++i) {
            hash = (hash * 23 + this.getValue(i)) * 23 + this.getFieldType(i).hashCode();
        }

        return hash + this.getChronology().hashCode();
    }

    protected AbstractPartial() {
    }
}
