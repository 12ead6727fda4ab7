/*
 * Holds four counters that each start at -1 rather than 0, so every getter returns -1 until its
 * setter has stored a value; no setter checks or adjusts what it is given.
 */
package app.packet;

public class Counters {
    private long total = -1;
    private long last = -1;
    private long first = -1;
    private int errors = -1;

    public long getFirst() {
        return this.first;
    }

    public long getLast() {
        return this.last;
    }

    public int getErrors() {
        return this.errors;
    }

    public void setLast(long last) {
        this.last = last;
    }

    public long getTotal() {
        return this.total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setFirst(long first) {
        this.first = first;
    }

    public void setErrors(int errors) {
        this.errors = errors;
    }
}
