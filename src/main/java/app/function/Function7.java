/*
 * Function of seven arguments that returns a single result.
 */
package app.function;

public interface Function7<T1,T2,T3,T4,T5,T6,T7,R> {
    R apply( T1 i1 , T2 i2 , T3 i3 , T4 i4 , T5 i5 , T6 i6 , T7 i7 );
}
