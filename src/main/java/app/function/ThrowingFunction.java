/*
 * RxJava Function whose apply narrows the thrown checked exception to IOException.
 */
package app.function;

import java.io.IOException;

public interface ThrowingFunction<T,R> extends io.reactivex.functions.Function<T,R> {
    R apply( T  input ) throws IOException;
}
