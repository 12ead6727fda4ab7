/*
 * RxJava Consumer whose accept declares no checked exception, so callers need no try block.
 */
package app.function;

public interface ValueConsumer<T> extends io.reactivex.functions.Consumer<T> {
    void  accept( T  value );
}
