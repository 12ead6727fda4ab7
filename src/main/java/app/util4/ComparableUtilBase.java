package app.util4;

/**
 * Base of the comparison helpers (ComparableUtil).
 */
public class ComparableUtilBase {
}
