package app.util4;

/**
 * Delegates to NaturalOrder.compare and adds no logic of its own.
 */
public final class ComparableUtil extends ComparableUtilBase {
    public static int compare(Comparable comparable, Comparable other) {
        return NaturalOrder.compare(comparable, other);
    }


}
