/*
 * Two-argument function whose apply may throw IOException.
 */
package app.function;

import java.io.IOException;

public interface ThrowingBiFunction<T1,T2,R> {
    R apply( T1 i1 , T2 i2 )throws IOException;
}
