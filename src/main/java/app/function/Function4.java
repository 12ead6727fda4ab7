/*
 * Function of four arguments that returns a single result.
 */
package app.function;

public interface Function4<T1,T2,T3,T4,R> {
    R apply( T1 i1 , T2 i2 , T3 i3 , T4 i4 );
}
