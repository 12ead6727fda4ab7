/*
 * Holds one measurement's raw bytes and numeric fields as plain values. Only amount, count, total
 * and stamp can be read back; data, kind, rate, base, steps, min and max are write-only here. No
 * setter checks ranges or keeps min at or below max.
 */
package app.packet;

public class Measurement {
    private byte[] data;
    private int steps;
    private int kind;
    private long amount;
    private int count;
    private long total;
    private int rate;
    private long base;
    private long stamp;

    private long min;
    private long max;

    public long getAmount() {
        return this.amount;
    }

    public int getCount() {
        return this.count;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getStamp() {
        return this.stamp;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * Stores the given array by reference rather than copying it.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public long getTotal() {
        return this.total;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setBase(long base) {
        this.base = base;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setMin(long min) {
        this.min = min;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMax(long max) {
        this.max = max;
    }
}
