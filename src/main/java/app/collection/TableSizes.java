package app.collection;

/**
 * Table sizes of the hash collections: powers of two.
 */
final class TableSizes {

    private static final int MAXIMUM_CAPACITY = 1 << 30;

    /** The smallest power of two that holds capacity (at least 1). */
    static int tableSizeFor(int capacity) {
        int n = -1 >>> Integer.numberOfLeadingZeros(Math.max(capacity, 1) - 1);
        return n < 0 ? 1 : (n >= MAXIMUM_CAPACITY ? MAXIMUM_CAPACITY : n + 1);
    }
}
