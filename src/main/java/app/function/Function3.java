/*
 * Function of three arguments that returns a single result.
 */
package app.function;

public interface Function3<T1,T2,T3,R> {
    R apply( T1 i1 , T2 i2 , T3 i3 );
}
