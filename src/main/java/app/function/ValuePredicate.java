/*
 * RxJava Predicate whose test declares no checked exception, so callers need no try block.
 */
package app.function;

public interface ValuePredicate<T> extends io.reactivex.functions.Predicate<T> {
     boolean  test( T   value );
}
