package app.util4;

/**
 * Comparison of two values by their natural order.
 */
public class NaturalOrder {

    /** Negative, zero or positive as comparable sorts before, with or after other. */
    @SuppressWarnings("unchecked")
    public static int compare(Comparable comparable, Comparable other) {
        return comparable.compareTo(other);
    }
}
