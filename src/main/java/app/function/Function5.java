/*
 * Function of five arguments that returns a single result.
 */
package app.function;

public interface Function5<T1,T2,T3,T4,T5,R> {
    R apply( T1 i1 , T2 i2 , T3 i3 , T4 i4 , T5 i5 );
}
