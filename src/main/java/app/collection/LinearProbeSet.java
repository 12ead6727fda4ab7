/*
 * Stores distinct elements in a power-of-two array, each at its hashed slot or the next free slot
 * after it, wrapping at the end. Both add and remove walk that probe run until they reach an empty
 * slot, so the run must never contain a gap. To keep that true, removal shifts later run members
 * back into the freed slot instead of leaving a marker. When size reaches threshold, the table
 * doubles and every element is reinserted. A null element throws NullPointerException, because
 * hashCode is called on it.
 */
package app.collection;

/**
 * Open-addressing hash set with linear probing.
 */
public final class LinearProbeSet<T> {

    T[] table;
    int size, threshold, mask;
    final float loadFactor;

    // Fibonacci hashing: multiply by the golden-ratio constant and fold the high bits down
    static int hash(int h) {
        h *= 0x9e3779b9;
        return h ^ (h >>> 16);
    }

    public LinearProbeSet() {
        this(16, 0.75f);
    }

    public LinearProbeSet(int initialCapacity, float loadFactor) {
        this.loadFactor = loadFactor;
        int n = TableSizes.tableSizeFor(initialCapacity);
        mask = n - 1;
        // The mask only acts as a modulus when n is a power of two; for a 16-slot table with load
        // factor 0.75, threshold is (int)(0.75 * 16) = 12.
        threshold = (int) (loadFactor * n);
        table = (T[]) new Object[n];
    }

    public boolean add(T element) {
        T[] t = table;
        final int mask = this.mask;
        int index = hash(element.hashCode()) & mask;
        T e = t[index];
        if (e != null) {
            if (e.equals(element)) {
                return false;
            }
            // Steps to the next slot, wrapping through the mask, until it finds an equal element
            // (returning false) or an empty slot, where the element is stored.
            do {
                index = (index + 1) & mask;
                e = t[index];
                if (e == null) {
                    break;
                }
                if (e.equals(element)) {
                    return false;
                }
            } while (true);
        }
        t[index] = element;
        // Size is counted before the check, so with threshold 12 the table grows right after the
        // 12th distinct element is stored.
        if (++size >= threshold) {//resize
            resize();
        }
        return true;
    }

    public boolean remove(T element) {
        T[] t = table;
        final int mask = this.mask;
        int index = hash(element.hashCode()) & mask;
        T e = t[index];
        if (e == null) {
            return false;
        }
        if (e.equals(element)) {
            return backShiftRemove(index, t, mask);
        }
        do {
            index = (index + 1) & mask;
            e = t[index];
            if (e == null) {
                return false;
            }
            if (e.equals(element)) {
                return backShiftRemove(index, t, mask);
            }
        } while (true);
    }

    // Clears slot i and shifts following elements of the probe run back into the gap
    boolean backShiftRemove(int i, T[] t, int mask) {
        --size;
        // Each pass scans forward from gap j for an element that may legally fill it; after the
        // move, that element's old slot becomes the new gap.
        do {
            int j = i;
            T e;
            int h0;
            do {
                i = (i + 1) & mask;
                e = t[i];
                //没有后续元素
                if (e == null) {
                    t[j] = null;
                    return true;
                }
                // An element at i with home h0 may move back to j only if h0 is not cyclically
                // within (j, i]. With mask 7 and j=2, an element at i=3 with home 3 stays, while
                // one at i=4 with home 1 moves to slot 2.
                h0 = hash(e.hashCode()) & mask;
            } while (!((j <= i)
                    ? ((j >= h0) || (h0 > i))
                    : ((j >= h0) && (h0 > i))));
            //前移一位
            t[j] = e;
        } while (true);
    }

    @SuppressWarnings("unchecked")
    void resize() {
        T[] oldTab = table;
        int oldIdx = oldTab.length;
        final int newCapacity = oldTab.length << 1;
        final int mask = newCapacity - 1;
        Object[] newTab = new Object[newCapacity];
        // Walks the old table from its end, moving exactly size elements; the inner loop skips
        // nulls and cannot run past index 0, because that many non-null slots exist.
        int i = size;
        //将老数据根据hash存入
        while (i-- != 0) {
            while (oldTab[--oldIdx] == null) {
                /* skip empty slots */
            }
            int newIdx = hash(oldTab[oldIdx].hashCode()) & mask;
            // No equals check is needed here, since the elements are already distinct; a collision
            // only probes on to the next free slot.
            if (newTab[newIdx] != null) {
                do {
                    newIdx = (newIdx + 1) & mask;
                } while (newTab[newIdx] != null);
            }
            newTab[newIdx] = oldTab[oldIdx];
        }
        // Mask and threshold are updated only after every element is placed, because the loop uses
        // the local new mask.
        this.mask = mask;
        threshold = (int) (newCapacity * loadFactor);
        table = (T[]) newTab;
    }


    /**
     * Returns the backing array itself, with null in empty slots, so writing through it bypasses
     * size and probing.
     */
    public Object[] getTable() {
        return table;
    }

    public int getSize(){
        return size;
    }
}
