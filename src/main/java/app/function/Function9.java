/*
 * Function of nine arguments that returns a single result.
 */
package app.function;

public interface Function9<T1,T2,T3,T4,T5,T6,T7,T8,T9,R> {
    R apply( T1 i1 , T2 i2 , T3 i3 , T4 i4 , T5 i5 , T6 i6 , T7 i7 , T8 i8 , T9 i9 );
}
