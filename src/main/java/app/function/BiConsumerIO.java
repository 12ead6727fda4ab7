/*
 * Two-argument consumer whose accept may throw IOException.
 */
package app.function;

import java.io.IOException;

public interface BiConsumerIO<T1,T2> {
    void    accept( T1 i1 , T2 i2 ) throws IOException;
}
